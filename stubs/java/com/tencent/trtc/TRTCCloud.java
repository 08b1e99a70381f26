/*
 * Stand-in for Tencent TRTC's TRTCCloud: no media, no network. One shared instance keeps the
 * listener; enterRoom and exitRoom report onEnterRoom / onExitRoom on the Android main thread,
 * to whatever listener is set when the callback runs. No remote users ever appear. Preview,
 * audio, beauty, encoder, remote-view and mix calls are accepted and ignored.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static TRTCCloud sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener mListener;

    /** Margins of the SDK's debug overlay; there is no overlay here, so the values are dropped. */
    public static class TRTCViewMargin {
        public TRTCViewMargin(float left, float right, float top, float bottom) {
        }
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mListener = null;
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * The params and scene are ignored and entry always succeeds: the callback gets a positive
     * elapsed time of at least 1 ms, whereas the real SDK reports a negative error code through
     * onEnterRoom when entering fails, such as on a bad userSig.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    public void exitRoom() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void switchCamera() {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void setAudioRoute(int route) {
    }

    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallParam) {
    }

    public void setPriorRemoteVideoStreamType(int streamType) {
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }
}
