/*
 * Stand-in for the Tencent IM SDK's TIMConversation: a client's conversation with one peer, with
 * its local message store. C2C messages go through the in-process hub in TIMManager to the
 * peer's client(s); Group conversations only store locally and succeed.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final TIMManager owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    /** Timestamp (seconds) up to which the messages have been read. */
    long readUpTo;

    TIMConversation(TIMManager owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Stores msg here and, for C2C, hands a copy to every client logged in as the peer. Fails with
     * TIMManager.ERR_NOT_LOGGED_IN or ERR_INVALID_PARAMS. The callback runs on the main thread.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        int code = TIMManager.send(this, msg);
        if (callback == null) {
            return;
        }
        if (code == 0) {
            TIMManager.post(() -> callback.onSuccess(msg));
        } else {
            String desc = code == TIMManager.ERR_NOT_LOGGED_IN ? "not logged in" : "invalid parameters";
            TIMManager.post(() -> callback.onError(code, desc));
        }
    }

    /**
     * Marks the conversation read up to msg (all of it when msg is null) and sends a read receipt
     * to the peer's clients that enabled receipts.
     */
    public void setReadMessage(TIMMessage msg, TIMCallBack callback) {
        int code = TIMManager.markRead(this, msg);
        if (callback == null) {
            return;
        }
        if (code == 0) {
            TIMManager.post(callback::onSuccess);
        } else {
            TIMManager.post(() -> callback.onError(code, "not logged in"));
        }
    }

    boolean removeLocal(TIMMessage msg) {
        synchronized (TIMManager.HUB) {
            return messages.remove(msg);
        }
    }
}
