/*
 * Connects MessageListFragment to its binding: bind creates a MessageListFragment_ViewBinding,
 * which does all the lookups and listener setup, and returns it for later unbinding.
 */
package com.yy.mobao.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListFragment_ViewBinder implements ViewBinder<MessageListFragment> {
  @Override
  public Unbinder bind(Finder finder, MessageListFragment target, Object source) {
    return new MessageListFragment_ViewBinding<>(target, finder, source);
  }
}
