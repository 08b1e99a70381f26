/*
 * Pixel sizes from the context's display metrics.
 */
package com.quatetia.commom.utils

import android.content.Context

object DimenUtil {
    fun getScreenWidth(ctx: Context): Int = ctx.resources.displayMetrics.widthPixels

    fun getScreenHeight(ctx: Context): Int = ctx.resources.displayMetrics.heightPixels

    /**
     * Adding 0.5 before truncation rounds to nearest: 1dp at density 1.5 gives 1.5 + 0.5 = 2px.
     */
    fun dp2px(ctx: Context, dp: Float): Int = (dp * ctx.resources.displayMetrics.density + 0.5f).toInt()
}
