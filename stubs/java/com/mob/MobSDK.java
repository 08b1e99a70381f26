// Stand-in for MobTech's MobSDK (com.mob): SDK start-up with the app key; nothing to set up here.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}
