/*
 * Package-manager and Build lookups; a null version name falls back to an empty string.
 */
package com.quatetia.commom.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppUtil {
    fun getAppVersionName(ctx: Context): String =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""

    fun getAppPackageName(ctx: Context): String = ctx.packageName

    /** The phone's maker and model. */
    fun getSystemInfo(): String = Build.MANUFACTURER + " " + Build.MODEL

    /**
     * Installed means getPackageInfo finds the package; NameNotFoundException turns into false.
     */
    fun isInstallApp(ctx: Context, packageName: String): Boolean = try {
        ctx.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
