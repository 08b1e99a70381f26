/*
 * Stand-in for the vendor's TLS helper module's TlsBusiness. init has nothing to set up (the IM
 * hub is in-process); logout(identifier) logs the app's IM client out if that user is logged in.
 */
package com.mm.qcloud.tlslib.service;

import android.content.Context;

import com.tencent.TIMManager;

public class TlsBusiness {
    public static void init(Context context) {
    }

    public static void logout(String identifier) {
        TIMManager im = TIMManager.getInstance();
        if (identifier != null && identifier.equals(im.getLoginUser())) {
            im.logout(null);
        }
    }
}
