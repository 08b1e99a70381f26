/*
 * A RecyclerView that sets up its own vertical, reversed list in the constructor, with no item
 * animator.
 */
package com.yy.mobao.chat.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The chat's message list: newest at the bottom (the adapter keeps the newest first, the layout
 * runs reversed).
 */
public class MessageListView extends RecyclerView {

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The final true reverses the layout, so adapter position 0 is drawn at the bottom.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        setLayoutManager(manager);
        // With no animator, inserted and changed items show at once without animation.
        setItemAnimator(null);
    }
}
