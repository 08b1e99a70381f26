/*
 * Plain carrier of two flags, both false until set; the poster fills one or both, and subscribers
 * read them from the event bus.
 */
package com.yy.mobao.app.event;

/**
 * Posted by the Application's network callback: the network was lost or became available
 * (openNet), or it was validated as connected (connect).
 */
public class NetWorkEvent {
    private boolean openNet;
    private boolean connect;

    public boolean isOpenNet() {
        return openNet;
    }

    public void setOpenNet(boolean openNet) {
        this.openNet = openNet;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }
}
