package com.yy.mobao.call.entity;

/** The call partner's profile as the call screens show it. */
public class SendCallCustomParam {
    public String headpho;
    public String nickname;
    public String sex;
    public String charmvalue;
    public String plutevalue;
    public String signature;
    /** "1" through the real-person check, "0" not. */
    public String authentication;
}
