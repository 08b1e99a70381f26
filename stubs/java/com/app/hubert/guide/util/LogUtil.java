/*
 * Stand-in for NewbieGuide's log helper (com.app.hubert.guide, served only from JitPack): writes to
 * Android's log under the tag "NewbieGuide".
 */
package com.app.hubert.guide.util;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("NewbieGuide", msg);
    }
}
