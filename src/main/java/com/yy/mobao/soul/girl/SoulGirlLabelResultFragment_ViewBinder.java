/*
 * Butter Knife binder factory: bind passes the target fragment, the finder and the view source to
 * a new SoulGirlLabelResultFragment_ViewBinding and returns that binding as the Unbinder.
 */
package com.yy.mobao.soul.girl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoulGirlLabelResultFragment_ViewBinder implements ViewBinder<SoulGirlLabelResultFragment> {
  @Override public Unbinder bind(Finder finder, SoulGirlLabelResultFragment target, Object source) {
    return new SoulGirlLabelResultFragment_ViewBinding<>(target, finder, source);
  }
}
