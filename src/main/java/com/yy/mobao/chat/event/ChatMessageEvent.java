/*
 * Immutable event wrapping one ChatMessage, which is passed to subscribers unchanged.
 */
package com.yy.mobao.chat.event;

import com.yy.mobao.chat.entity.ChatMessage;

/** A chat message received while a call screen is open. */
public class ChatMessageEvent {
    private final ChatMessage chatMessage;

    public ChatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
