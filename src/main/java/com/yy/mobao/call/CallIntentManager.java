/*
 * Builds one intent for an outgoing call and starts the audio or video call screen; makeCallAudio
 * and makeCallVideo differ only in the screen class. The four class constants are package-visible,
 * so ILiveSDKManager opens the same screens for incoming calls.
 */
package com.yy.mobao.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.mobao.call.ui.activity.CallAudioActivity;
import com.yy.mobao.call.ui.activity.CallVideoActivity;
import com.yy.mobao.speed_call.SpeedAudioActivity;
import com.yy.mobao.speed_call.SpeedVideoActivity;

/**
 * Opens the legacy (iLive) call screens for a call I place. The screens read the extras CallType,
 * isCall (1: I call), maxCallTime (seconds), FriendID and MakeUserInfo (the peer's profile JSON).
 */
public class CallIntentManager {
    static final Class<?> CALL_AUDIO = CallAudioActivity.class;
    static final Class<?> CALL_VIDEO = CallVideoActivity.class;
    static final Class<?> SPEED_AUDIO = SpeedAudioActivity.class;
    static final Class<?> SPEED_VIDEO = SpeedVideoActivity.class;

    public static void makeCallAudio(Context context, String friendId, String otherUserJson, int maxCallTime, int callType) {
        makeCall(context, CALL_AUDIO, friendId, otherUserJson, maxCallTime, callType);
    }

    public static void makeCallVideo(Context context, String friendId, String otherUserJson, int maxCallTime, int callType) {
        makeCall(context, CALL_VIDEO, friendId, otherUserJson, maxCallTime, callType);
    }

    /**
     * maxCallTime and callType are passed through to the extras without any checks.
     */
    private static void makeCall(Context context, Class<?> screen, String friendId, String otherUserJson, int maxCallTime, int callType) {
        Intent intent = new Intent(context, screen)
                .putExtra("CallType", callType)
                .putExtra("isCall", 1)
                .putExtra("maxCallTime", maxCallTime)
                .putExtra("FriendID", friendId)
                .putExtra("MakeUserInfo", otherUserJson);
        // Starting an activity from a context that is not an activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK or it throws; an activity context starts the screen in its
        // own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
