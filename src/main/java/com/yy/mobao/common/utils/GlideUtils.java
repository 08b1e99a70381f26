package com.yy.mobao.common.utils;

import android.content.Context;
import android.widget.ImageView;

public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        GlideInstance.with(context).load(url).into(imageView);
    }
}
