/*
 * Butter Knife view binder for OtherUserInfoFragment4: each bind call builds an
 * OtherUserInfoFragment4_ViewBinding, which attaches the target's views from the source through
 * the finder.
 */
package com.yy.mobao.douyin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands the binding of an OtherUserInfoFragment4 to its generated ViewBinding.
 */
public final class OtherUserInfoFragment4_ViewBinder implements ViewBinder<OtherUserInfoFragment4> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFragment4 target, Object source) {
    // A new binding per call; the returned Unbinder is the only handle that can release it.
    return new OtherUserInfoFragment4_ViewBinding<>(target, finder, source);
  }
}
