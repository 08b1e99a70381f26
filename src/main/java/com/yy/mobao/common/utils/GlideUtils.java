/*
 * Loads an image URL into an ImageView through GlideInstance, with the request bound to a context
 * or a fragment and no options set.
 */
package com.yy.mobao.common.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        GlideInstance.with(context).load(url).into(imageView);
    }

    public static void loadImageView(Fragment fragment, String url, ImageView imageView) {
        GlideInstance.with(fragment).load(url).into(imageView);
    }
}
