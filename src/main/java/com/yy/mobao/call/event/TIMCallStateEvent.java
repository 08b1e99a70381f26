/*
 * Plain event holder; the constructor sets its three public fields, but they stay mutable, so any
 * subscriber may change them.
 */
package com.yy.mobao.call.event;

/**
 * A change of an iLive call, posted by ILiveSDKManager: status 3 the call is established, 4 it
 * ended (endResult says why; 5 the other side is busy), 6 the other side refused.
 */
public class TIMCallStateEvent {
    public int status;
    public int callid;
    public int endResult;

    public TIMCallStateEvent(int status, int callid, int endResult) {
        this.status = status;
        this.callid = callid;
        this.endResult = endResult;
    }
}
