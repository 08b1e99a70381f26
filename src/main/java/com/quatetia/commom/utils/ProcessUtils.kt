/*
 * Looks for this pid among the running processes and requires its name to equal the package name;
 * a null list gives false.
 */
package com.quatetia.commom.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/** True in the app's main process, false in its secondary (":name") processes. */
fun isMainProcess(ctx: Context): Boolean {
    val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return am.runningAppProcesses?.any { it.pid == Process.myPid() && it.processName == ctx.packageName } ?: false
}
