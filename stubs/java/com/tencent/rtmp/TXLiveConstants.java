/*
 * Stand-in for Tencent LiteAV's TXLiveConstants: the render and play-event constants the app
 * and the player stand-ins use.
 */
package com.tencent.rtmp;

public class TXLiveConstants {

    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int RENDER_ROTATION_PORTRAIT = 0;

    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;

    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";

    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
}
