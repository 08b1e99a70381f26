/*
 * Starts an activity of the given class with a bare explicit intent, with no extras or flags.
 */
package com.quatetia.commom.core

import android.app.Activity
import android.content.Context
import android.content.Intent

object ActivityHelper {
    fun start(context: Context, clazz: Class<out Activity>) {
        context.startActivity(Intent(context, clazz))
    }
}
