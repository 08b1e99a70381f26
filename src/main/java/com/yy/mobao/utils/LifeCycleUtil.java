package com.yy.mobao.utils;

import android.app.Activity;

public class LifeCycleUtil {

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
