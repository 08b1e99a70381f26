/*
 * Stores prompt timing and one-time flags in the "sp_time" preferences through SPUtil, using a
 * fresh SPUtil for each call.
 */
package com.yy.mobao.utils;

/**
 * Times the server sets for the app's prompts, kept in the "sp_time" preferences.
 */
public class SpTimeUtil {
    private static final SpTimeUtil instance = new SpTimeUtil();

    public static SpTimeUtil getInstance() {
        return instance;
    }

    /** How long, as the server gives it, between two prompts to turn notifications on. */
    public void setPushOpenDialogTime(String time) {
        // The time is stored as text through SPUtil.put.
        new SPUtil("sp_time").put("push_open_dialog_time", time);
    }

    /** Whether what the key names has not happened yet on this install. */
    public boolean isFirst(String key) {
        // A missing key reads as true, so everything counts as first until saveFirst writes false.
        return new SPUtil("sp_time").getBoolean(key, true);
    }

    /** Notes that what the key names has happened. */
    public void saveFirst(String key) {
        new SPUtil("sp_time").put(key, false);
    }
}
