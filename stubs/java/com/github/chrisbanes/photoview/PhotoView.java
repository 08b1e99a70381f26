/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView 2.x, served only from JitPack): an
 * ImageView showing the whole photo (no pinch zoom) that reports taps to its OnPhotoTapListener.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(v -> {
            if (onPhotoTapListener != null) {
                onPhotoTapListener.onPhotoTap(this, lastX, lastY);
            }
        });
    }

    private float lastX = 0.5f;
    private float lastY = 0.5f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0 && getHeight() > 0) {
            lastX = event.getX() / getWidth();
            lastY = event.getY() / getHeight();
        }
        return super.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }
}
