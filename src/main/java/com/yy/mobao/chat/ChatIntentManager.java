/*
 * Starts the chat screen by its class name, so this package needs no compile-time reference to
 * that activity; both entry points do the same thing.
 */
package com.yy.mobao.chat;

import android.app.Activity;
import android.content.Intent;

import com.yy.mobao.home.params.OtherUserInfoReqParam;

/**
 * Opens the private chat.
 */
public class ChatIntentManager {
    static final String CHAT = "com.yy.mobao.chat.ui.activity.MiChatActivity";

    /** The chat with the user the param names. */
    public static void toChat(Activity activity, OtherUserInfoReqParam param) {
        // Only param.userid travels, as the "userid" extra.
        activity.startActivity(new Intent().setClassName(activity, CHAT).putExtra("userid", param.userid));
    }

    /** The chat with the user the param names (as toChat). */
    public static void navToMiChatActivity(Activity activity, OtherUserInfoReqParam param) {
        toChat(activity, param);
    }
}
