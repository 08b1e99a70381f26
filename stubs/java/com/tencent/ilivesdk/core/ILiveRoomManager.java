/*
 * Stand-in for the iLive SDK's ILiveRoomManager. There are no iLive audio/video rooms here:
 * beauty and whitening have no video to act on, and quitRoom succeeds (there is no room to leave).
 */
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public void enableBeauty(float value) {
    }

    public void enableWhite(float value) {
    }

    public <T> void quitRoom(final ILiveCallBack<T> callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(null));
        }
    }
}
