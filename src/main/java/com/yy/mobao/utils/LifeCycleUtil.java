/*
 * Null-tolerant checks, run before touching UI, that an activity is neither null, finishing nor
 * destroyed, and that a fragment is still added and attached to such an activity.
 */
package com.yy.mobao.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class LifeCycleUtil {

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Whether the fragment is still on a live screen, so its views may be touched. */
    public static boolean isAttach(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && !isFinishing(fragment.getActivity());
    }
}
