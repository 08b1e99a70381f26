/*
 * Entry point ButterKnife uses for FaceVerifyActivity: bind creates a
 * FaceVerifyActivity_ViewBinding, which does the view lookups and is returned as the Unbinder.
 */
package com.yy.mobao.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FaceVerifyActivity_ViewBinder implements ViewBinder<FaceVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, FaceVerifyActivity target, Object source) {
    return new FaceVerifyActivity_ViewBinding<>(target, finder, source);
  }
}
