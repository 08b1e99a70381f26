package com.yy.mobao.utils;

import android.content.Context;
import android.content.Intent;

import com.yy.mobao.app.MiChatApplication;

public class AppUtil {

    /** The store channel of this build, reported in the User-Agent. */
    public static String getChannelName() {
        return "official";
    }

    /** Whether the app has a screen open. */
    public static boolean isRuning(MiChatApplication application) {
        return application.getTopActivity() != null;
    }

    /** Starts the app from its launcher, on a new task. */
    public static void startApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Starts the app again from its launcher, on a new task. */
    public static void restartApp() {
        Context context = MiChatApplication.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
