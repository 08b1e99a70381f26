package com.yy.mobao.chat.model;

/**
 * A missed call shown on the new-conversation screen.
 */
public class MissCallRecordBean {
}
