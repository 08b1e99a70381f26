/*
 * Binds a NewSpeedVoiceActivity by constructing a NewSpeedVoiceActivity_ViewBinding from the
 * finder and source. That binding is returned as the Unbinder for teardown.
 */
package com.yy.mobao.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSpeedVoiceActivity_ViewBinder implements ViewBinder<NewSpeedVoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, NewSpeedVoiceActivity target, Object source) {
    return new NewSpeedVoiceActivity_ViewBinding<>(target, finder, source);
  }
}
