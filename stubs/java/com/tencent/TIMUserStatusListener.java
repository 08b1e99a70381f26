/*
 * Stand-in for the Tencent IM SDK's TIMUserStatusListener: onForceOffline fires on the Android
 * main thread when the same user logs in on another client of the in-process hub.
 */
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();
}
