/*
 * Supplies the ButterKnife binder for SpeedVideoActivity, creating a new
 * SpeedVideoActivity_ViewBinding per call.
 */
package com.yy.mobao.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeedVideoActivity_ViewBinder implements ViewBinder<SpeedVideoActivity> {
  @Override
   public Unbinder bind(Finder finder, SpeedVideoActivity target, Object source) {
    return new SpeedVideoActivity_ViewBinding<>(target, finder, source);
  }
}
