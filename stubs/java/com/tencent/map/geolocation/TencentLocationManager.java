/*
 * Stand-in for Tencent's location SDK's TencentLocationManager (the served AAR fails the JVM's bytecode
 * verifier). There is no positioning here: each request is answered once, later on the main thread,
 * with ERROR_NETWORK and no position, unless removeUpdates came first; there is no last known fix.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Set<TencentLocationListener> listeners = new HashSet<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** 0: the listener is registered (its answer follows). */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onLocationChanged(NO_FIX, TencentLocation.ERROR_NETWORK, "no location service");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    public TencentLocation getLastKnownLocation() {
        return null;
    }

    private static final TencentLocation NO_FIX = new TencentLocation() {
        @Override
        public double getLatitude() {
            return 0;
        }

        @Override
        public double getLongitude() {
            return 0;
        }

        @Override
        public float getAccuracy() {
            return 0;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getAddress() {
            return "";
        }
    };
}
