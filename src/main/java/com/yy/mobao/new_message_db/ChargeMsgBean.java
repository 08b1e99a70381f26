/*
 * Holds four strings that describe one charge message, with plain getters and setters and no
 * validation. Every field starts null, and every value, including chargeValue, is kept as text, so
 * callers must parse any numbers themselves.
 */
package com.yy.mobao.new_message_db;

public class ChargeMsgBean {

    /**
     * msgSeq : 2222222222222
     * msgRand : 2222222222222
     * chargeValue : 2
     * peer : 2
     */

    private String msgSeq;  //db中的msg_id
    private String msgRand;//用来标识该次充值的请求
    private String chargeValue;//充值的金额
    private String peer;//对方的userid

    public void setMsgRand(String msgRand) {
        this.msgRand = msgRand;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getMsgRand() {
        return msgRand;
    }

    public String getPeer() {
        return peer;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public String getChargeValue() {
        return chargeValue;
    }

    /**
     * Stores the text as given; a value such as "2" is not checked to be numeric or positive.
     */
    public void setChargeValue(String chargeValue) {
        this.chargeValue = chargeValue;
    }
}
