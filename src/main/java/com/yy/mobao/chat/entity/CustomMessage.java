package com.yy.mobao.chat.entity;

import com.tencent.TIMMessage;

/**
 * An IM message whose first element is a custom one (call signals, gifts, greetings, system notes).
 */
public class CustomMessage extends ChatMessage {

    public CustomMessage(TIMMessage message) {
        super(message);
    }
}
