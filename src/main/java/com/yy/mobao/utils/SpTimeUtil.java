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
        new SPUtil("sp_time").put("push_open_dialog_time", time);
    }
}
