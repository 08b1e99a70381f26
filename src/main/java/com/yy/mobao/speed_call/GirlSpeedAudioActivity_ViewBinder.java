/*
 * Butter Knife's entry point for GirlSpeedAudioActivity: bind only creates a
 * GirlSpeedAudioActivity_ViewBinding, which looks up the views at once.
 */
package com.yy.mobao.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder for GirlSpeedAudioActivity; each bind call makes a fresh binding that owns the target
 * until unbind.
 */
public final class GirlSpeedAudioActivity_ViewBinder implements ViewBinder<GirlSpeedAudioActivity> {
  @Override
  public Unbinder bind(Finder finder, GirlSpeedAudioActivity target, Object source) {
    return new GirlSpeedAudioActivity_ViewBinding<>(target, finder, source);
  }
}
