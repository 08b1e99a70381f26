/*
 * Turns each connectivity broadcast into one flag, whether an active network is connected, and
 * posts it on the default EventBus; any other action is ignored.
 */
package com.yy.mobao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.mobao.common.event.NetworkStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receiver of CONNECTIVITY_ACTION, registered by the Application; posts a NetworkStateEvent so that
 * the IM service logs in again once the network is back.
 */
public class NetworkChange extends BroadcastReceiver {
    private static NetworkChange instance;

    /**
     * Created on the first call and returned afterwards, so registering and unregistering can use
     * the same receiver object.
     */
    public static NetworkChange getInstance() {
        if (instance == null) {
            instance = new NetworkChange();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as disconnected, so the event carries
        // false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        EventBus.getDefault().post(new NetworkStateEvent(info != null && info.isConnected()));
    }
}
