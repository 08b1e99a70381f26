/*
 * The shared player field holds the current clip. start stops and releases the clip before it,
 * builds a fresh MediaPlayer, prepares it asynchronously and starts it once prepared. Completion,
 * a playback error and a failed setup all end in the same way: the player is released and the
 * caller's listener gets one onCompletion. Callers can't tell a finished clip from a failed one
 * through the listener.
 */
package com.yy.mobao.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

/**
 * Plays one voice clip at a time (a URL or a local file) through a MediaPlayer; a new play stops the
 * clip before it. The listener hears of the end of the clip, or of a clip that can't be played.
 */
public class MediaPlayerAudioUtils {
    private static final String TAG = "MediaPlayerAudioUtils";
    /**
     * Created eagerly, so every caller shares one player slot and a play from one screen cuts off
     * a clip started by another.
     */
    private static final MediaPlayerAudioUtils instance = new MediaPlayerAudioUtils();
    /**
     * The player of the current clip. It is null when nothing is loaded or after stop(true).
     */
    private MediaPlayer player;

    public static MediaPlayerAudioUtils getInstance() {
        return instance;
    }

    public void play(String url, MediaPlayer.OnCompletionListener listener) {
        start(url, listener);
    }

    public void play(File file, MediaPlayer.OnCompletionListener listener) {
        start(file == null ? null : file.getAbsolutePath(), listener);
    }

    private void start(String source, MediaPlayer.OnCompletionListener listener) {
        // Releasing the previous player first keeps at most one clip alive. The earlier clip's
        // listener is not told that it was cut off.
        stop(true);
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        // Playback begins only when the asynchronous prepare ends, so the call returns before any
        // sound plays.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> {
            stop(true);
            if (listener != null) {
                listener.onCompletion(mp);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "can't play " + source + ": " + what + "/" + extra);
            stop(true);
            if (listener != null) {
                listener.onCompletion(mp);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also fire the
            // completion listener and the caller hears of the failure only once.
            return true;
        });
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "can't play " + source, e);
            stop(true);
            if (listener != null) {
                listener.onCompletion(mediaPlayer);
            }
        }
    }

    /** Stops the clip playing, without telling its listener; release also frees the player. */
    public void stop(boolean release) {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer == null) {
            return;
        }
        try {
            // isPlaying may throw IllegalStateException on a player in an error state. The catch
            // lets release still run below.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop", e);
        }
        if (release) {
            mediaPlayer.release();
            player = null;
        }
    }
}
