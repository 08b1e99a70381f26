/*
 * Stand-in for ShanYan's one-key login SDK (com.chuanglan.shanyan_sdk, a carrier sign-in service that
 * no registry serves): there is no carrier here, so the authorisation page never opens and each
 * request is answered "not available".
 */
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** The code of an authorisation page that could not open. */
    public static final int NOT_AVAILABLE = 1023;
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private ShanYanUIConfig config;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    public void openLoginAuth(boolean finishOnSuccess, OpenLoginAuthListener listener) {
        listener.getOpenLoginAuthStatus(NOT_AVAILABLE, "{\"innerDesc\":\"one-key login is not available\"}");
    }

    /** Closes the authorisation page, when one is open. */
    public void finishAuthActivity() {
        config = null;
    }
}
