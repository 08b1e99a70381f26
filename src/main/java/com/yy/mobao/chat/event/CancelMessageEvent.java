/*
 * Carries the revoked message's database row to event-bus subscribers; MiChatActivity only redraws
 * its list on it.
 */
package com.yy.mobao.chat.event;

import com.yy.mobao.new_message_db.MessageBean;

/**
 * Posted when a message has been revoked.
 */
public class CancelMessageEvent {
    private final MessageBean messageBean;

    public CancelMessageEvent(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }
}
