/* Stand-in for the iLive call SDK's ILVIncomingListener: told of a call placed to this user. */
package com.tencent.callsdk;

public interface ILVIncomingListener {
    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
