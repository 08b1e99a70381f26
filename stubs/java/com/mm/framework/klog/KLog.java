// Stand-in for the app maker's KLog (com.mm.framework.klog): writes through android.util.Log
// while enabled by init(true); with init(false) it stays silent.
package com.mm.framework.klog;

import android.util.Log;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private static boolean enabled;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void d() {
        d(DEFAULT_TAG, "execute");
    }

    public static void d(Object msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object... objects) {
        if (enabled) {
            Log.d(tag, join(objects));
        }
    }

    public static void w(Object msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object... objects) {
        if (enabled) {
            Log.w(tag, join(objects));
        }
    }

    public static void e(String tag, Object... objects) {
        if (enabled) {
            Log.e(tag, join(objects));
        }
    }

    public static void debug(String tag, Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * The message is each argument's text, joined by single spaces. There is none of the caller's
     * class, method and line that KLog puts in front.
     */
    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o);
        }
        return sb.toString();
    }
}
