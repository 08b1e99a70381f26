// Stand-in for the app maker's widget kit (com.mm.framework.widget): a settings-row text view;
// here a plain TextView.
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
