/*
 * Single-method listener that receives the headset state as an int flag.
 */
package com.yy.mobao.chat.event;

/** Told by HeadsetReceiver when a wired headset is plugged (1) or unplugged (0). */
public interface HeadsetCallback {
    void setMode(int isHeadset);
}
