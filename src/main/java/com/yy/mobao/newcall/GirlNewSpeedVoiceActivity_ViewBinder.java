/*
 * Butter Knife entry point that binds a GirlNewSpeedVoiceActivity by creating its view binding and
 * returning it as the Unbinder.
 */
package com.yy.mobao.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GirlNewSpeedVoiceActivity_ViewBinder implements ViewBinder<GirlNewSpeedVoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, GirlNewSpeedVoiceActivity target, Object source) {
    return new GirlNewSpeedVoiceActivity_ViewBinding<>(target, finder, source);
  }
}
