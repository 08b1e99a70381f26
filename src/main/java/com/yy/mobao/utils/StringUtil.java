/*
 * Blank-text checks and clock-style formatting of millisecond durations with two-digit fields,
 * using Locale.US digits.
 */
package com.yy.mobao.utils;

import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(CharSequence s) {
        // Text that is only whitespace, such as "  ", counts as empty.
        return s == null || s.toString().trim().length() == 0;
    }

    /** Milliseconds as hours:minutes:seconds, e.g. 3661000 -> "01:01:01". */
    public static String ms2HMS(int ms) {
        int s = ms / 1000;
        // Sub-second remainders are dropped and hours don't wrap. For example, 90000000 ms gives
        // "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /** Milliseconds as minutes:seconds, e.g. 61000 -> "01:01". */
    public static String ms2MS(int ms) {
        int s = ms / 1000;
        // Minutes are not capped at 59. For example, 3661000 ms gives "61:01".
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
