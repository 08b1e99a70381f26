/*
 * Thin wrappers over the platform Vibrator service: buzz for a fixed time, play a pattern once or
 * in a loop, or cancel. Each call fetches the service from the given context, so no state is kept
 * between calls.
 */
package com.yy.mobao.newcall;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    /**
     * 震动milliseconds毫秒
     */
    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
        vib.vibrate(milliseconds);
    }


    /**
     * 震动,报错请开启震动权限
     */
    public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A repeat index of 1 loops from the pattern's second entry, skipping the leading delay at
        // index 0, while -1 plays it once. For example, {0, 500, 1000} with isRepeat true buzzes
        // 500 ms, pauses 1000 ms, and repeats until stop.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }

    /**
     * 震动,报错请开启震动权限
     */
    public static void Vibrate(Context activity,long[] pattern, boolean isRepeat){
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Same as the Activity overload, but takes any Context.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }

    /**
     * 停止震动
     *
     */
    public static void stop(Context activity) {
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Also ends a looping pattern started with isRepeat true.
        vib.cancel();
    }


}
