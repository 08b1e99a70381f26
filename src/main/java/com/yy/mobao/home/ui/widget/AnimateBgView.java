package com.yy.mobao.home.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/**
 * Three rings stacked behind the record/play button that swell and fade one after another while a
 * voice clip is recorded or played: start(0) begins the round, end() stops it.
 */
public class AnimateBgView extends FrameLayout {
    private static final int RINGS = 3;
    private static final long STEP_MILLIS = 500;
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
            addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Index 0 restarts the round; each next ring starts STEP_MILLIS after the one before. */
    public void start(int startIndex) {
        if (startIndex == 0) {
            end();
            animating = true;
        }
        if (!animating || startIndex >= getChildCount()) {
            return;
        }
        getChildAt(startIndex).startAnimation(ringAnimation());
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
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    private static Animation ringAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setRepeatCount(Animation.INFINITE);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(STEP_MILLIS * RINGS);
        return set;
    }
}
