// Stand-in for the app maker's widget kit (com.mm.framework.widget): a rounded text button; here
// a plain TextView whose look comes from its layout attributes.
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundButton extends TextView {

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
