/*
 * Wraps a TIMMessage and reads what the chat shows from its first element. Subclasses change the
 * summary, while sender, self flag and removal pass straight to the wrapped message. fromUser is
 * set separately and is null until then.
 */
package com.yy.mobao.chat.entity;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMMessage;
import com.yy.mobao.home.params.OtherUserInfoReqParam;

/**
 * An IM message as the chat shows it.
 */
public class ChatMessage {
    /**
     * Protected so that subclasses can add elements to it when they build a message.
     */
    protected final TIMMessage message;
    private OtherUserInfoReqParam fromUser;

    public ChatMessage(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /** The text of a text message, the description of a custom one. */
    public String getDesc() {
        // An empty message has no element 0, so it reads as an empty text.
        if (message.getElementCount() == 0) {
            return "";
        }
        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMTextElem) {
            return ((TIMTextElem) elem).getText();
        }
        if (elem instanceof TIMCustomElem) {
            return ((TIMCustomElem) elem).getDesc();
        }
        // Any other element type gives an empty text; later elements are never read.
        return "";
    }

    /** The one line shown in notifications and the conversation list. */
    public String getSummary() {
        return getDesc();
    }

    public String getSender() {
        return message.getSender();
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /** Who sent it, as the chat shows them. */
    public void setFromUser(OtherUserInfoReqParam fromUser) {
        this.fromUser = fromUser;
    }

    public OtherUserInfoReqParam getFromUser() {
        return fromUser;
    }

    /** Deletes the message from its conversation's local store. */
    public boolean remove() {
        return message.remove();
    }
}
