/*
 * Stand-in for the iLive SDK's AVVideoView: one video slot of an AVRootView, showing the stream
 * of the user named by getIdentifier() (null while the slot is empty). Nothing is rendered here;
 * the slot keeps its layout settings.
 */
package com.tencent.ilivesdk.view;

import android.view.GestureDetector;

public class AVVideoView {
    String identifier;
    boolean mirror;
    private int posLeft;
    private boolean dragable;
    private GestureDetector.SimpleOnGestureListener gestureListener;

    public String getIdentifier() {
        return identifier;
    }

    /** Width in pixels of the rendered video; 0, as nothing is rendered. */
    public int getWidth() {
        return 0;
    }

    public void setPosLeft(int left) {
        posLeft = left;
    }

    public void autoLayout() {
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureListener = listener;
    }
}
