/*
 * Supplies the ButterKnife binder for SpeedAudioActivity, returning a new
 * SpeedAudioActivity_ViewBinding on each bind call.
 */
package com.yy.mobao.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeedAudioActivity_ViewBinder implements ViewBinder<SpeedAudioActivity> {
  @Override
   public Unbinder bind(Finder finder, SpeedAudioActivity target,
      Object source) {
    return new SpeedAudioActivity_ViewBinding<>(target, finder, source);
  }
}
