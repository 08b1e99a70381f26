/*
 * Binds a NewSpeedVideoActivity by constructing a NewSpeedVideoActivity_ViewBinding, which does
 * every lookup and is returned as the Unbinder.
 */
package com.yy.mobao.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewSpeedVideoActivity_ViewBinder implements ViewBinder<NewSpeedVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, NewSpeedVideoActivity target, Object source) {
    return new NewSpeedVideoActivity_ViewBinding<>(target, finder, source);
  }
}
