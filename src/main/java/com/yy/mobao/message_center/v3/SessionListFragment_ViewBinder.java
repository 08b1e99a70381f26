/*
 * Gives ButterKnife a factory that builds a SessionListFragment_ViewBinding, which does the view
 * lookups and click wiring.
 */
package com.yy.mobao.message_center.v3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SessionListFragment_ViewBinder implements ViewBinder<SessionListFragment> {
  @Override
  public Unbinder bind(Finder finder, SessionListFragment target, Object source) {
    return new SessionListFragment_ViewBinding<>(target, finder, source);
  }
}
