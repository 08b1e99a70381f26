/*
 * Stand-in for the vendor's TLS helper module's TLSService. The user's ticket here is the IM
 * login itself: a user needs to log in unless the app's IM client (TIMManager.getInstance()) is
 * logged in as that user.
 */
package com.mm.qcloud.tlslib.service;

import com.tencent.TIMManager;

public class TLSService {
    private static final TLSService INSTANCE = new TLSService();

    public static TLSService getInstance() {
        return INSTANCE;
    }

    public boolean needLogin(String identifier) {
        return identifier == null || !identifier.equals(TIMManager.getInstance().getLoginUser());
    }
}
