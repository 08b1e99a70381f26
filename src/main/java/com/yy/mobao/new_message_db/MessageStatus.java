/*
 * Named int codes for a message's send state; they are not contiguous (revoked is 6), so compare
 * against the constants rather than a range.
 */
package com.yy.mobao.new_message_db;

/**
 * The sending state of a stored message (MessageBean.status); 0 for a received one.
 */
public class MessageStatus {
    public static final int msg_sending = 1;
    public static final int msg_send_succ = 2;
    public static final int msg_send_fail = 3;
    public static final int msg_has_revoked = 6;
}
