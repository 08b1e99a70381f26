/*
 * Gives ButterKnife a factory that binds a GirlFateCallV2Activity by creating a
 * GirlFateCallV2Activity_ViewBinding for the given target, finder and source.
 */
package com.yy.mobao.fate_call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked") // Supports many types of views, sometimes incorrectly.
public final class GirlFateCallV2Activity_ViewBinder
    implements ViewBinder<GirlFateCallV2Activity> {
  @Override public Unbinder bind(Finder finder,
      GirlFateCallV2Activity target,
      Object source) {
    return new GirlFateCallV2Activity_ViewBinding<>(target, finder, source);
  }
}
