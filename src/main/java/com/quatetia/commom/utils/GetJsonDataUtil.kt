/*
 * Reads the whole asset as text and closes the reader; a null context gives an empty string.
 */
package com.quatetia.commom.utils

import android.content.Context

/** Reads a JSON file of the app's assets. */
class GetJsonDataUtil {
    fun getJson(ctx: Context?, fileName: String): String =
        ctx?.assets?.open(fileName)?.bufferedReader()?.use { it.readText() } ?: ""
}
