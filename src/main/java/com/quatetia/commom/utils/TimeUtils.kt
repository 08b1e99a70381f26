/*
 * Date formatting in the device locale, plus millisecond arithmetic. Each call builds a new
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.quatetia.commom.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * Milliseconds per unit; getTimeSpan divides by it and truncates toward zero, so 90,000 ms in
     * MIN gives 1.
     */
    enum class TimeUnit(val millis: Long) { MSEC(1), SEC(1000), MIN(60_000), HOUR(3_600_000), DAY(86_400_000) }

    /** "HH:mm" */
    fun getShiFen(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

    /** "yyyy-MM-dd" */
    fun getTime(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)

    fun getNowTimeMills(): Long = System.currentTimeMillis()

    fun millis2String(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** millis1 - millis2 in whole units. */
    fun getTimeSpan(millis1: Long, millis2: Long, unit: TimeUnit): Long = (millis1 - millis2) / unit.millis
}
