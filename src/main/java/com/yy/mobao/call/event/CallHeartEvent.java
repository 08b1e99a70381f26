/*
 * Immutable event value: one flag, set at construction and read back through isOK.
 */
package com.yy.mobao.call.event;

/** A call heartbeat's answer: OK while the call may go on. */
public class CallHeartEvent {
    private final boolean ok;

    public CallHeartEvent(boolean ok) {
        this.ok = ok;
    }

    public boolean isOK() {
        return ok;
    }
}
