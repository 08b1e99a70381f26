package com.yy.mobao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobao.app.MiChatApplication;

/**
 * A named SharedPreferences file of the app ("sys_setting", "michat_systemsetting", ...).
 */
public class SPUtil {
    /** true when the user turned the lock screen off. */
    public static final String KEY_ISLOCK = "key_islock";
    /** The API host in use (host[:port], no scheme), saved when the app switches hosts. */
    public static final String KEY_CURRENTHOST = "key_currenthost";
    /** true while the account is locked; KEY_LOCKPASSWORD unlocks it. */
    public static final String KEY_LOCKPASSWORD = "key_lockpassword";
    /** Audio mode and route of calls on the speaker and on the earpiece, as the server sets them. */
    public static final String SPEAKAUDIOMODECONFTYPE = "speak_audio_mode_conf_type";
    public static final String SPEAKAUDIOROUTE = "speak_audio_route";
    public static final String INSIDEAUDIOMODECONFTYPE = "inside_audio_mode_conf_type";
    public static final String INSIDEAUDIOROUTE = "inside_audio_route";

    private final SharedPreferences sp;

    public SPUtil(String fileName) {
        sp = MiChatApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /** The value, or null when none is saved. */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** An int setting of the "sys_setting" file; -1 when none is saved. */
    public static int readSystemSettingSP(String key) {
        return new SPUtil("sys_setting").sp.getInt(key, -1);
    }

    public static void writeSystemSettingSP(String key, int value) {
        new SPUtil("sys_setting").sp.edit().putInt(key, value).apply();
    }

    /** A first-run flag of the "first_flags" file; false when none is saved. */
    public static boolean readIsFristSP(String key) {
        return new SPUtil("first_flags").getBoolean(key, false);
    }

    public static void writeIsFristSP(String key, boolean value) {
        new SPUtil("first_flags").put(key, value);
    }
}
