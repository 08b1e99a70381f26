/*
 * Static helpers that build intents for home-related screens and start them. The helpers given
 * only strings start from the application context, which is not an activity, so they add
 * FLAG_ACTIVITY_NEW_TASK. Login and home also clear the existing task, so back cannot return to
 * the old screens.
 */
package com.yy.mobao.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.activity.CommonPermissionDialog;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;
import com.yy.mobao.login.ui.activity.LoginActivity;

/**
 * Opens the screens reached from home.
 */
public class HomeIntentManager {

    /** The login screen, on a fresh task; the two strings are the third-party login type and its id. */
    public static void navToLoginActivity(Context context, String type, String id) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task before login
        // starts, leaving it as the only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** The home screen, on a fresh task, opening on the given tab. */
    public static void navToHomeActivity(Context context, int tab) {
        // The tab index is passed as an int extra under "tab".
        Intent intent = new Intent(context, HomeActivity2.class).putExtra("tab", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Another user's profile. */
    public static void navToOtherUserInfoActivity(Activity activity, String userid) {
        // Both profile entries pass the id under "userid" to OtherUserInfoActivity4.
        activity.startActivity(new Intent(activity, OtherUserInfoActivity4.class).putExtra("userid", userid));
    }

    /** After a long call with a partner the user does not follow: the partner's profile, to follow them. */
    public static void navToFollowActivity(String userid) {
        // Started from the application context, hence FLAG_ACTIVITY_NEW_TASK; this works without
        // any activity on hand.
        Context context = MiChatApplication.getContext();
        context.startActivity(new Intent(context, OtherUserInfoActivity4.class).putExtra("userid", userid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Asks the user to grant a permission: the explanation, the in:// link that opens its settings, a title. */
    public static void navToCommonPermissionActivity(String content, String link, String title) {
        Context context = MiChatApplication.getContext();
        Intent intent = new Intent(context, CommonPermissionDialog.class);
        intent.putExtra("content", content);
        intent.putExtra("link", link);
        intent.putExtra("title", title);
        // Required because the application context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
