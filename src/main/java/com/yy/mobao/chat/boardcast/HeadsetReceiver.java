/*
 * Receiver that turns headset plug broadcasts into calls on the HeadsetCallback given at
 * construction; that callback is fixed for the receiver's lifetime.
 */
package com.yy.mobao.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.mobao.chat.event.HeadsetCallback;

/** Hears ACTION_HEADSET_PLUG and tells the call screen the headset's state (extra "state": 1 plugged). */
public class HeadsetReceiver extends BroadcastReceiver {
    private final HeadsetCallback callback;

    public HeadsetReceiver(HeadsetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The hasExtra check keeps a broadcast without "state" from reporting 0 (unplugged) by
        // default.
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.hasExtra("state")) {
            callback.setMode(intent.getIntExtra("state", 0));
        }
    }
}
