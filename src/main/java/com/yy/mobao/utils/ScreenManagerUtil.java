/*
 * Changes the window of a call screen. One flag keeps it lit, and a brightness override turns the
 * display off while the phone is at the ear and hands brightness back to the system afterwards.
 * Both changes belong to that activity's window and end with it.
 */
package com.yy.mobao.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps a call screen lit, and darkens it while the phone is held to the ear. */
public class ScreenManagerUtil {
    public static void screenLongLight(Activity activity) {
        // The flag stays until it is cleared or the window is destroyed.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void turnOnScreen(Activity activity) {
        // BRIGHTNESS_OVERRIDE_NONE drops the override, so the system brightness applies again.
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    public static void turnOffScreen(Activity activity) {
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF);
    }

    /** Nothing is held between calls; the window flags go with the screen. */
    public static void releaseScreenResouse() {
    }

    private static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        // Changing the params object alone does nothing visible. setAttributes pushes the change
        // to the window.
        activity.getWindow().setAttributes(params);
    }
}
