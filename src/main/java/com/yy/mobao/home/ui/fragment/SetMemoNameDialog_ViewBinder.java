/*
 * Lets ButterKnife bind a SetMemoNameDialog by creating a SetMemoNameDialog_ViewBinding, which
 * does the lookups and serves as the returned Unbinder.
 */
package com.yy.mobao.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetMemoNameDialog_ViewBinder implements ViewBinder<SetMemoNameDialog> {
  @Override
  public Unbinder bind(Finder finder, SetMemoNameDialog target, Object source) {
    return new SetMemoNameDialog_ViewBinding<>(target, finder, source);
  }
}
