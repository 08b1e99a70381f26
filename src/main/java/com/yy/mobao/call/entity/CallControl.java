/*
 * Holds three flags for the call screen's buttons, starting with the loudspeaker and microphone on
 * and the front camera in use. Each toggle only flips its flag; applying the change to the devices
 * is left to the caller.
 */
package com.yy.mobao.call.entity;

import com.tencent.ilivesdk.view.AVRootView;

/**
 * The state of a call's devices as the control bars show it: loudspeaker or earpiece, microphone
 * on or off, front or back camera. The screens route the audio themselves (ILiveSDKManager).
 */
public class CallControl {
    private final AVRootView avRootView;
    private boolean speaker = true;
    private boolean micEnable = true;
    /**
     * false means the front camera, so a call starts on it.
     */
    private boolean backCamera;

    public CallControl(AVRootView avRootView) {
        this.avRootView = avRootView;
    }

    public boolean isSpeaker() {
        return speaker;
    }

    public void setSpeaker(boolean speaker) {
        this.speaker = speaker;
    }

    /** Turns the microphone off when on and on when off. */
    public void changeMic() {
        micEnable = !micEnable;
    }

    /** The code's spelling. */
    public boolean isMicEnalbe() {
        return micEnable;
    }

    public void switchCamera() {
        backCamera = !backCamera;
    }

    public boolean isBackCamera() {
        return backCamera;
    }
}
