// Stand-in for blankj utilcode: remembers the application context the other utils work with.
// Like the real library, which initialises itself at start-up, it falls back to the running
// Application when init has not been called yet (the app reads SPUtils before its init runs).
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {

    private static Context appContext;

    private Utils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static Context context() {
        if (appContext != null) {
            return appContext;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Utils.init(Context) has not been called", e);
        }
    }
}
