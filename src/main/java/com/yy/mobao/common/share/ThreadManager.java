/*
 * Static thread pools and main-thread helpers shared across the app: a fixed pool of three threads
 * for short jobs, an unbounded cached pool for jobs that block, and a Handler on the main looper
 * for delayed and cross-thread posts.
 */
package com.yy.mobao.common.share;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's worker pools and main-thread helpers: the short pool for quick jobs, the long pool for
 * jobs that wait.
 */
public class ThreadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * At most three jobs run at once and the rest queue, so a long-blocking job here holds up the
     * quick ones.
     */
    private static final ExecutorService SHORT_POOL = Executors.newFixedThreadPool(3);
    private static final ExecutorService LONG_POOL = Executors.newCachedThreadPool();

    public static ExecutorService getShortPool() {
        return SHORT_POOL;
    }

    public static ExecutorService getLongPool() {
        return LONG_POOL;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Posts the EventBus event on the main thread after the delay. */
    public static void postEventDelayed(Object event, long delayMillis) {
        MAIN.postDelayed(() -> EventBus.getDefault().post(event), delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Already on the main thread, the runnable runs inline before this call returns; from any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
