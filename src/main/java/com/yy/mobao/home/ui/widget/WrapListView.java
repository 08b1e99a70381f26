/*
 * Keeps the height from normal ListView measuring but sets its width to the widest child measured
 * so far, or to a width given through setListWidth.
 */
package com.yy.mobao.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapListView extends ListView {

    private int mWidth=0;
    public WrapListView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // Measures children with this view's own specs so their measured widths are current before
        // the widest one is picked.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            int measuredWidth = getChildAt(i).getMeasuredWidth();
            // mWidth keeps its value between passes, so the measured width can only grow unless
            // setListWidth lowers it.
            mWidth=Math.max(mWidth,measuredWidth);
        }
        setMeasuredDimension(mWidth, measuredHeight);
    }

    protected void setListWidth(int width){
        mWidth=width;
        System.out.println("setWidth");
    }
}
