package com.yy.mobao.message;

/**
 * 发送消息队列
 */
public class MessageQueue {
}
