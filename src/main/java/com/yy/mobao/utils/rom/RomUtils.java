/*
 * Compares Build.MANUFACTURER with two makers' names, ignoring case, so "OPPO" and "oppo" both
 * match.
 */
package com.yy.mobao.utils.rom;

import android.os.Build;

/**
 * Tells the phone maker's ROM apart: some need the floating-window permission for incoming calls.
 */
public class RomUtils {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
