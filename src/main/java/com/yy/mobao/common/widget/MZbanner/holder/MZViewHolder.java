package com.yy.mobao.common.widget.MZbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * A banner page: createView builds it once, onBind shows the page's data in it.
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
