package com.yy.mobao.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple class that use to bind and unbind view.
 *
 */
public final class CommonPermissionDialog_ViewBinder implements ViewBinder<CommonPermissionDialog> {

  @Override
  public Unbinder bind(Finder finder, final CommonPermissionDialog target, Object source) {
    // Each call builds a fresh binding that holds the target until its unbind is called.
    return new CommonPermissionDialog_ViewBinding<>(target, finder, source);
  }
}
