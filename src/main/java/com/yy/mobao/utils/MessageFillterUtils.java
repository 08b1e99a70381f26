/*
 * Filters each received IM message before it is stored as a MessageBean row of the local message
 * database. Only C2C messages that MessageFactory can turn into a ChatMessage get this far. Custom
 * messages take their kind from the ext bytes of the first element, while all other messages are
 * typed "text". After the save, a RefreshUnReadEvent goes out on the default EventBus.
 */
package com.yy.mobao.utils;

import android.content.Context;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.MessageFactory;
import com.yy.mobao.new_message_db.MessageBean;
import com.yy.mobao.new_message_db.MessageDBUtils;

/**
 * Stores a received C2C message in the local message database, leaving out call heartbeats and
 * call notifications, which only drive the call screens; then asks the message centre to show it.
 */
public class MessageFillterUtils {

    public static void messageFillter(TIMMessage message, Context context) {
        ChatMessage chatMessage = MessageFactory.getChatMessage(message, 0);
        // Messages that the factory can't convert, and any conversation that isn't one-to-one, are
        // dropped before anything is read from them.
        if (chatMessage == null || message.getConversation().getType() != TIMConversationType.C2C) {
            return;
        }
        TIMElem elem = message.getElement(0);
        // new String uses the platform charset to read the ext bytes. Only element 0 is checked,
        // so a message whose first element isn't custom is stored as "text" even if later elements
        // are custom.
        String type = elem.getType() == TIMElemType.Custom ? new String(((TIMCustomElem) elem).getExt()) : "text";
        // Heartbeat and call-notification messages never reach the database and post no event.
        if (MiChatApplication.HEART.equals(type) || "CallNotification".equals(type)) {
            return;
        }
        MessageBean bean = new MessageBean();
        bean.msg_id = message.getMsgId();
        bean.user_id = message.getConversation().getPeer();
        bean.is_self = message.isSelf();
        bean.msg_type = type;
        bean.summary = chatMessage.getSummary();
        bean.desrc = chatMessage.getDesc();
        bean.msg_timestamp = message.timestamp();
        MessageDBUtils.saveMessage(bean);
        // The event is posted only after saveMessage returns, and only for stored messages.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.yy.mobao.home.event.RefreshUnReadEvent());
    }
}
