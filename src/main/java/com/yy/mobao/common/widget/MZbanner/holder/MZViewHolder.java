/*
 * Contract for a banner page holder: create the page view from a context, then bind a position's
 * data into it.
 */
package com.yy.mobao.common.widget.MZbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * A banner page: createView makes the page's view once, onBind shows the data of a position in it.
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
