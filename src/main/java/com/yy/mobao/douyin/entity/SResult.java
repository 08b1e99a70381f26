/*
 * Exposes the two status fields through getters only; nothing in this class assigns them.
 */
package com.yy.mobao.douyin.entity;

/**
 * A plain server answer: errno and content.
 */
public class SResult {
    private int errno;
    private String content;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }
}
