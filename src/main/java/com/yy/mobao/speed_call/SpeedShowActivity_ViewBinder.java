/*
 * Supplies the ButterKnife binder for SpeedShowActivity by creating a fresh
 * SpeedShowActivity_ViewBinding for each bind.
 */
package com.yy.mobao.speed_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeedShowActivity_ViewBinder implements ViewBinder<SpeedShowActivity> {
  @Override
   public Unbinder bind(Finder finder, SpeedShowActivity target, Object source) {
    return new SpeedShowActivity_ViewBinding<>(target, finder, source);
  }
}
