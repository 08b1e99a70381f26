/*
 * Registers the single channel that push notifications are posted to. initPush has to run before
 * anything posts on CHANNEL_ID on Android 8.0 and later, which require a channel.
 */
package com.yy.mobao.push.system;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.yy.mobao.app.MiChatApplication;

/**
 * Sets up push notifications: the channel they are posted on. No vendor push service is
 * registered here.
 */
public class PushManager {
    public static final String CHANNEL_ID = "push";

    public static void initPush() {
        // Channels exist only from API 26. Creating an existing id again does not add a second
        // channel, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) MiChatApplication.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push",
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
