/*
 * Immutable event holding one flag, fixed at construction and read through isShow.
 */
package com.yy.mobao.home.event;

/**
 * A gift animation shows (true) over the screen; the video call screens bring back their controls
 * for it.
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
