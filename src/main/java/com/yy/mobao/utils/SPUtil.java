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

    private final SharedPreferences sp;

    public SPUtil(String fileName) {
        sp = MiChatApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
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
}
