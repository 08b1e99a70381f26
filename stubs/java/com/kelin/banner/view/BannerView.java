// Stand-in for the kelin banner library: a plain container that keeps the entries it is given
// and shows no pages.
package com.kelin.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    private final List<Object> entries = new ArrayList<>();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEntries(List<?> list) {
        entries.clear();
        if (list != null) {
            entries.addAll(list);
        }
    }
}
