/*
 * Mirrors the voice service for video: a static flag set in onCreate and cleared in onDestroy.
 * onBind returns null, so the service is started, not bound.
 */
package com.yy.mobao.newcall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps a minimised speed-match video call running; isStarted is true while it runs, so that no
 * other call screen opens meanwhile.
 */
public class FloatingSpeedVideoDisplayService extends Service {
    /**
     * In-memory only; other code reads it to know whether a minimised speed video call is running.
     */
    public static boolean isStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
    }

    @Override
    public void onDestroy() {
        isStarted = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
