/*
 * ButterKnife binder for FastPayWebActivity: bind forwards the target, finder and source to a new
 * FastPayWebActivity_ViewBinding and returns it, so all view lookup and release lives in that
 * class.
 */
package com.yy.mobao.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple class that use to bind and unbind view.
 *
 */
public final class FastPayWebActivity_ViewBinder implements ViewBinder<FastPayWebActivity> {

  @Override
  public Unbinder bind(Finder finder, final FastPayWebActivity target, Object source) {
    // Each call builds a fresh binding that holds the target until its unbind is called.
    return new FastPayWebActivity_ViewBinding<>(target, finder, source);
  }
}
