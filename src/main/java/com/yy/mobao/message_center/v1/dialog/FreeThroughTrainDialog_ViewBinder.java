/*
 * Factory that ButterKnife calls to build a FreeThroughTrainDialog_ViewBinding for the dialog,
 * which binds its views and returns the Unbinder used to clear them.
 */
package com.yy.mobao.message_center.v1.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeThroughTrainDialog_ViewBinder implements ViewBinder<FreeThroughTrainDialog> {
  @Override
  public Unbinder bind(Finder finder, FreeThroughTrainDialog target, Object source) {
    return new FreeThroughTrainDialog_ViewBinding<>(target, finder, source);
  }
}
