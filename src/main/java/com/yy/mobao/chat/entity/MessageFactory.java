package com.yy.mobao.chat.entity;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

public class MessageFactory {

    /** Wraps an IM message by the type of its first element; null for an empty message. */
    public static ChatMessage getChatMessage(TIMMessage message, long unused) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        if (message.getElement(0).getType() == TIMElemType.Custom) {
            String ext = new String(((TIMCustomElem) message.getElement(0)).getExt());
            if (ImageMessage.EXT.equals(ext)) {
                return new ImageMessage(message);
            }
            if (VoiceMessage.EXT.equals(ext)) {
                return new VoiceMessage(message);
            }
            if (VideoMessage.EXT.equals(ext)) {
                return new VideoMessage(message);
            }
            return new CustomMessage(message);
        }
        return new TextMessage(message);
    }
}
