/*
 * Stand-in for the Tencent IM SDK's TIMMessage: a list of elements (TIMTextElem, TIMCustomElem).
 * Once sent through TIMConversation.sendMessage it has a sender, a msg id, a timestamp (seconds)
 * and belongs to a conversation's local store; the addressee gets its own copy whose
 * getConversation() is the C2C conversation with the sender and whose isSelf() is false.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    String msgId = "";
    String sender = "";
    long timestamp;
    boolean self = true;
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    /** The element at i, or null when there is none. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** The conversation the message belongs to; null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    /** Send time in seconds. */
    public long timestamp() {
        return timestamp;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    /** Deletes the message from its conversation's local store; false when it is not stored. */
    public boolean remove() {
        return conversation != null && conversation.removeLocal(this);
    }

    /** The addressee's copy: same elements, not self, not yet in a conversation. */
    TIMMessage copyForReceiver() {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.msgId = msgId;
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.self = false;
        return copy;
    }
}
