package com.yy.mobao.chat.bean;

/**
 * A missed call shown at the top of the conversation list.
 */
public class CallUserListBean {
}
