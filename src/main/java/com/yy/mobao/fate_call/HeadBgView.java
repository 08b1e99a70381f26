/*
 * Draws a pulsing halo behind the avatar. Four 90 × 93 dp views with the same background shape are
 * stacked in the centre, and from 100 ms after construction each gets the head_bg_view_animation
 * in turn, about 500 ms apart. start(0) resets and arms the sequence. Each step sleeps on a
 * short-pool thread, then posts the next step back to the UI thread. end() clears animating, so
 * steps not yet run stop, and it clears every child's animation.
 */
package com.yy.mobao.fate_call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.yy.mobao.R;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.utils.DimenUtil;

public class HeadBgView extends RelativeLayout {
    /**
     * Checked on the UI thread before each chained step; end() sets it false.
     */
    private boolean animating = false;


    public HeadBgView(Context context) {
        super(context);
        init(context);
    }

    public HeadBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The four children are identical, and child order sets the order in which they pulse.
        for (int i = 0; i < 4; i++) {
            View view = new View(context);
            view.setBackgroundResource(R.drawable.view_head_bg_shape);
            LayoutParams layoutParams = new LayoutParams((int) DimenUtil.dp2px(context, 90), (int) DimenUtil.dp2px(context, 93));
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(view, layoutParams);
        }
        // The first pass starts 100 ms after construction, through the view's own message queue.
        postDelayed(() -> start(0), 100);
    }

    public void start(int startIndex) {
        // Only a fresh start at index 0 clears running animations and sets animating; higher
        // indexes continue the chain.
        if (startIndex == 0) {
            end();
            animating = true;
        }

        int childCount = getChildCount();
        // With four children, index 4 returns here, so one pass covers indexes 0 to 3 with three
        // waits of 500 ms between them.
        if (startIndex >= childCount) return;
        if (childCount <= 0) return;
        View view = getChildAt(startIndex);
        view.startAnimation(getViewAnimation());
        // The wait runs off the UI thread, and post() brings the next step back to it.
        ThreadManager.getShortPool().execute(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            post(() -> {
                if (animating) {
                    start(startIndex + 1);
                }
            });
        });
    }

    /**
     * The activity's recycle() calls this, as does start(0).
     */
    public void end() {
        animating = false;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            try {
                childAt.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Each call loads a new Animation instance, so every child gets its own.
     */
    private Animation getViewAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.head_bg_view_animation);
    }
}
