/*
 * Binds a RecordingVoiceDialog with Butter Knife: bind builds a RecordingVoiceDialog_ViewBinding
 * for the given target, finder and source, and that object does every view lookup.
 */
package com.yy.mobao.home.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings({ "unchecked", "deprecation" })
public final class RecordingVoiceDialog_ViewBinder implements ViewBinder<RecordingVoiceDialog> {
  @Override
  public Unbinder bind(Finder finder, RecordingVoiceDialog target, Object source) {
    return new RecordingVoiceDialog_ViewBinding<>(target, finder, source);
  }
}
