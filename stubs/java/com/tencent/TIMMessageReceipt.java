/*
 * Stand-in for the Tencent IM SDK's TIMMessageReceipt: a read receipt. getConversation() is the
 * receiving client's C2C conversation with the user who read the messages.
 */
package com.tencent;

public class TIMMessageReceipt {
    private final TIMConversation conversation;

    TIMMessageReceipt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
