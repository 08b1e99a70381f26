package com.yy.mobao.new_login;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobao.app.MiChatApplication;

/**
 * Login-time settings the server hands out, kept in the "login_helper" preferences.
 */
public class UserLoginHelper {

    private static SharedPreferences sp() {
        return MiChatApplication.getContext().getSharedPreferences("login_helper", Context.MODE_PRIVATE);
    }

    /** Review mode: gift and pay features are hidden. */
    public static boolean IS_MI() {
        return sp().getBoolean("is_mi", false);
    }

    public static boolean isFirstInstall() {
        return sp().getBoolean("first_install", true);
    }

    public static void setFirstInstall(boolean first) {
        sp().edit().putBoolean("first_install", first).apply();
    }

    /** Free seconds of a speed-match call before the man pays. */
    public static String getSpeedFreeTime() {
        return sp().getString("speed_free_time", MiChatApplication.pair_free_time);
    }
}
