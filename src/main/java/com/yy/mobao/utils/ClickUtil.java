/*
 * Fixes FastClickUtil's window at 500 ms and shares its single last-tap time.
 */
package com.yy.mobao.utils;

/**
 * Drops a second tap that follows the last one too closely.
 */
public class ClickUtil {

    /** true when the last tap was under 500 ms ago (this tap is then ignored). */
    public static boolean isFastClick() {
        return FastClickUtil.isFastClick(500);
    }
}
