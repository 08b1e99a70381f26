/*
 * Builds a QuickSetUserInfoBySelfActivity_ViewBinding from the target activity, the finder and the
 * source whenever ButterKnife binds it. The result is returned as the Unbinder.
 */
package com.yy.mobao.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Factory that ButterKnife uses to create the binding for QuickSetUserInfoBySelfActivity.
 */
public final class QuickSetUserInfoBySelfActivity_ViewBinder implements ViewBinder<QuickSetUserInfoBySelfActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickSetUserInfoBySelfActivity target, Object source) {
    return new QuickSetUserInfoBySelfActivity_ViewBinding<>(target, finder, source);
  }
}
