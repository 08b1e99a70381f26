/*
 * Both fields start as empty strings, so an unfilled tip reads "" and never null.
 */
package com.yy.mobao.chat.model;

/**
 * The charge tip shown before a message is sent: its title and hint.
 */
public class MsgPay {
    public String title = "";
    public String hint = "";
}
