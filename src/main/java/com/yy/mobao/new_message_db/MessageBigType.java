package com.yy.mobao.new_message_db;

import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.entity.ImageMessage;
import com.yy.mobao.chat.entity.VideoMessage;
import com.yy.mobao.chat.entity.VoiceMessage;

/**
 * The kinds of stored message (MessageBean.msg_type): "text" for a text, else the custom element's ext.
 */
public class MessageBigType {
    public static final String messageText = "text";
    public static final String messageImage = ImageMessage.EXT;
    public static final String messageSound = VoiceMessage.EXT;
    public static final String messageVideo = VideoMessage.EXT;
    public static final String messageCustom = CustomMessage.EXT_ACTION;
    public static final String messageCustomVoice = CustomMessage.EXT_VOICE;
    public static final String messageCustomVideo = CustomMessage.EXT_VIDEO;
    public static final String messageRevoke = CustomMessage.EXT_REVOKE;
}
