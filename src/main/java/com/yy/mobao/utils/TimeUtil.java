/*
 * Time helpers for calls and chat. One formats a running call time through StringUtil, and one
 * turns a message timestamp in seconds into a short local clock string.
 */
package com.yy.mobao.utils;

public class TimeUtil {

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    /** A call's running time: minutes:seconds below an hour, hours:minutes:seconds from then on. */
    public static String getHMStime(long ms) {
        // For example, 3599000 ms gives "59:59", while 3600000 ms reaches the hour branch and
        // gives "01:00:00".
        return ms >= 3600 * 1000L ? StringUtil.ms2HMS((int) ms) : StringUtil.ms2MS((int) ms);
    }

    /** A message's time (seconds): hours:minutes today, else month-day hours:minutes. */
    public static String getChatTimeStr(long seconds) {
        java.util.Calendar then = java.util.Calendar.getInstance();
        // The seconds are scaled to milliseconds. "Today" means the same year and day of the year
        // in the device's default time zone.
        then.setTimeInMillis(seconds * 1000);
        java.util.Calendar now = java.util.Calendar.getInstance();
        boolean today = then.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                && then.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR);
        // A message from yesterday at 21:05 on the 3rd of March prints as "03-03 21:05", and one
        // from today prints as "21:05".
        return new java.text.SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", java.util.Locale.getDefault())
                .format(then.getTime());
    }
}
