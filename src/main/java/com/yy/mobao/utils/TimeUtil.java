package com.yy.mobao.utils;

public class TimeUtil {

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    /** A call's running time: minutes:seconds below an hour, hours:minutes:seconds from then on. */
    public static String getHMStime(long ms) {
        return ms >= 3600 * 1000L ? StringUtil.ms2HMS((int) ms) : StringUtil.ms2MS((int) ms);
    }
}
