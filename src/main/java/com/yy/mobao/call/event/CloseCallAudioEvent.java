/*
 * Immutable event value whose single flag is fixed at construction and read through isClose.
 */
package com.yy.mobao.call.event;

/** Posted when a call screen hangs up and closes. */
public class CloseCallAudioEvent {
    private final boolean close;

    public CloseCallAudioEvent(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
