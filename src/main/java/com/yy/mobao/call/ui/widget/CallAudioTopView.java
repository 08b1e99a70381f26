/*
 * Inflates view_call_audio_top into this LinearLayout as the top strip of the audio call screen
 * and holds a reference to its ll_calling_layout container.
 */
package com.yy.mobao.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.yy.mobao.R;

public class CallAudioTopView extends LinearLayout {

    private LinearLayout ll_calling_layout;

    public CallAudioTopView(Context context) {
        super(context);
        initView();
    }

    public CallAudioTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_audio_top, this);

        // The reference is private and has no accessor, so only this class can reach the calling
        // container through it.
        ll_calling_layout = findViewById(R.id.ll_calling_layout);
    }

    public void bindData() {

    }

    public enum ActionType {

    }
}
