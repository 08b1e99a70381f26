/*
 * SeekBar subclass that adapts the platform change listener to a three-callback listener, passing
 * progress both as an int and as a float.
 */
package com.yy.mobao.common.widget.instructseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar (0..100) reporting its progress as it moves, when the finger lifts, and at the end. */
public class BubbleSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        // Null clears the listener instead of wrapping it.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress arrives as an int, so the float equals it (42 gives 42.0). fromUser is
                // dropped, so changes made in code are reported as well.
                listener.onProgressChanged(progress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The lift callback and the final callback both fire when tracking stops, in that
                // order and with the same value.
                listener.getProgressOnActionUp(seekBar.getProgress(), seekBar.getProgress());
                listener.getProgressOnFinally(seekBar.getProgress(), seekBar.getProgress());
            }
        });
    }
}
