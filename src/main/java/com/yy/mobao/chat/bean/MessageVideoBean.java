package com.yy.mobao.chat.bean;

/**
 * The video message that an upload callback reports on.
 */
public class MessageVideoBean {
}
