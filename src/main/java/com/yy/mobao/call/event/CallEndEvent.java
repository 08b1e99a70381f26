/*
 * Immutable event whose one flag is fixed at construction; subscribers read it through isEnd.
 */
package com.yy.mobao.call.event;

/**
 * Posted when the user declines the call permissions: the open call screen refuses the call and
 * leaves.
 */
public class CallEndEvent {
    private final boolean end;

    public CallEndEvent(boolean end) {
        this.end = end;
    }

    public boolean isEnd() {
        return end;
    }
}
