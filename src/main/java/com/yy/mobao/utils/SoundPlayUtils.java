/*
 * Holds one SoundPool in an eagerly created singleton. The pool is built lazily by init, so init
 * must run before anything plays through it.
 */
package com.yy.mobao.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The app's sound pool for short prompt sounds.
 */
public class SoundPlayUtils {
    private static final SoundPlayUtils instance = new SoundPlayUtils();
    private SoundPool soundPool;

    public static SoundPlayUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (soundPool == null) {
            // Later init calls keep the first pool, and the context is not used. At most two
            // sounds play at once, and they are marked as notification audio.
            soundPool = new SoundPool.Builder().setMaxStreams(2)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                    .build();
        }
    }
}
