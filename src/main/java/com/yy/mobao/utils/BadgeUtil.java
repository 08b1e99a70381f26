/*
 * Stores the count in MiChatApplication.BadgeNum and pushes it to the launcher icon through
 * ShortcutBadger.
 */
package com.yy.mobao.utils;

import com.yy.mobao.app.MiChatApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The unread count on the launcher icon.
 */
public class BadgeUtil {

    public static void setBadgeNum(int num) {
        MiChatApplication.BadgeNum = num;
        ShortcutBadger.applyCount(MiChatApplication.getContext(), num);
    }
}
