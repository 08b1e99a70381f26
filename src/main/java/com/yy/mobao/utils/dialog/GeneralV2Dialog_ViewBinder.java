/*
 * Gives ButterKnife, through the ViewBinder interface, a factory that binds a GeneralV2Dialog by
 * building a GeneralV2Dialog_ViewBinding from the target, finder and source.
 */
package com.yy.mobao.utils.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Factory that ButterKnife uses to create the binding for GeneralV2Dialog.
 */
public final class GeneralV2Dialog_ViewBinder implements ViewBinder<GeneralV2Dialog> {
  @Override
  public Unbinder bind(Finder finder, GeneralV2Dialog target, Object source) {
    return new GeneralV2Dialog_ViewBinding<>(target, finder, source);
  }
}
