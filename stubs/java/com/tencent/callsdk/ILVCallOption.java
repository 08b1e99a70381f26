/*
 * Stand-in for the iLive call SDK's ILVCallOption: options of a call, here only its type
 * (1 voice, 2 video), which the callee is told with the incoming call.
 */
package com.tencent.callsdk;

public class ILVCallOption {
    private int callType;

    public ILVCallOption setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    public int getCallType() {
        return callType;
    }
}
