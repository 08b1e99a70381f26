/*
 * Factory that ButterKnife calls with a finder and a source to build a
 * SessionListFragment_ViewBinding, which fills the fragment's view fields and returns the
 * Unbinder.
 */
package com.yy.mobao.message_center.v1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SessionListFragment_ViewBinder implements ViewBinder<SessionListFragment> {
  @Override
  public Unbinder bind(Finder finder, SessionListFragment target, Object source) {
    return new SessionListFragment_ViewBinding<>(target, finder, source);
  }
}
