/*
 * Static launchers: each builds an explicit intent, attaches extras, and starts it from the given
 * caller. The web launcher accepts either an activity or a plain context and adds
 * FLAG_ACTIVITY_NEW_TASK when starting outside an activity. The face-auth launcher addresses its
 * activity by class name string, not by class reference.
 */
package com.yy.mobao.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.mobao.common.activity.WebActivity;
import com.yy.mobao.home.ui.activity.QuickSetUserInfoBySelfActivity;

/**
 * Opens the screens of the user's own account.
 */
public class UserIntentManager {
    /**
     * Resolved only when the intent is started; if no such activity is declared in the app,
     * startActivity throws ActivityNotFoundException.
     */
    static final String FACE_AUTH = "com.yy.mobao.common.activity.FaceAuthActivity";

    /** A web page with its title; from activity, or from context when activity is null. */
    public static void navToWebViewActivity(Activity activity, String title, String url, Context context) {
        // At least one of activity and context must be non-null, or building the intent fails.
        Context from = activity != null ? activity : context;
        Intent intent = new Intent(from, WebActivity.class);
        intent.putExtra(WebActivity.URI, url);
        intent.putExtra(WebActivity.TITLE, title);
        // Starting an activity from a non-activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws at startActivity.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** The set-my-info screen; back says whether it returns to the caller after saving, or goes home. */
    public static void navToSetUserInfo(Activity activity, boolean back) {
        Intent intent = new Intent(activity, QuickSetUserInfoBySelfActivity.class);
        intent.putExtra(QuickSetUserInfoBySelfActivity.BACK, back);
        activity.startActivity(intent);
    }

    /** Real-person verification, with the head picture to verify against. */
    public static void navToFaceAuthActivity(Activity activity, String headUrl) {
        // setClassName uses the activity's package, so FACE_AUTH must name an activity of this
        // app.
        activity.startActivity(new Intent().setClassName(activity, FACE_AUTH).putExtra("upload_headpho_url", headUrl));
    }
}
