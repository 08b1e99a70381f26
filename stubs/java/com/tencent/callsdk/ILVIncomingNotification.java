/* Stand-in for the iLive call SDK's ILVIncomingNotification: who placed an incoming call. */
package com.tencent.callsdk;

public class ILVIncomingNotification {
    private final String sender;

    ILVIncomingNotification(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }
}
