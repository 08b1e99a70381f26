/*
 * Filled only by JSON parsing, since it has no setters; a missing status stays 0, which reads as
 * under review.
 */
package com.yy.mobao.personal.entity;

/**
 * The user's real-person check (UserService.getAuthStatus): status 0 under review, 1 passed, 2 not
 * passed (url: the page to take the check on), the head picture and the photo taken for it.
 */
public class AuthStatusBean {
    private int status;
    private String url;
    private String avatar;
    private String photo;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoto() {
        return photo;
    }
}
