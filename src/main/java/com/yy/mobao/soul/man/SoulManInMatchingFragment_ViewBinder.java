/*
 * Butter Knife binder factory: bind returns a new SoulManInMatchingFragment_ViewBinding for this
 * fragment, finder and source.
 */
package com.yy.mobao.soul.man;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoulManInMatchingFragment_ViewBinder implements ViewBinder<SoulManInMatchingFragment> {
  @Override public Unbinder bind(Finder finder, SoulManInMatchingFragment target, Object source) {
    return new SoulManInMatchingFragment_ViewBinding<>(target, finder, source);
  }
}
