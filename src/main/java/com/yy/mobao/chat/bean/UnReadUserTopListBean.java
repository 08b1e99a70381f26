/*
 * Single public field naming the user with unread messages.
 */
package com.yy.mobao.chat.bean;

/**
 * A user with unread messages shown at the top of the conversation list.
 */
public class UnReadUserTopListBean {
    public String userid;
}
