/*
 * ButterKnife binder for PayWebActivity: bind forwards the target, finder and source to a new
 * PayWebActivity_ViewBinding and returns it as the Unbinder.
 */
package com.yy.mobao.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple class that use to bind and unbind view.
 *
 */
public final class PayWebActivity_ViewBinder implements ViewBinder<PayWebActivity> {

  @Override
  public Unbinder bind(Finder finder, final PayWebActivity target, Object source) {
    // Each call builds a fresh binding that holds the target until its unbind is called.
    return new PayWebActivity_ViewBinding<>(target, finder, source);
  }
}
