package com.yy.mobao.home.event;

/**
 * A gift's animation starts (show true) or ends over a video call: the call's controls are shown
 * while it plays.
 */
public class ShowGiftAnimationEvent {
    private final boolean show;

    public ShowGiftAnimationEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
