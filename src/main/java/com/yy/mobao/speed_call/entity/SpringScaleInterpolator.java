package com.yy.mobao.speed_call.entity;

import android.view.animation.Interpolator;

/**
 * A spring: overshoots and settles at the end; factor is the spring's stiffness (smaller, more
 * bounces).
 */
public class SpringScaleInterpolator implements Interpolator {
    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
