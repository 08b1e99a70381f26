/*
 * Immutable event for a finished call. MiChatActivity acts on it only when userid matches its open
 * chat's peer, then sends userAction and desc as a CustomMessage in that chat.
 */
package com.yy.mobao.chat.event;

/**
 * Posted when a call ends, so that the chat with the peer records it: the user action (134 = ended),
 * the call's duration text and the peer.
 */
public class CustomCallRecordEvent {
    private final int userAction;
    private final String desc;
    private final String userid;

    public CustomCallRecordEvent(int userAction, String desc, String userid) {
        this.userAction = userAction;
        this.desc = desc;
        this.userid = userid;
    }

    public int getUserAction() {
        return userAction;
    }

    public String getDesc() {
        return desc;
    }

    public String getUserid() {
        return userid;
    }
}
