/*
 * Keeps the logged-in user's session in static fields, so every caller shares one copy, and
 * mirrors them in the private "user_session" preferences. initSession fills memory from disk. The
 * plain setters change memory only, so saveSession must follow them for a change to outlive the
 * process. saveSelfHeadpho and savePassword write their own key at once. CleanSession empties both
 * memory and disk.
 */
package com.yy.mobao.login.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobao.app.MiChatApplication;

/**
 * The logged-in user: id, IM sig, password, sex and head picture, kept in memory and saved to the
 * "user_session" preferences.
 */
public class UserSession {
    /**
     * An empty string means no value has been loaded or set; it is also what initSession stores
     * for a missing key.
     */
    private static String userid = "";
    private static String usersig = "";
    private static String password = "";
    private static String userSex = "";
    private static String selfHeadpho = "";

    /**
     * Fetches the preferences from the application context on every call, so the application must
     * be created before any method here runs.
     */
    private static SharedPreferences sp() {
        return MiChatApplication.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    /** Loads the saved session. */
    public static void initSession() {
        // Replaces every in-memory value with the saved one, discarding anything set but not yet
        // saved.
        SharedPreferences sp = sp();
        userid = sp.getString("userid", "");
        usersig = sp.getString("usersig", "");
        password = sp.getString("password", "");
        userSex = sp.getString("sex", "");
        selfHeadpho = sp.getString("headpho", "");
    }

    public static void saveSession() {
        // apply() writes in the background, so a read of the preferences right after this call may
        // still return the old values.
        sp().edit().putString("userid", userid).putString("usersig", usersig).putString("password", password)
                .putString("sex", userSex).putString("headpho", selfHeadpho).apply();
    }

    /** The logged-in user as a profile: id, sex and head picture. */
    public static com.yy.mobao.personal.model.PersonalInfo getPersonalInfo() {
        // Builds a new object on each call from the current in-memory values; later changes to the
        // session do not reach a returned object.
        com.yy.mobao.personal.model.PersonalInfo info = new com.yy.mobao.personal.model.PersonalInfo();
        info.userid = userid;
        info.sex = userSex;
        info.headpho = selfHeadpho;
        return info;
    }

    public static String getUserid() {
        return userid;
    }

    public static void setUserid(String id) {
        userid = id;
    }

    public static String getUsersig() {
        return usersig;
    }

    public static void setUsersig(String sig) {
        usersig = sig;
    }

    public static String getPassword() {
        return password;
    }

    public static String getUserSex() {
        return userSex;
    }

    public static String getSelfHeadpho() {
        return selfHeadpho;
    }

    public static void setUserSex(String sex) {
        userSex = sex;
    }

    public static void setSelfHeadpho(String headpho) {
        selfHeadpho = headpho;
    }

    /** Keeps the head picture and writes it to the saved session at once. */
    public static void saveSelfHeadpho(String headpho) {
        selfHeadpho = headpho;
        // Writes only the "headpho" key, so other fields changed through plain setters stay
        // unsaved.
        sp().edit().putString("headpho", headpho).apply();
    }

    /** Keeps the password and writes it to the saved session at once. */
    public static void savePassword(String pwd) {
        password = pwd;
        // Like saveSelfHeadpho, this saves this one key only.
        sp().edit().putString("password", pwd).apply();
    }

    /** Forgets the session, in memory and saved. */
    public static void CleanSession() {
        userid = "";
        usersig = "";
        password = "";
        userSex = "";
        selfHeadpho = "";
        // clear() removes every key in "user_session", including any key not listed in this class.
        sp().edit().clear().apply();
    }
}
