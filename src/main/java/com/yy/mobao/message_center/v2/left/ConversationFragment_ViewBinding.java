/*
 * Binds and unbinds the v2 conversation fragment's list view. The constructor looks up the
 * conversation list in the source and stores it on the target. unbind clears that field and the
 * reference to the target, so a second unbind throws.
 */
package com.yy.mobao.message_center.v2.left;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yy.mobao.R;

public class ConversationFragment_ViewBinding<T extends ConversationFragment> implements Unbinder {
  protected T target;

  public ConversationFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of the wrong type; the quoted text
    // names the field in that failure.
    target.conversationList = finder.findRequiredViewAsType(source, R.id.conversation_list, "field 'conversationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.conversationList = null;

    // Dropping the target releases the fragment and marks this binding as used.
    this.target = null;
  }
}
