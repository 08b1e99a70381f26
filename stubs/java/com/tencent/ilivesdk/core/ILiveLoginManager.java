/*
 * Stand-in for the iLive SDK's ILiveLoginManager: logs the app's user into the in-process IM hub
 * through TIMManager.getInstance() and reports the hub's result (module "IMSDK" on errors). The
 * status listener hears a force-offline (code 6208) when the same user logs in elsewhere.
 */
package com.tencent.ilivesdk.core;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;
import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {
    /** Code passed to TILVBStatusListener.onForceOffline. */
    public static final int ERR_KICKED_OFFLINE = 6208;
    private static final String MODULE = "IMSDK";
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    /** Told when the user was forced offline by a login on another client. */
    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public <T> void iLiveLogin(String id, String sig, final ILiveCallBack<T> callBack) {
        TIMManager.getInstance().login(id, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(MODULE, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    public <T> void iLiveLogout(final ILiveCallBack<T> callBack) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(MODULE, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    public boolean isLogin() {
        return !TIMManager.getInstance().getLoginUser().isEmpty();
    }

    /** The logged-in user, or null when not logged in. */
    public String getMyUserId() {
        String user = TIMManager.getInstance().getLoginUser();
        return user.isEmpty() ? null : user;
    }

    public void setUserStatusListener(final TILVBStatusListener listener) {
        TIMManager.getInstance().setUserStatusListener(listener == null ? null : new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                listener.onForceOffline(ERR_KICKED_OFFLINE, "logged in on another client");
            }
        });
    }
}
