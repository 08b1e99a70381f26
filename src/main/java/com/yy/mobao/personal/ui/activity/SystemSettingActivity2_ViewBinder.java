/*
 * ButterKnife's entry point for SystemSettingActivity2: bind passes the target, finder and source
 * straight to the matching _ViewBinding constructor, which does every view lookup.
 */
package com.yy.mobao.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for SystemSettingActivity2; the returned Unbinder must be kept to release the
 * views later.
 */
public final class SystemSettingActivity2_ViewBinder implements ViewBinder<SystemSettingActivity2> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2 target, Object source) {
    return new SystemSettingActivity2_ViewBinding<>(target, finder, source);
  }
}
