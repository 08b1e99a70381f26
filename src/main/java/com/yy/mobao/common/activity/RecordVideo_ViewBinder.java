/*
 * Creates the RecordVideo_ViewBinding for a RecordVideo; the Unbinder it returns later releases
 * those views and listeners.
 */
package com.yy.mobao.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordVideo_ViewBinder implements ViewBinder<RecordVideo> {
  @Override
  public Unbinder bind(Finder finder, RecordVideo target, Object source) {
    return new RecordVideo_ViewBinding<>(target, finder, source);
  }
}
