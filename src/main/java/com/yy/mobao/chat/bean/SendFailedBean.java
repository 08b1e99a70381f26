package com.yy.mobao.chat.bean;

/**
 * A message whose sending failed, kept for resending.
 */
public class SendFailedBean {
}
