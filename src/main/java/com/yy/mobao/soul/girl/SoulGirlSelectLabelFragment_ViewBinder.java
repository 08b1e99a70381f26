/*
 * Butter Knife binder factory: bind returns a new SoulGirlSelectLabelFragment_ViewBinding for the
 * fragment, the finder and the view source as its Unbinder.
 */
package com.yy.mobao.soul.girl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoulGirlSelectLabelFragment_ViewBinder implements ViewBinder<SoulGirlSelectLabelFragment> {
  @Override public Unbinder bind(Finder finder, SoulGirlSelectLabelFragment target, Object source) {
    return new SoulGirlSelectLabelFragment_ViewBinding<>(target, finder, source);
  }
}
