/*
 * Gives ButterKnife a factory for RegisterFragment. bind only builds a
 * RegisterFragment_ViewBinding, whose constructor does the binding.
 */
package com.yy.mobao.new_login.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFragment_ViewBinder implements ViewBinder<RegisterFragment> {
  @Override public Unbinder bind(Finder finder, RegisterFragment target, Object source) {
    return new RegisterFragment_ViewBinding<>(target, finder, source);
  }
}
