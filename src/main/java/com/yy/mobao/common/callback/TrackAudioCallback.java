/*
 * Listener with two notifications, start and complete, and no payload.
 */
package com.yy.mobao.common.callback;

public interface TrackAudioCallback {
    void start();
    void complete();
}
