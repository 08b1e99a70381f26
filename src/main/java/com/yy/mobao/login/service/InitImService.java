/*
 * Runs as a one-shot started service that loads the saved session into UserSession's memory and
 * then stops itself without waiting for more work.
 */
package com.yy.mobao.login.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.yy.mobao.login.entity.UserSession;

/**
 * Prepares the IM login: loads the saved session (user id and IM sig) into memory, then stops.
 */
public class InitImService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, InitImService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread and reads the preferences synchronously before the service
        // stops.
        UserSession.initSession();
        // Passing startId stops the service only if no newer start request has arrived in the
        // meantime.
        stopSelf(startId);
        // If the process is killed, the service is not restarted, so the load happens only on an
        // explicit start().
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
