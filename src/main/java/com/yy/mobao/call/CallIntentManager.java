package com.yy.mobao.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the legacy (iLive) call screens for a call I place. The screens (call.ui.activity
 * CallAudioActivity and CallVideoActivity) are named by class name; they read the extras CallType,
 * isCall (1: I call), maxCallTime (seconds) and FriendID, and the peer's profile from OtherUserInfoDB.
 */
public class CallIntentManager {
    static final String CALL_AUDIO = "com.yy.mobao.call.ui.activity.CallAudioActivity";
    static final String CALL_VIDEO = "com.yy.mobao.call.ui.activity.CallVideoActivity";
    static final String SPEED_AUDIO = "com.yy.mobao.speed_call.SpeedAudioActivity";
    static final String SPEED_VIDEO = "com.yy.mobao.speed_call.SpeedVideoActivity";

    public static void makeCallAudio(Context context, String friendId, String otherUserJson, int maxCallTime, int callType) {
        makeCall(context, CALL_AUDIO, friendId, maxCallTime, callType);
    }

    public static void makeCallVideo(Context context, String friendId, String otherUserJson, int maxCallTime, int callType) {
        makeCall(context, CALL_VIDEO, friendId, maxCallTime, callType);
    }

    private static void makeCall(Context context, String screen, String friendId, int maxCallTime, int callType) {
        Intent intent = new Intent().setClassName(context, screen)
                .putExtra("CallType", callType)
                .putExtra("isCall", 1)
                .putExtra("maxCallTime", maxCallTime)
                .putExtra("FriendID", friendId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
