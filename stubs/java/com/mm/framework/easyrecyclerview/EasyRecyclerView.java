// Stand-in for the app maker's EasyRecyclerView (com.mm.framework.easyrecyclerview): a list view;
// here a plain support RecyclerView.
package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class EasyRecyclerView extends RecyclerView {

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
