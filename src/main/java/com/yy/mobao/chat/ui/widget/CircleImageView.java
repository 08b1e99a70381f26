/*
 * Adds nothing to com.mm.framework.widget.CircleImageView; both constructors pass straight through
 * to it.
 */
package com.yy.mobao.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The chat's round image view (the call screens' partner photo). */
public class CircleImageView extends com.mm.framework.widget.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
