/*
 * Returns a new OtherUserInfoActivity4_ViewBinding each time ButterKnife binds, passing it the
 * target activity, the finder and the source to look views up in. The caller keeps the returned
 * Unbinder.
 */
package com.yy.mobao.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Factory that ButterKnife uses to create the binding for OtherUserInfoActivity4.
 */
public final class OtherUserInfoActivity4_ViewBinder implements ViewBinder<OtherUserInfoActivity4> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity4 target, Object source) {
    return new OtherUserInfoActivity4_ViewBinding<>(target, finder, source);
  }
}
