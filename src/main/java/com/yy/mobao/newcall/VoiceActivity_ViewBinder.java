/*
 * Butter Knife entry point for VoiceActivity: bind passes the finder, target and view source to
 * VoiceActivity_ViewBinding and returns it as the Unbinder for releasing the views.
 */
package com.yy.mobao.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoiceActivity_ViewBinder implements ViewBinder<com.yy.mobao.newcall.VoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, com.yy.mobao.newcall.VoiceActivity target, Object source) {
    return new com.yy.mobao.newcall.VoiceActivity_ViewBinding<>(target, finder, source);
  }
}
