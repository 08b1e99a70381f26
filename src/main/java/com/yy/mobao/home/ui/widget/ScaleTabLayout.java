/*
 * Its children are one TextView per title in order, so a child index is a tab position, and
 * selected holds the styled one. mark only restyles children that already exist, so setTitleList
 * has to come first. selectPosition then notifies every listener with the old and new position,
 * while setDefaultSelectPosition only restyles.
 */
package com.yy.mobao.home.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles; the selected one is drawn larger and bold, and the listeners hear of each
 * change of selection.
 */
public class ScaleTabLayout extends LinearLayout {
    private final List<OnScaleTabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 means none; setTitleList resets it, so the first selectPosition after new titles reports
     * a last position of -1.
     */
    private int selected = -1;

    public interface OnScaleTabSelectedListener {
        void onSelected(int lastPosition, int position);
    }

    public ScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitleList(List<String> titles) {
        removeAllViews();
        selected = -1;
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            // Each tab captures its own index; tapping the tab already selected restyles it but
            // notifies no one.
            tab.setOnClickListener(v -> selectPosition(position));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            style(tab, false);
        }
    }

    /** Selects a tab without telling the listeners, for the first show. */
    public void setDefaultSelectPosition(int position) {
        // The index is not range-checked: one past the last tab styles none of them, yet it is
        // still stored as selected.
        mark(position);
    }

    public void selectPosition(int position) {
        int last = selected;
        mark(position);
        if (last != position) {
            for (OnScaleTabSelectedListener listener : listeners) {
                listener.onSelected(last, position);
            }
        }
    }

    public void addOnScaleTabSelectedListener(OnScaleTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            style((TextView) getChildAt(i), i == position);
        }
        selected = position;
    }

    private static void style(TextView tab, boolean selected) {
        // Selected tabs use 20 sp bold, the others 15 sp normal; setSelected lets state-based
        // drawables follow as well.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 20 : 15);
        tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        tab.setSelected(selected);
    }
}
