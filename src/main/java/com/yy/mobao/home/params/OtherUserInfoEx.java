/*
 * Plain data holder of three public strings, read and written directly.
 */
package com.yy.mobao.home.params;

/**
 * The kept profile of another user as a conversation row shows it: nickname and head picture.
 */
public class OtherUserInfoEx {
    public String userid;
    public String nickname;
    public String headpho;
}
