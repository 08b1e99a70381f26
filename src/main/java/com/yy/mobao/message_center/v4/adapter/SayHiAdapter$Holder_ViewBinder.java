/*
 * Supplies Butterknife's factory: bind builds a SayHiAdapter$Holder_ViewBinding that fills the
 * holder from source and returns it as the Unbinder.
 */
package com.yy.mobao.message_center.v4.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SayHiAdapter$Holder_ViewBinder implements ViewBinder<SayHiAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, SayHiAdapter.Holder target, Object source) {
    return new SayHiAdapter$Holder_ViewBinding<>(target, finder, source);
  }
}
