/*
 * Loads a drawable and sizes it to its own width and height.
 */
package com.yy.mobao.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class DrawUtils {

    /** The drawable with its intrinsic bounds set, ready for setCompoundDrawables(Relative). */
    public static Drawable setDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // A missing drawable comes back null, with no bounds set.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
