/*
 * Cancels a status-bar notification by id through the system NotificationManager, which is fetched
 * from the application context on every call.
 */
package com.yy.mobao.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.yy.mobao.app.MiChatApplication;

/**
 * The app's notifications in the status bar.
 */
public class NotificationsUtils {

    /** Takes down the notification with this id, if it is up. */
    public static void cancel(int id) {
        NotificationManager manager = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // When no NotificationManager is returned, the cancel is skipped without an error.
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
