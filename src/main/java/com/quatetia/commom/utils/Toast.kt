/*
 * Short toasts; the Context extension forwards to the plain function, and @JvmName gives it a
 * distinct JVM name.
 */
package com.quatetia.commom.utils

import android.content.Context
import android.widget.Toast

fun showToast(ctx: Context, msg: String) {
    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOn")
fun Context.showToast(msg: String) {
    showToast(this, msg)
}
