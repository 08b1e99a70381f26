/*
 * Subclasses implement onSingleClick; onClick checks FastClickUtil with a 500 ms window and
 * forwards only a tap that passes.
 */
package com.yy.mobao.base;

import android.view.View;

import com.yy.mobao.utils.FastClickUtil;

/**
 * A click listener that lets one tap through and drops the taps that follow it within 500 ms.
 */
public abstract class CustomClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick(500)) {
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
