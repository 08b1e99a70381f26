/*
 * Keeps the function views in a SparseArray by key and tracks the one showing in currentKey.
 * Toggling a key shows its view and hides the rest; toggling it again, or calling hideAllFuncView,
 * hides everything. The layout itself is hidden whenever nothing shows.
 */
package com.yy.mobao.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The panel under the keyboard's input bar: shows one of its function views (emoticons, the plus
 * panel) at a time, or none.
 */
public class FuncLayout extends LinearLayout {
    /**
     * Marks that no view shows, so it cannot be used as a real key.
     */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> funcViews = new SparseArray<>();
    private int currentKey = DEF_KEY;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        // put replaces the mapping for a repeated key, but the old view stays a hidden child,
        // because only mapped views are ever shown.
        funcViews.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the function view of key, or hides it when it already shows. */
    public void toggleFuncView(int key) {
        // For example, with keys 1 and 2 added, toggle(2) shows 2 and hides 1, and toggle(2) again
        // hides both and the layout. A key that was never added hides all views but leaves the
        // layout visible, with that key as current.
        if (currentKey == key) {
            hideAllFuncView();
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentKey = key;
        setVisibility(VISIBLE);
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentKey = DEF_KEY;
        setVisibility(GONE);
    }

    public int getCurrentFuncKey() {
        return currentKey;
    }
}
