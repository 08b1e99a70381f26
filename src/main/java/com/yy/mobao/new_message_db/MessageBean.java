/*
 * Plain holder for one message row, whose stored fields map one to one onto the message table's
 * columns and are filled by MessageDBUtils; booleans are stored there as 0 or 1. has_time and
 * chatMessage live only in memory, and setHasTime derives the time-header flag from two timestamps
 * in seconds.
 */
package com.yy.mobao.new_message_db;

import com.yy.mobao.chat.entity.ChatMessage;

/**
 * One row of the local message table.
 */
public class MessageBean {
    /** Rows further apart than this (seconds) get a time header. */
    static final long TIME_GAP = 5 * 60;

    /**
     * Row id from the insert. It stays 0 until the bean is saved, and MessageDBUtils treats a
     * value of 0 or less as not stored.
     */
    public long _id;
    public String msg_id;
    public String user_id;
    public boolean is_self;
    public String msg_type;
    public String summary;
    public String desrc;
    /**
     * Seconds, not milliseconds: a new outgoing message takes currentTimeMillis()/1000.
     */
    public long msg_timestamp;
    /**
     * One of MessageStatus's values, such as sending, sent or revoked.
     */
    public int status;
    /**
     * Only ever set for my own messages, by updatePeerRead for that peer.
     */
    public boolean peer_read;
    /**
     * Stored as 0 when the message has no sequence number yet.
     */
    public long msg_seq;
    /** The voice clip's URL of a voice message I sent. */
    public String desrc_ext;
    public String voice_path;
    public long voice_duration;
    public String imagelocal_path;
    public String video_path;
    public String video_preview;
    public long video_duration;
    /** Whether the row shows its time above it (not stored). */
    public boolean has_time;
    /** The message being sent, while it is (not stored). */
    transient ChatMessage chatMessage;

    public long get_id() {
        return _id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getSummary() {
        return summary;
    }

    public String getDesrc() {
        return desrc;
    }

    public void setDesrc(String desrc) {
        this.desrc = desrc;
    }

    public long getMsg_timestamp() {
        return msg_timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPeer_read() {
        return peer_read;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public String getDesrc_ext() {
        return desrc_ext;
    }

    public String getVoice_path() {
        return voice_path;
    }

    public long getVoice_duration() {
        return voice_duration;
    }

    public String getImagelocal_path() {
        return imagelocal_path;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getVideo_preview() {
        return video_preview;
    }

    public long getVideo_duration() {
        return video_duration;
    }

    public boolean isHas_time() {
        return has_time;
    }

    /** Shows the time above this row when it comes long enough after the row before (lastTimestamp). */
    public void setHasTime(long timestamp, long lastTimestamp) {
        // The gap must be strictly greater than 300 seconds. For example, 1000 after 700 is
        // exactly 300 and gets no header, while 1001 after 700 does; both values must be in
        // seconds.
        has_time = timestamp - lastTimestamp > TIME_GAP;
    }
}
