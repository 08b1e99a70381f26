/*
 * The single entry point from the menu into soul match. toSoul picks the start page from the
 * session's sex and passes that fragment's TAG as the "action" extra to SoulManActivity, which is
 * started for both sexes.
 */
package com.yy.mobao.soul;

import android.content.Context;
import android.content.Intent;

import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.soul.girl.SoulGirlSelectLabelFragment;
import com.yy.mobao.soul.man.SoulManActivity;
import com.yy.mobao.soul.man.SoulManHomeFragment;

/**
 * Opens soul match (type 0 of the message tab's top menu) for the user's sex: a man starts at the
 * intro page, a woman ("2") at the label pick. The menu's other types (video, voice and charm match)
 * open nothing here.
 */
public class SoulIntentManager {
    public static final int TYPE_SOUL = 0;

    public static void toSoul(Context context, int type) {
        if (type != TYPE_SOUL) {
            return;
        }
        // Any other sex value, including null, leads to the man's intro page, because
        // "2".equals(null) is false.
        String page = "2".equals(UserSession.getUserSex()) ? SoulGirlSelectLabelFragment.TAG : SoulManHomeFragment.TAG;
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the activity.
        context.startActivity(new Intent(context, SoulManActivity.class).putExtra("action", page)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
