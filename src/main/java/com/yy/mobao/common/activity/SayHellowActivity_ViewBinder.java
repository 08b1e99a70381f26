/*
 * Creates the SayHellowActivity_ViewBinding for a SayHellowActivity and returns it as the Unbinder
 * that later clears those fields.
 */
package com.yy.mobao.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SayHellowActivity_ViewBinder implements ViewBinder<SayHellowActivity> {
  @Override
  public Unbinder bind(Finder finder, SayHellowActivity target, Object source) {
    return new SayHellowActivity_ViewBinding<>(target, finder, source);
  }
}
