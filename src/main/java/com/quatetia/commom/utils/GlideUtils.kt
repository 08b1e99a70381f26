/*
 * Loads images into views with Glide, from a URL or path string or from a drawable resource, tied
 * to the given context's lifecycle. The blur variant adds GlideBlurTransformation before display.
 */
package com.quatetia.commom.utils

import android.content.Context
import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quatetia.widget.GlideBlurTransformation

object GlideUtils {
    fun loadImageView(ctx: Context, url: String?, iv: ImageView) {
        Glide.with(ctx).load(url).into(iv)
    }

    fun loadImageView(ctx: Context, @DrawableRes res: Int, iv: ImageView) {
        Glide.with(ctx).load(res).into(iv)
    }

    /** The picture, blurred (for header backgrounds). */
    fun loadWithBlur(ctx: Context, @DrawableRes res: Int, iv: ImageView) {
        Glide.with(ctx).load(res).transform(GlideBlurTransformation(ctx)).into(iv)
    }
}
