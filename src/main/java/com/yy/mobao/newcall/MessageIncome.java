/*
 * Carries an incoming call message: the sender, the room id as text, the call type and a user
 * action code, each with a getter and setter.
 */
package com.yy.mobao.newcall;

public class MessageIncome {


    private String Sender;
    private String AVRoomID;
    private String CallType;
    private int UserAction;


    public MessageIncome() {
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public String getSender() {
        return Sender;
    }

    public void setAVRoomID(String AVRoomID) {
        this.AVRoomID = AVRoomID;
    }

    public String getAVRoomID() {
        return AVRoomID;
    }

    /**
     * Parses AVRoomID into an int and returns 0 if the value is null, not numeric or out of int
     * range. For example, "1234" gives 1234 and "abc" gives 0.
     */
    public int getRoomId() {
        int i = 0;
        try {
            i = Integer.parseInt(AVRoomID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public int getUserAction() {
        return UserAction;
    }

    public void setUserAction(int UserAction) {
        this.UserAction = UserAction;
    }

    public String getCallType() {
        return CallType;
    }

    public void setCallType(String CallType) {
        this.CallType = CallType;
    }
}
