/*
 * Draws five bars of alternating half and full height, coloured by the playing flag. start() and
 * stop() only flip the flag and redraw, so the bars change colour but never move.
 */
package com.yy.mobao.douyin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bars beside a profile's voice signature: still while it is silent, lit while it plays.
 */
public class VoiceAnimateView2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;

    public VoiceAnimateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(playing ? Color.parseColor("#ff476a") : Color.LTGRAY);
        int bars = 5;
        // The width is split into ten equal slots, and bars fill every other one. For example, 100
        // px wide gives w = 10, with bars starting at 0, 20, 40, 60 and 80.
        float w = getWidth() / (bars * 2f);
        for (int i = 0; i < bars; i++) {
            // Even-indexed bars are half height and odd ones full height, each centred vertically.
            float h = getHeight() * (i % 2 == 0 ? 0.5f : 1f);
            canvas.drawRect(i * 2 * w, (getHeight() - h) / 2, i * 2 * w + w, (getHeight() + h) / 2, paint);
        }
    }
}
