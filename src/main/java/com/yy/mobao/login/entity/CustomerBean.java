/*
 * Holds the server's description of a blocked account, read-only through its getters: the user id,
 * password, sex and IM sig of its session, the message to show the user and the customer-service
 * link to open.
 */
package com.yy.mobao.login.entity;

/**
 * A blocked account as the server describes it: its session, the message to show, and the
 * customer-service link.
 */
public class CustomerBean {
    private String userid;
    private String pwd;
    private String sex;
    private String usersig;
    private String message;
    private String gotourl;

    public String getUserid() {
        return userid;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSex() {
        return sex;
    }

    public String getUsersig() {
        return usersig;
    }

    public String getMessage() {
        return message;
    }

    public String getGotourl() {
        return gotourl;
    }
}
