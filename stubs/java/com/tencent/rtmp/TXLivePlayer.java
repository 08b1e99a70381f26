/*
 * Stand-in for Tencent LiteAV's TXLivePlayer: no media. startPlay reports PLAY_EVT_PLAY_BEGIN
 * to the play listener set at that moment, on the Android main thread; view, config, decode
 * and render settings are accepted and ignored.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    /**
     * Returns 0 for any url, even an empty one, where the real player returns a negative code; no
     * progress events ever follow PLAY_BEGIN here.
     */
    public int startPlay(String url, int playType) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener listener = mListener;
                if (listener != null) {
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    public void stopPlay(boolean clearLastFrame) {
    }
}
