package com.yy.mobao.call;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.yy.mobao.app.MiChatApplication;

/**
 * The app's entry to the iLive SDK: IM login of the session user, and the call's microphone.
 */
public class ILiveSDKManager {
    private static ILiveSDKManager instance;

    public static synchronized ILiveSDKManager getInstance() {
        if (instance == null) {
            instance = new ILiveSDKManager();
        }
        return instance;
    }

    public static void iLiveLogin(String id, String sig, ILiveCallBack<Object> callBack) {
        ILiveLoginManager.getInstance().iLiveLogin(id, sig, callBack);
    }

    /** Mutes the microphone, e.g. while a show video plays. */
    public void stopMic() {
        AudioManager audioManager = (AudioManager) MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMicrophoneMute(true);
        }
    }
}
