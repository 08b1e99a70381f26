/*
 * Creates the binding for a TopMenuAdapter view holder and returns the Unbinder that later clears
 * its image field.
 */
package com.yy.mobao.message_center.v2.left;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopMenuAdapter$ViewHolder_ViewBinder implements ViewBinder<TopMenuAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TopMenuAdapter.ViewHolder target, Object source) {
    return new TopMenuAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
