/*
 * Eagerly created singleton whose only operation here is clearing its list; every caller shares
 * the same instance and list.
 */
package com.yy.mobao.chat.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's friends, cleared at logout.
 */
public class FriendshipInfo {
    private static final FriendshipInfo instance = new FriendshipInfo();
    private final List<String> friends = new ArrayList<>();

    public static FriendshipInfo getInstance() {
        return instance;
    }

    public void clear() {
        friends.clear();
    }
}
