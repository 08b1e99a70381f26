/*
 * Mutable holder filled field by field; MiChatActivity maps it onto a CustomGiftInfo gift message.
 */
package com.yy.mobao.chat.event;

/**
 * A gift to send as a chat message.
 */
public class SendGiftMessageEvent {
    public String gifturl;
    public String userId;
    public int count;
    public String giftid;
    public String name;
    public String animal_type;
}
