/*
 * Gives Butter Knife a factory for OtherUserInfoFragmentSlide: bind builds
 * OtherUserInfoFragmentSlide_ViewBinding, which performs all lookups, and returns it as the
 * Unbinder.
 */
package com.yy.mobao.douyin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserInfoFragmentSlide_ViewBinder implements ViewBinder<OtherUserInfoFragmentSlide> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFragmentSlide target, Object source) {
    return new OtherUserInfoFragmentSlide_ViewBinding<>(target, finder, source);
  }
}
