/*
 * Connects MedalInfoBoySeeGirlDialog to its binding: bind builds a
 * MedalInfoBoySeeGirlDialog_ViewBinding, whose constructor does all the lookups and listener
 * setup, and returns it as the Unbinder.
 */
package com.yy.mobao.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedalInfoBoySeeGirlDialog_ViewBinder implements ViewBinder<MedalInfoBoySeeGirlDialog> {
  @Override
  public Unbinder bind(Finder finder, MedalInfoBoySeeGirlDialog target, Object source) {
    return new MedalInfoBoySeeGirlDialog_ViewBinding<>(target, finder, source);
  }
}
