// Stand-in for the app maker's widget kit (com.mm.framework.widget): an on/off switch; here a
// plain CompoundButton (checked state, toggling on click and change listeners come from it).
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
