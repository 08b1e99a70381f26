/*
 * ButterKnife entry point: each bind call builds a fresh CallVideoActivity_ViewBinding, which sets
 * the views at once and is itself the Unbinder returned.
 */
package com.yy.mobao.call.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder for CallVideoActivity; returns a new binding per call.
 */
public final class CallVideoActivity_ViewBinder implements ViewBinder<CallVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, CallVideoActivity target, Object source) {
    return new CallVideoActivity_ViewBinding<>(target, finder, source);
  }
}
