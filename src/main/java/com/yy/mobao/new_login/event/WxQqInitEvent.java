/*
 * Immutable EventBus message pairing the WeChat and QQ button views. The poster passes them in,
 * and the receiver reads them through the getters to attach its handlers.
 */
package com.yy.mobao.new_login.event;

import android.view.View;

/**
 * Hands the login screen the WeChat and QQ buttons of a login page it didn't inflate, so it can wire them.
 */
public class WxQqInitEvent {
    private final View wx;
    private final View qq;

    public WxQqInitEvent(View wx, View qq) {
        this.wx = wx;
        this.qq = qq;
    }

    public View getWx() {
        return wx;
    }

    public View getQq() {
        return qq;
    }
}
