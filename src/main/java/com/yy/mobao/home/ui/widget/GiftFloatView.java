/*
 * Each addViews call replaces the single child: the old content is removed, one white TextView per
 * string in bean.data is appended to the caller's inflated group, and that group is added as the
 * new child.
 */
package com.yy.mobao.home.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobao.home.entity.GiftFloatBean;

/**
 * The floating gift banner of the call screens: one line per recent gift.
 */
public class GiftFloatView extends FrameLayout {

    public GiftFloatView(Context context) {
        super(context);
    }

    public GiftFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the inflated gift_float_layout with the gifts' lines and shows it in place of what was there. */
    public void addViews(View view, GiftFloatBean bean) {
        // Cleared before the checks, so a null bean, null data or a non-group view leaves the
        // banner empty rather than stale.
        removeAllViews();
        if (bean == null || bean.data == null || !(view instanceof ViewGroup)) {
            return;
        }
        for (String line : bean.data) {
            TextView text = new TextView(getContext());
            text.setText(line);
            text.setTextColor(Color.WHITE);
            ((ViewGroup) view).addView(text);
        }
        addView(view);
    }
}
