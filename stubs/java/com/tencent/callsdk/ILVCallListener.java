/* Stand-in for the iLive call SDK's ILVCallListener: a call of this user started or ended. */
package com.tencent.callsdk;

public interface ILVCallListener {
    void onCallEstablish(int callId);

    /** endResult: one of ILVCallManager's END_* codes. */
    void onCallEnd(int callId, int endResult, String endInfo);
}
