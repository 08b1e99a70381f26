/*
 * Stand-in for the iLive SDK's AVRootView: the layout view holding the 10 video slots
 * (AVVideoView) of a call. No video is rendered; slots are empty until a call assigns users.
 */
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {
    private static final int MAX_VIEWS = 10;
    private final AVVideoView[] views = new AVVideoView[MAX_VIEWS];
    private boolean autoOrientation = true;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_VIEWS; i++) {
            views[i] = new AVVideoView();
        }
    }

    public void setAutoOrientation(boolean auto) {
        autoOrientation = auto;
    }

    /** The slot at index, or null outside 0..9. */
    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < MAX_VIEWS ? views[index] : null;
    }

    /** Index of the slot showing identifier, or -1. srcType (camera, screen) is not told apart. */
    public int findUserViewIndex(String identifier, int srcType) {
        for (int i = 0; i < MAX_VIEWS; i++) {
            if (identifier != null && identifier.equals(views[i].identifier)) {
                return i;
            }
        }
        return -1;
    }

    /** Swaps the users (and mirroring) shown in two slots. */
    public void swapVideoView(int src, int dst) {
        AVVideoView a = views[src];
        AVVideoView b = views[dst];
        String id = a.identifier;
        a.identifier = b.identifier;
        b.identifier = id;
        boolean mirror = a.mirror;
        a.mirror = b.mirror;
        b.mirror = mirror;
    }
}
