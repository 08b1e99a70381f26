/*
 * Stores small server-given login flags and strings in one private SharedPreferences file. Each
 * setter writes a single key with apply(), and each getter reads it back with a fixed default. All
 * access goes through sp(), so values persist across launches and are shared by every caller;
 * until a setter runs, getters return their defaults. isLogin is the exception: it reads
 * UserSession, not the file.
 */
package com.yy.mobao.new_login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.login.entity.UserSession;

/**
 * Login-time settings the server hands out, kept in the "login_helper" preferences.
 */
public class UserLoginHelper {

    /**
     * Looks the preferences up from the application context on every call, so callers need no
     * Context and nothing is cached here.
     */
    private static SharedPreferences sp() {
        return MiChatApplication.getContext().getSharedPreferences("login_helper", Context.MODE_PRIVATE);
    }

    /** Whether a user is logged in (the session holds an account). */
    public static boolean isLogin(Context context) {
        // The context argument is not used; login depends only on UserSession having a non-empty
        // user id.
        return !TextUtils.isEmpty(UserSession.getUserid());
    }

    /** Review mode: gift and pay features are hidden. */
    public static boolean IS_MI() {
        // Defaults to false until setIS_MI stores another value.
        return sp().getBoolean("is_mi", false);
    }

    public static boolean isFirstInstall() {
        // Defaults to true, so a fresh install reads as first until setFirstInstall(false) is
        // called.
        return sp().getBoolean("first_install", true);
    }

    public static void setFirstInstall(boolean first) {
        sp().edit().putBoolean("first_install", first).apply();
    }

    /** Free seconds of a speed-match call before the man pays. */
    public static String getSpeedFreeTime() {
        // Falls back to MiChatApplication.pair_free_time until setSpeedFreeTime stores a value.
        return sp().getString("speed_free_time", MiChatApplication.pair_free_time);
    }

    /**
     * Shared by the String setters. apply() writes to disk asynchronously, but getters see the new
     * value in memory at once.
     */
    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void setIS_MI(boolean isMi) {
        sp().edit().putBoolean("is_mi", isMi).apply();
    }

    /** Whether the account's profile is complete. */
    public static boolean isPerfectUserInfo() {
        return sp().getBoolean("perfect_user_info", false);
    }

    public static void setIsPerfectUserInfo(boolean perfect) {
        sp().edit().putBoolean("perfect_user_info", perfect).apply();
    }

    /** Whether visitors may use the app without an account. */
    public static void setVisitorOpenStatus(boolean open) {
        sp().edit().putBoolean("visitor_open", open).apply();
    }

    /** The login status of the account: "2" is a visitor. */
    public static void setIsVisitor(String loginStatus) {
        // Stored under login_status, the key that isVisitor compares with "2".
        put("login_status", loginStatus);
    }

    public static void setLoginText(String text) {
        put("login_text", text);
    }

    public static void setSpeedFreeTime(String time) {
        put("speed_free_time", time);
    }

    public static void setThroughTrainStatus(String status) {
        put("through_train_status", status);
    }

    public static void setSpeedVideoIcon(String url) {
        put("speed_video_icon", url);
    }

    public static void setSpeedVoiceIcon(String url) {
        put("speed_voice_icon", url);
    }

    public static void setAuthRewardImage(String url) {
        put("auth_reward_image", url);
    }

    /** The picture of the real-person check's reward ("" when none). */
    public static String getAuthRewardImage() {
        // Returns "" rather than null when nothing is stored.
        return sp().getString("auth_reward_image", "");
    }

    public static void setHotActivityHead(String url) {
        put("hot_activity_head", url);
    }

    public static void setHotActivityIcon(String url) {
        put("hot_activity_icon", url);
    }

    /** The host of uploaded files. */
    public static void setQiNiuHost(String host) {
        put("qiniu_host", host);
    }

    /** The hot events' icon (an SVGA URL, "" when none). */
    public static String getHotActivityIcon() {
        return sp().getString("hot_activity_icon", "");
    }

    /** Whether the hot events have news the user has not looked at. */
    public static boolean hasHotActivityMsg() {
        // Defaults to false until setHotActivityMsg(true) is called.
        return sp().getBoolean("hot_activity_msg", false);
    }

    public static void setHotActivityMsg(boolean has) {
        sp().edit().putBoolean("hot_activity_msg", has).apply();
    }

    /** Whether the fate list has entries the user has not seen. */
    public static boolean isFateListUnRead() {
        return sp().getBoolean("fate_list_unread", false);
    }

    public static void setFateListUnRead(boolean unread) {
        sp().edit().putBoolean("fate_list_unread", unread).apply();
    }

    /** Whether the user came in as a visitor (login status "2"). */
    public static boolean isVisitor() {
        // An unset login_status reads as "" and so counts as not a visitor.
        return "2".equals(sp().getString("login_status", ""));
    }

    /** "1" when the through-train is on (the system parameter through_train_status). */
    public static String getThroughTrainStatus() {
        // Defaults to "0" when no status has been stored.
        return sp().getString("through_train_status", "0");
    }
}
