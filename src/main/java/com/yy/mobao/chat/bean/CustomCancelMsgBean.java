/*
 * Two public string fields naming the revoker and the revoked message.
 */
package com.yy.mobao.chat.bean;

/**
 * The revoke note of a message: who revoked it and which message.
 */
public class CustomCancelMsgBean {
    public String userid;
    public String msg_id;
}
