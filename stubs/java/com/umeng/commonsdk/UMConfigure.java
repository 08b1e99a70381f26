/*
 * Stand-in for Umeng's UMConfigure (analytics set-up). The served Umeng AAR's obfuscated classes don't
 * pass the JVM's bytecode verifier, so it can't run under Robolectric; nothing is reported anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
