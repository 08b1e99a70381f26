/*
 * Butter Knife binder factory: bind returns a new SoulManHomeFragment_ViewBinding for the
 * fragment, finder and source.
 */
package com.yy.mobao.soul.man;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoulManHomeFragment_ViewBinder implements ViewBinder<SoulManHomeFragment> {
  @Override public Unbinder bind(Finder finder, SoulManHomeFragment target, Object source) {
    return new SoulManHomeFragment_ViewBinding<>(target, finder, source);
  }
}
