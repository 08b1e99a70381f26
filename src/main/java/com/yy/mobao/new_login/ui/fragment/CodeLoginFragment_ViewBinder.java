/*
 * Gives ButterKnife a factory for CodeLoginFragment. bind only builds a
 * CodeLoginFragment_ViewBinding, whose constructor does every lookup and wires every listener.
 */
package com.yy.mobao.new_login.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CodeLoginFragment_ViewBinder implements ViewBinder<CodeLoginFragment> {
  @Override public Unbinder bind(Finder finder, CodeLoginFragment target, Object source) {
    return new CodeLoginFragment_ViewBinding<>(target, finder, source);
  }
}
