/*
 * A Gson-mapped holder of one call signal: a call screen fills it, turns it into JSON with Gson,
 * and sends it as a custom message's data, while the receiver parses the same JSON back. Gson
 * matches JSON keys to the field names exactly as written, so the mixed styles (sends_id, Sender,
 * AVRoomID) are the wire keys themselves, and renaming a field changes the message format. Some
 * fields have only a setter (ext, time, Sender, AVRoomID, CallType) and is_online has only a
 * getter, so each is either only written for sending or only filled by parsing.
 */
package com.yy.mobao.newcall;

/**
 * Call signal carried as JSON in the data of an IM custom message. status is one of the
 * MiChatApplication Call_* codes ("1" invite .. "7" system end); Sender, AVRoomID, CallType and
 * UserAction are named as in MessageIncome, which reads the same JSON for "CallNotification".
 */
public class ChatSysBean {
    /**
     * Kept as a String and compared with the string Call_* codes; the end of a call sets it to
     * Call_End before the bean is sent.
     */
    private String status;
    private String sends_id;
    private String meet_id;
    private long max_call_time;
    /**
     * The numeric room; the ending code copies it into AVRoomID as text (room_id + "") because the
     * receiver reads AVRoomID.
     */
    private int room_id;
    private String ext;
    private long time;
    /**
     * Spelled as the JSON key; a rename would leave it false on every parsed signal.
     */
    private boolean exption;
    private boolean is_online;
    /**
     * Capitalised to match the JSON key the receiver reads, so it is assigned without this.
     */
    private String Sender;
    private String AVRoomID;
    private String CallType;
    private int UserAction;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSends_id() {
        return sends_id;
    }

    public void setSends_id(String sends_id) {
        this.sends_id = sends_id;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public long getMax_call_time() {
        return max_call_time;
    }

    public void setMax_call_time(long max_call_time) {
        this.max_call_time = max_call_time;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isExption() {
        return exption;
    }

    public void setExption(boolean exption) {
        this.exption = exption;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public void setAVRoomID(String AVRoomID) {
        this.AVRoomID = AVRoomID;
    }

    public void setCallType(String callType) {
        CallType = callType;
    }

    public int getUserAction() {
        return UserAction;
    }

    public void setUserAction(int userAction) {
        UserAction = userAction;
    }
}
