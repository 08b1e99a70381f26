/*
 * Hands ButterKnife a SearchScreenActivity_ViewBinding for the target; that object does the
 * lookups and, as the Unbinder, later clears them.
 */
package com.yy.mobao.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchScreenActivity_ViewBinder implements ViewBinder<SearchScreenActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchScreenActivity target, Object source) {
    return new SearchScreenActivity_ViewBinding<>(target, finder, source);
  }
}
