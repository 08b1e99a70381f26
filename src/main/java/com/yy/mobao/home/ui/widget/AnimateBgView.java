/*
 * Each ring is a full-size translucent oval child with its own endlessly repeating animator, all
 * made once in the constructor. start chains itself through postDelayed, lighting one more ring
 * per step. end cancels the animators and bumps round, so a step still queued sees a stale round
 * and stops.
 */
package com.yy.mobao.home.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Three rings stacked behind the record/play button that swell and fade one after another while a
 * voice clip is recorded or played: start(0) begins the round, end() stops it.
 */
public class AnimateBgView extends FrameLayout {
    private static final int RINGS = 3;
    private static final long STEP_MILLIS = 500;
    private final ObjectAnimator[] animators = new ObjectAnimator[RINGS];
    private boolean animating = false;
    /** Bumped by end(), so steps posted by an earlier round do nothing. */
    private int round = 0;

    public AnimateBgView(Context context) {
        this(context, null);
    }

    public AnimateBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < RINGS; i++) {
            View ring = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0x33F7B500);
            ring.setBackground(shape);
            ring.setAlpha(0f);
            addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            animators[i] = ObjectAnimator.ofPropertyValuesHolder(ring,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f, 1f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
            // A cycle lasts STEP_MILLIS times RINGS, so rings started 500 ms apart stay evenly
            // spaced in the 1500 ms cycle.
            animators[i].setDuration(STEP_MILLIS * RINGS);
            animators[i].setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    /** Index 0 restarts the round; each next ring starts STEP_MILLIS after the one before. */
    public void start(int startIndex) {
        if (startIndex == 0) {
            // Ending first means a second start(0) mid-animation restarts from the first ring
            // rather than running two chains.
            end();
            animating = true;
        }
        // After end, any nonzero index stops here; index 3 ends the chain once all rings run.
        if (!animating || startIndex >= RINGS) {
            return;
        }
        animators[startIndex].start();
        // E.g. start(0) then end() within 500 ms raises round, so the posted start(1) is dropped.
        int thisRound = round;
        postDelayed(() -> {
            if (thisRound == round) {
                start(startIndex + 1);
            }
        }, STEP_MILLIS);
    }

    /** Stops the pending steps and every ring's animation. */
    public void end() {
        animating = false;
        round++;
        for (int i = 0; i < RINGS; i++) {
            animators[i].cancel();
            // cancel leaves a ring at its current frame, so alpha is zeroed to hide it at once.
            getChildAt(i).setAlpha(0f);
        }
    }

    public boolean isAnimating() {
        return animating;
    }
}
