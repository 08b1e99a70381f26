/*
 * Wraps a text message: a received one keeps its SDK message, and a new one gets a single text
 * element. source is held only on this object; it is never written into the element, so a received
 * message always reports "".
 */
package com.yy.mobao.chat.entity;

import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * A text message.
 */
public class TextMessage extends ChatMessage {
    /** Where the text was written: "" in the chat, "2" as a greeting. */
    private final String source;

    public TextMessage(TIMMessage message) {
        super(message);
        source = "";
    }

    public TextMessage(String text) {
        this(text, "");
    }

    /**
     * The two-argument form lets a sender tag the source; the one-argument form passes "".
     */
    public TextMessage(String text, String source) {
        super(new TIMMessage());
        this.source = source;
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    public String getSource() {
        return source;
    }
}
