/*
 * Inflates a bar holding a row of user names and rebuilds that row on each setUsers call. Each
 * name gets a click handler that reports its user id to the OnUserClickListener, and the bar hides
 * itself when the list is empty.
 */
package com.yy.mobao.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobao.R;

import java.util.List;

/**
 * The bar over the chat naming the other users whose messages are waiting unread; a tap on one
 * opens the chat with that user.
 */
public class OtherUserMsgView extends LinearLayout {
    private final LinearLayout users;
    private OnUserClickListener listener;

    public OtherUserMsgView(Context context) {
        this(context, null);
    }

    public OtherUserMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_other_user_msg, this, true);
        users = findViewById(R.id.other_user_list);
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /** Shows the users (ids and the names to show), or hides the bar when there is none. */
    public void setUsers(List<String> userids, List<String> names) {
        // Each call replaces all previous entries.
        users.removeAllViews();
        // names is read by the same index, so it must have at least as many entries as userids, or
        // get throws IndexOutOfBoundsException.
        for (int i = 0; i < userids.size(); i++) {
            // Copied into a final local so each item's click reports its own id.
            final String userid = userids.get(i);
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_other_user_msg, users, false);
            item.setText(names.get(i));
            item.setOnClickListener(v -> {
                // The listener is read at click time, so one set after setUsers still gets the
                // clicks.
                if (listener != null) {
                    listener.onUserClick(userid);
                }
            });
            users.addView(item);
        }
        // For example, an empty userids list hides the bar; one or more ids show it.
        setVisibility(userids.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public interface OnUserClickListener {
        void onUserClick(String userid);
    }
}
