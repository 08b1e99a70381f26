/*
 * Reads and writes flags in one private preferences file; booleans are stored as booleans and
 * every other value as its string form.
 */
package com.yy.mobao.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the app's first starts (privacy accepted, first run, review mode), kept in the
 * "share_data" preferences. A value's type is that of its default.
 */
public class ShareUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Non-boolean defaults are turned into text, so a default of 5 comes back as the String
        // "5", and a null default becomes "null".
        return sp.getString(key, String.valueOf(defaultValue));
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply makes the new value readable at once and writes it to disk afterwards.
        editor.apply();
    }
}
