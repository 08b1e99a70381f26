/*
 * Lets Butter Knife create a MoMoActivity_ViewBinding for a MoMoActivity, passing along the finder
 * and the source.
 */
package com.yy.mobao.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoMoActivity_ViewBinder implements ViewBinder<MoMoActivity> {
  @Override
  public Unbinder bind(Finder finder, final MoMoActivity target, Object source) {
    return new MoMoActivity_ViewBinding<>(target, finder, source);
  }
}
