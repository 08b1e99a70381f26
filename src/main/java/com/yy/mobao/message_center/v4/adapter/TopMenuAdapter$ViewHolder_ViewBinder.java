/*
 * Supplies Butterknife's factory: bind builds a TopMenuAdapter$ViewHolder_ViewBinding that fills
 * the holder from source and returns it as the Unbinder.
 */
package com.yy.mobao.message_center.v4.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopMenuAdapter$ViewHolder_ViewBinder implements ViewBinder<TopMenuAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TopMenuAdapter.ViewHolder target, Object source) {
    return new TopMenuAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
