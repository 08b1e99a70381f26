/*
 * Wraps the iLive call manager in a lazily created singleton. Building it registers one
 * incoming-call listener and one call listener with the SDK, so getInstance must run before calls
 * can ring here. Incoming calls open a call screen chosen by type, and call state changes reach
 * the screens only through EventBus. The call methods forward to ILVCallManager and keep the
 * current call id in CALL_ID, which the incoming listener also sets.
 */
package com.yy.mobao.call;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;
import com.yy.mobao.chat.bean.CallUserListBean;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.event.TIMCallStateEvent;
import com.yy.mobao.db.OtherUserInfoDB;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's entry to the iLive SDK: IM login of the session user, and the legacy calls. An
 * incoming call opens CallAudioActivity (type 1) or CallVideoActivity (type 2), a speed call
 * SpeedVideoActivity (type 3) or SpeedAudioActivity (type 4), with the extras HostId, CallId,
 * CallType, isCall 0, FriendID and AcceptUserInfo (the caller's profile as this device keeps it);
 * the calls' changes are posted as TIMCallStateEvent (3 established, 4 ended, 6 refused).
 */
public class ILiveSDKManager {
    /** The id of the call last placed, answered or ringing here. */
    public static int CALL_ID;
    private static ILiveSDKManager instance;

    /**
     * Private so that only getInstance builds it; every extra instance would register another pair
     * of listeners, and each incoming call would open one more screen.
     */
    private ILiveSDKManager() {
        ILVCallManager.getInstance().addIncomingListener(new ILVIncomingListener() {
            @Override
            public void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification) {
                // The application context is not an activity, hence the FLAG_ACTIVITY_NEW_TASK
                // below.
                Context context = MiChatApplication.getContext();
                // The caller may have no stored profile, in which case AcceptUserInfo is null.
                OtherUserInfoDB caller = OtherUserInfoDB.queryOtherUserInfo(notification.getSender());
                MiChatApplication.callUserListBean.add(new CallUserListBean());
                // Set before the screen opens, so the screen can read it.
                CALL_ID = callId;
                // Types 4 and 3 are speed calls and 2 is video; any other value, 1 included, opens
                // the audio screen.
                Intent intent = new Intent(context, callType == 4 ? CallIntentManager.SPEED_AUDIO : callType == 3
                        ? CallIntentManager.SPEED_VIDEO : callType == 2 ? CallIntentManager.CALL_VIDEO : CallIntentManager.CALL_AUDIO)
                        .putExtra("HostId", notification.getSender())
                        .putExtra("CallId", callId)
                        .putExtra("CallType", callType)
                        .putExtra("isCall", 0)
                        .putExtra("FriendID", notification.getSender())
                        .putExtra("AcceptUserInfo", caller == null ? null : caller.json)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        ILVCallManager.getInstance().addCallListener(new ILVCallListener() {
            @Override
            public void onCallEstablish(int callId) {
                // The third value is 0, since an established call has no end reason.
                EventBus.getDefault().post(new TIMCallStateEvent(3, callId, 0));
            }

            @Override
            public void onCallEnd(int callId, int endResult, String endInfo) {
                // Only a refusal by the responder maps to 6; every other end reason maps to 4, and
                // the SDK's reason is passed on as the third value.
                int status = endResult == ILVCallManager.END_RESPONDER_REFUSE ? 6 : 4;
                EventBus.getDefault().post(new TIMCallStateEvent(status, callId, endResult));
            }
        });
    }

    /**
     * synchronized so that concurrent first calls build the instance, and register the listeners,
     * only once.
     */
    public static synchronized ILiveSDKManager getInstance() {
        if (instance == null) {
            instance = new ILiveSDKManager();
        }
        return instance;
    }

    /**
     * Static, so login can run without building the instance and its listeners.
     */
    public static void iLiveLogin(String id, String sig, ILiveCallBack<Object> callBack) {
        ILiveLoginManager.getInstance().iLiveLogin(id, sig, callBack);
    }

    /** Mutes the microphone, e.g. while a show video plays. */
    public void stopMic() {
        AudioManager audioManager = (AudioManager) MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Stays muted until something unmutes it; the AudioManager mute applies to the whole
            // device.
            audioManager.setMicrophoneMute(true);
        }
    }

    /** Places a call to the user; returns its id. Beauty and whitening apply to a video call's camera (no media here). */
    public int makeCall(AudioManager am, String userId, int callType, int beauty, int whitening) {
        // ILVCallManager returns the new call's id, which is stored as the current call and
        // returned.
        CALL_ID = ILVCallManager.getInstance().makeCall(userId, new ILVCallOption().setCallType(callType));
        return CALL_ID;
    }

    public void acceptCall(int callId, String hostId, int callType, int beauty, int whitening) {
        // Recorded before accepting, so CALL_ID names this call from that point on.
        CALL_ID = callId;
        ILVCallManager.getInstance().acceptCall(callId, new ILVCallOption().setCallType(callType));
    }

    public void rejectCall(int callId) {
        ILVCallManager.getInstance().rejectCall(callId);
    }

    public void endCall(int callId) {
        ILVCallManager.getInstance().endCall(callId);
    }

    /** Ends the call because its heartbeat stopped. */
    public void endCall(int callId, boolean noHeart) {
        endCall(callId);
    }

    /** Routes the call's sound to the loudspeaker or the earpiece. */
    public void setSpeakerMode(AudioManager am, boolean speaker, boolean established) {
        am.setSpeakerphoneOn(speaker);
    }
}
