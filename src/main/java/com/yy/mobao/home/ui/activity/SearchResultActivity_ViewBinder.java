/*
 * Hands ButterKnife a SearchResultActivity_ViewBinding for the target; that object does the
 * lookups and, as the Unbinder, later clears them.
 */
package com.yy.mobao.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
    return new SearchResultActivity_ViewBinding<>(target, finder, source);
  }
}
