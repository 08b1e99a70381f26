/*
 * Animates by posting a Runnable to the view itself. start() posts tick; each tick advances frame,
 * redraws and reposts itself 120 ms later until animating is false. onDraw passes frame plus the
 * bar index through a sine to get each bar's height, so neighbouring bars are out of phase.
 */
package com.yy.mobao.fate_call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sound wave beside a voice memo: a row of bars that rise and fall while the memo plays
 * (start() to end()), and stand still at a low height otherwise.
 */
public class VoiceAnimateView extends View {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating = false;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that runs after animating was cleared ends the loop without reposting.
            if (!animating) return;
            frame++;
            invalidate();
            postDelayed(this, 120);
        }
    };

    public VoiceAnimateView(Context context) {
        super(context);
    }

    public VoiceAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceAnimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // A second start would queue a second tick and double the speed.
        if (animating) return;
        animating = true;
        post(tick);
    }

    public void end() {
        animating = false;
        removeCallbacks(tick);
        // Reset so the next start begins from the same shape.
        frame = 0;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xFFFFFFFF);
        // Nine slots hold five bars and four gaps, so the last bar ends at the right edge; 90 px
        // gives slot = 10.
        float slot = getWidth() / (float) (BARS * 2 - 1);
        for (int i = 0; i < BARS; i++) {
            // Height runs from 30% to 100% of the view. For example, at frame 0 bar 1 has sin(0.8)
            // ≈ 0.717, giving 0.3 + 0.7 × 0.717 ≈ 0.80.
            float level = animating ? 0.3f + 0.7f * Math.abs((float) Math.sin((frame + i) * 0.8)) : 0.3f;
            float h = getHeight() * level;
            float top = (getHeight() - h) / 2;
            canvas.drawRect(i * 2 * slot, top, i * 2 * slot + slot, top + h, paint);
        }
    }
}
