/*
 * Holds the logged-in IM id in one eagerly created, process-wide instance. The id is null until
 * setId is called and is kept only in memory.
 */
package com.yy.mobao.personal.entity;

/**
 * The logged-in IM identity.
 */
public class UserInfo {
    private static final UserInfo instance = new UserInfo();
    private String id;

    public static UserInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
