/*
 * Stand-in for the Tencent IM SDK's TIMOfflinePushListener. The in-process hub has no offline
 * push, so it is stored and never called.
 */
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
