/*
 * Assigns the target's recyclerView from source, throwing if R.id.recycler_view is missing or is
 * not a RecyclerView. unbind nulls the field, then drops the target.
 */
package com.yy.mobao.soul.man;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.yy.mobao.R;

/**
 * Fills the fragment's recycler view; the id is required by the layout.
 */
public class SoulManRejectFragment_ViewBinding<T extends SoulManRejectFragment> implements Unbinder {
    protected T target;

    public SoulManRejectFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This check runs before anything is cleared, so a repeated unbind throws without touching
        // the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
