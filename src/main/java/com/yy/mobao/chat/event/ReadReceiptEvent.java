/*
 * Holds peer ids; MiChatActivity marks its own rows read only if its peer is among them.
 */
package com.yy.mobao.chat.event;

/**
 * Posted when peers have read the messages sent to them: the ids of those peers.
 */
public class ReadReceiptEvent {
    private final String[] peers;

    public ReadReceiptEvent(String[] peers) {
        this.peers = peers;
    }

    public String[] getPeers() {
        return peers;
    }
}
