/*
 * Gives ButterKnife its factory for MainFragment: bind only constructs a MainFragment_ViewBinding
 * from the target, finder and source and hands it back as the Unbinder.
 */
package com.yy.mobao.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Factory that ButterKnife uses to create the binding for MainFragment.
 */
public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
