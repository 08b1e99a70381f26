/*
 * Read-only holder of the pool answer: errno, content and the list of waiting users.
 */
package com.yy.mobao.speed_call.entity;

import java.util.List;

/**
 * The users waiting in a speed pool: an empty list when nobody is there.
 */
public class Speedpeoples {
    private int errno;
    private String content;
    /**
     * A list rather than one object as in the other speed answers; each element is a user with id,
     * nickname and headpho, all strings.
     */
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String nickname;
        private String headpho;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }
    }
}
