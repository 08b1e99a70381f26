/*
 * Moves the voice-call stream volume one step up or down and shows the system volume panel. The
 * AudioManager passed in must not be null.
 */
package com.yy.mobao.utils;

import android.media.AudioManager;

/** Call volume steps for the volume keys on a call screen. */
public class PlayMedia {
    public static void setCallUpVolume(AudioManager am) {
        am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void setCallDownVolume(AudioManager am) {
        am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
