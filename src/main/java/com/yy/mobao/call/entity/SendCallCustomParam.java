/*
 * Public string fields with no logic, all null until set; charmvalue and plutevalue are strings
 * too.
 */
package com.yy.mobao.call.entity;

/** The call partner's profile as the call screens show it. */
public class SendCallCustomParam {
    public String headpho;
    public String nickname;
    public String sex;
    public String charmvalue;
    public String plutevalue;
    public String signature;
    /** "1" when the partner passed the real-person check. */
    public String authentication;
}
