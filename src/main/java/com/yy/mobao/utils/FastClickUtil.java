/*
 * All callers share one static last-tap time, so a tap anywhere counts against the next tap
 * anywhere.
 */
package com.yy.mobao.utils;

import android.os.SystemClock;

/**
 * Drops a second tap that follows the last one within the given time.
 */
public class FastClickUtil {
    private static long lastClick;

    /** true when the last tap was under ms milliseconds ago; else this tap counts as the last one. */
    public static synchronized boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        // A lastClick of 0 means no tap yet. With 500, taps at 1000 and 1300 ms drop the second,
        // and the dropped tap leaves lastClick unchanged.
        if (lastClick != 0 && now - lastClick < ms) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
