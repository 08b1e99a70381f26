/*
 * Immutable event carrying whether the device was connected at the moment it was posted.
 */
package com.yy.mobao.common.event;

/**
 * Posted by NetworkChange when connectivity changes.
 */
public class NetworkStateEvent {
    private final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
