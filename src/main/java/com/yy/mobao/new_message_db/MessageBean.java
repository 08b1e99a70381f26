package com.yy.mobao.new_message_db;

/**
 * One row of the local message table.
 */
public class MessageBean {
    public long _id;
    public String msg_id;
    public String user_id;
    public boolean is_self;
    public String msg_type;
    public String summary;
    public String desrc;
    public long msg_timestamp;
    public int status;
    public boolean peer_read;
}
