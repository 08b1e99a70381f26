package com.yy.mobao.chat.bean;

/**
 * The voice message that an upload callback reports on.
 */
public class MessageVoiceBean {
}
