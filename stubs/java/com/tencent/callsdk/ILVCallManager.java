/*
 * Stand-in for the iLive call SDK's ILVCallManager. iLive calls are not available here (the app's
 * calls run over TRTC and IM signalling): there is never a call in progress, so rejecting or
 * ending one does nothing, and the lifecycle hooks have nothing to pause or release.
 */
package com.tencent.callsdk;

import com.tencent.ilivesdk.view.AVRootView;

public class ILVCallManager {
    private static final ILVCallManager INSTANCE = new ILVCallManager();

    public static ILVCallManager getInstance() {
        return INSTANCE;
    }

    /** The view a call's video would be shown in; no call ever starts, so it stays empty. */
    public void initAvView(AVRootView view) {
    }

    public void rejectCall(int callId) {
    }

    public void endCall(int callId) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The SDK's own spelling. */
    public void onDestory() {
    }
}
