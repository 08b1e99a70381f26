/*
 * Eager singleton sharing one group list; clear empties it in place, so every caller sees the
 * change.
 */
package com.yy.mobao.chat.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's groups, cleared at logout.
 */
public class GroupInfo {
    private static final GroupInfo instance = new GroupInfo();
    private final List<String> groups = new ArrayList<>();

    public static GroupInfo getInstance() {
        return instance;
    }

    public void clear() {
        groups.clear();
    }
}
