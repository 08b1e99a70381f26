/*
 * Inflates the recording hint view. showRecording shows it with the recording text, and release
 * hides it, either at once or after showing the too-short text.
 */
package com.yy.mobao.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobao.R;

/**
 * Shown while a voice clip is being recorded.
 */
public class VoiceSendingView extends RelativeLayout {
    private final TextView hint;

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_voice_sending, this, true);
        hint = findViewById(R.id.voice_sending_hint);
    }

    public void showRecording() {
        // The text is reset each time because release may have left the too-short hint in place.
        hint.setText(R.string.chat_voice_recording);
        setVisibility(VISIBLE);
    }

    /** Hides it; a too short clip shows its hint first. */
    public void release(boolean tooShort) {
        if (tooShort) {
            hint.setText(R.string.chat_voice_too_short);
            // The too-short hint stays visible for 800 ms before the view hides.
            postDelayed(() -> setVisibility(GONE), 800);
        } else {
            setVisibility(GONE);
        }
    }
}
