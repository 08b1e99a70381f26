/*
 * Lets ButterKnife bind a ReplyToDialog by creating a ReplyToDialog_ViewBinding, which is returned
 * as the Unbinder.
 */
package com.yy.mobao.newcall;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReplyToDialog_ViewBinder implements ViewBinder<ReplyToDialog> {
  @Override
  public Unbinder bind(Finder finder, ReplyToDialog target, Object source) {
    return new ReplyToDialog_ViewBinding<>(target, finder, source);
  }
}
