/*
 * Mutable holder for the pre-call check's answer, with a getter and a setter per field.
 */
package com.yy.mobao.chat.entity;

/**
 * The server's answer to the check made before a call (UserService.getBeforCallCheck): the longest
 * call the caller's coins allow (seconds), trtc_status ("1": the call goes through TRTC, else the
 * legacy call screens), and, when refused, the message, the pay button's name, the quick-pay link and
 * the pay list.
 */
public class CallCheck {
    /**
     * Seconds; 0 until set.
     */
    private int maxCallTime;
    /**
     * Text, not a flag: only the exact value "1" selects TRTC, so null or any other value means
     * the legacy screens.
     */
    private String trtc_status;
    private String buttonname;
    private String content;
    private String quick_pay;
    /**
     * A single string here, unlike the list on CommonMsgBean's buttons.
     */
    private String pay_list;

    public int getMaxCallTime() {
        return maxCallTime;
    }

    public void setMaxCallTime(int maxCallTime) {
        this.maxCallTime = maxCallTime;
    }

    public String getTrtc_status() {
        return trtc_status;
    }

    public void setTrtc_status(String trtc_status) {
        this.trtc_status = trtc_status;
    }

    /**
     * The getter and setter keep the field's lower-case name.
     */
    public String getbuttonname() {
        return buttonname;
    }

    public void setbuttonname(String buttonname) {
        this.buttonname = buttonname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuick_pay() {
        return quick_pay;
    }

    public void setQuick_pay(String quick_pay) {
        this.quick_pay = quick_pay;
    }

    public String getPay_list() {
        return pay_list;
    }

    public void setPay_list(String pay_list) {
        this.pay_list = pay_list;
    }
}
