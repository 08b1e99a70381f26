/*
 * Stand-in for the Tencent IM SDK's TIMOfflinePushNotification: the offline push handed to
 * TIMOfflinePushListener. The app reads none of its members.
 */
package com.tencent;

public class TIMOfflinePushNotification {
}
