// Stand-in for the kelin banner library: the page indicator under a banner; it draws nothing.
package com.kelin.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PointIndicatorView extends View {

    public PointIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
