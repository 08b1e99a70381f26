/*
 * Shows a gift bitmap using the view's ViewPropertyAnimator. It grows from 0.3 to full size over
 * 600 ms, holds for 800 ms, then fades over 400 ms, so m_viewCallBack hears code 1 about 1.8 s
 * after start(). The view is GONE except while animating.
 */
package com.yy.mobao.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Plays a sent gift over the screen: its picture grows in the middle, then fades out; the view is
 * then hidden and m_viewCallBack is told (code 1: the animation ended).
 */
public class ChatGiftAnimation extends ImageView {
    /**
     * This is optional: when it is null the view still hides at the end, but nobody is told.
     */
    public FastCallBack m_viewCallBack;

    public ChatGiftAnimation(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
        setVisibility(View.GONE);
    }

    public ChatGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        setVisibility(View.GONE);
    }

    public void setGiftResource(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /** Starts the animation; a start while it runs begins it again. */
    public void start(boolean fade) {
        // Cancelling first drops a running grow or fade, so a restart begins again from 0.3 scale.
        animate().cancel();
        setVisibility(View.VISIBLE);
        setAlpha(1f);
        setScaleX(0.3f);
        setScaleY(0.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(600).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator keeps its listener, so it is cleared here; otherwise the fade's end
                // would rerun this method and fade forever. With fade false the alpha stays 1, but
                // the 1.2 s wait still runs before hiding.
                animate().setListener(null).alpha(fade ? 0f : 1f).setStartDelay(800).setDuration(400)
                        .withEndAction(() -> {
                            setVisibility(View.GONE);
                            if (m_viewCallBack != null) {
                                m_viewCallBack.callback(1, null);
                            }
                        });
            }
        });
    }

    /** Stops the animation where it is, without telling m_viewCallBack. */
    public void stop() {
        animate().setListener(null).cancel();
    }
}
