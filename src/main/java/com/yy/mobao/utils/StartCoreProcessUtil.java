/*
 * Starts IMEventService from the application context, so a caller needs no Activity and may call
 * it repeatedly.
 */
package com.yy.mobao.utils;

import android.content.Context;
import android.content.Intent;

import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.impush.IMEventService;

/**
 * Keeps the IM core service running: starts IMEventService, which logs in and listens for messages.
 */
public class StartCoreProcessUtil {

    public static void start() {
        Context context = MiChatApplication.getContext();
        try {
            // On newer Android versions, startService from the background throws
            // IllegalStateException.
            context.startService(new Intent(context, IMEventService.class));
        } catch (IllegalStateException e) {
            // not allowed from the background; the foreground start in the Application covers it
        }
    }
}
