/*
 * Stand-in for the Tencent IM SDK's TIMConnListener: connection state of an IM client. The
 * in-process hub reports onConnected after each successful login.
 */
package com.tencent;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
