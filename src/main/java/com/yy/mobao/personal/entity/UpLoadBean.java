/*
 * Public fields filled by JSON parsing; any missing key stays null.
 */
package com.yy.mobao.personal.entity;

/**
 * An uploaded file the server took on: its URL, its small and middle sizes, and update_status ("" taken
 * as it is, "1" waiting for review).
 */
public class UpLoadBean {
    public String url;
    public String smallurl;
    public String midleurl;
    public String update_status;
}
