/*
 * Manages the app's login to the live and IM SDK through one shared instance. LogToILVE posts a
 * message to a main-looper Handler, which runs LogToILVEEx to register offline and connection
 * listeners and call ILiveSDKManager.iLiveLogin with the session's user id and signature. On
 * failure, signature-related codes fetch a new signature through UserService and queue another
 * login, while most other codes retry after one second. Both retry paths share a static counter
 * capped at three and reset on success. The MiChatApplication flags isLoginngIM and isLoginOk hold
 * login state read elsewhere, and a forced-offline event opens a dialog offering exit or re-login.
 */
package com.yy.mobao.common.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.qcloud.tlslib.service.TlsBusiness;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.ILiveSDKManager;
import com.yy.mobao.chat.entity.FriendshipInfo;
import com.yy.mobao.chat.entity.GroupInfo;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.personal.entity.UserInfo;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.AppUtil;
import com.yy.mobao.utils.WriteLogFileUtil;

import org.greenrobot.eventbus.EventBus;

public class ILIVELoginService {
    private static ILIVELoginService iliveLoginService;
    private static String TAG = ILIVELoginService.class.getSimpleName();
    private String loginErrorMsg = "";
    private static final int HANDLER_LOGIN_CODE = 0x00001;
    private static final int HANDLER_TOAST_MSG = 0x00002;
    /**
     * 请求userSig的错误码 20003  6206  70001  70002 70003 70005 70009 70013 70014 70016 70052
     */
    private static final int[] userSigErrorCodes = new int[]{6206, 70001, 70002, 70003, 70005, 70009, 70013, 70014, 70016, 70052, 20003};

    private static final int USER_SIG_MAX_REQUEST_COUNT = 3;
    /**
     * Static and shared by both retry paths, and reset to 0 only in onSuccess. After three failed
     * retries, the next increment gives 4, which is above 3, so no retry is scheduled until
     * LogToILVE is called again from outside and succeeds.
     */
    private static int usersigRequestCount = 0;
    /**
     * Bound to the main looper, so LogToILVEEx always runs on the main thread, even when LogToILVE
     * is called from the pool thread after a signature refresh; HANDLER_TOAST_MSG is accepted but
     * does nothing here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOGIN_CODE:
                    LogToILVEEx();
                    break;
                case HANDLER_TOAST_MSG:
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private ILIVELoginService() {
    }

    public static ILIVELoginService getInstance() {
        if (iliveLoginService == null) {
            iliveLoginService = new ILIVELoginService();
        }
        return iliveLoginService;
    }

    /*
      在另外一个端登陆的弹出对话框
     */
    private void onForceOfflineDialog() {
        // Without a top activity there is no window to show the dialog on, so the forced-offline
        // event ends here with no prompt.
        Activity activity = MiChatApplication.getContext().getTopActivity();
        if (activity == null)
            return;
        try {
            new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("你的账号已在其他终端登录,重新登录")
                    .setNegativeButton("退出", (dialog, which) -> {
                        // Exit clears the TLS login, the user id and the cached friend and group
                        // data, then opens the login screen; if any step throws, the catch still
                        // opens the login screen and finishes the activity.
                        try {
                            TlsBusiness.logout(UserInfo.getInstance().getId());
                            UserInfo.getInstance().setId(null);
                            FriendshipInfo.getInstance().clear();
                            GroupInfo.getInstance().clear();
                            HomeIntentManager.navToLoginActivity(activity, "", "");
                            activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomeIntentManager.navToLoginActivity(activity, "", "");
                            activity.finish();
                        }

                    }).setPositiveButton("重新登录", (dialog, which) -> {
                // Re-login goes through the handler, so it gets the same in-flight guard and retry
                // handling as any other login.
                LogToILVE();
                WriteLogFileUtil.writeFileToSD("ILIVELoginService", "onForceOfflineDialog" + "正在登陆LogToILVE");
            }).setCancelable(false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void LogToILVEEx() {
        // Blocks overlapping logins: a request made while one is in flight returns here, and each
        // outcome callback below clears the flag.
        if (MiChatApplication.isLoginngIM)
            return;
        MiChatApplication.isLoginngIM = true;
        // Set before the login call so that a forced offline during or after this login reaches
        // the dialog.
        ILiveLoginManager.getInstance().setUserStatusListener((error, msg) -> {
            onForceOfflineDialog();
            MiChatApplication.isLoginngIM = false;
            Log.e(TAG, "onForceOffline: " + error + "===" + msg);
            KLog.w("LogToILVE" + ", onForceOffline --" + "error=" + error + ", msg=" + msg);
        });
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.e(TAG, "onConnected: 连接建立");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                Log.e(TAG, "onDisconnected: 连接断开");
                KLog.w("LogToILVE" + ", TIMManager --" + "onDisconnected----code" + code + ", desc=" + desc);
            }

            @Override
            public void onWifiNeedAuth(String wifi) {
                Log.e(TAG, "onWifiNeedAuth: " + wifi);
            }
        });
        ILiveSDKManager.iLiveLogin(UserSession.getUserid(), UserSession.getUsersig(), new ILiveCallBack<Object>() {

            @Override
            public void onSuccess(Object data) {
                Log.e(TAG, "onSuccess: 登录 ");
                MiChatApplication.isLoginngIM = false;
                MiChatApplication.isLoginOk = true;
                // Gives each later run of failures a fresh budget of three retries.
                usersigRequestCount = 0;
                WriteLogFileUtil.writeFileToSD("ILIVELoginService", "onsuccess -----islogin--------" + (ILiveLoginManager.getInstance().isLogin() ? "已登录" : "需要登录"));
                UserSession.saveSession();
                UserSession.initSession();
                //登录成功后进行通知
                EventBus.getDefault().post("-1");
                KLog.w("LogToILVE", "LogToILVE" + " ok");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                loginErrorMsg = errCode + "" + "  " + errMsg;
                Log.e(TAG, "onError: " + loginErrorMsg + "   module " + module);
                mHandler.sendEmptyMessage(HANDLER_TOAST_MSG);
                MiChatApplication.isLoginOk = false;
                MiChatApplication.isLoginngIM = false;
                ILiveLoginManager.getInstance().isLogin();
                // Neither the 6205 restart nor the 6012 re-login returns, so both codes still
                // reach the checks below.
                if (errCode == 6205) {
                    AppUtil.restartApp();
                }
                if (errCode == 6012) {
                    LogToILVE();
                }
                // These two codes end handling with no retry and no change to the counter.
                if (errCode == 1001 || errCode == 8011) {
                    return;
                }
                // Example: the first signature error moves the counter from 0 to 1 and fetches a
                // new signature. If failures continue, the fourth one makes the count 4, which
                // exceeds 3, and the method stops without fetching.
                if (judgeIsUserSigError(errCode) || errCode == 8051) { // 需要进行请求usersig
                    ILIVELoginService.usersigRequestCount++;
                    if (usersigRequestCount > USER_SIG_MAX_REQUEST_COUNT) {
                        return;
                    }
                    // If the fetch fails, the error is only logged, so the user stays logged out
                    // until LogToILVE is called again.
                    new UserService().getNewUserSig(UserSession.getUserid(), new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.e(TAG, "onSuccess: data= " + data);
                            UserSession.setUsersig(data);
                            UserSession.saveSession();
                            UserSession.initSession();
                            // The one-second wait runs on the long pool instead of blocking the
                            // main thread; LogToILVE then sends the real login back through the
                            // main-looper handler.
                            ThreadManager.getLongPool().execute(() -> {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                LogToILVE();
                            });
                        }

                        @Override
                        public void onFail(int errCode, String message) {
                            Log.e(TAG, "onFail: message= " + message);
                        }
                    });
                } else if (++usersigRequestCount <= USER_SIG_MAX_REQUEST_COUNT) { // 其他错误：稍后重试，有次数上限
                    mHandler.sendEmptyMessageDelayed(HANDLER_LOGIN_CODE, 1000);
                }
            }
        });
    }


    private boolean judgeIsUserSigError(int errCode) { // 判定请求usersig的错误错误码
        for (int code : userSigErrorCodes) {
            if (errCode == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Can be called from any thread, since it only posts a message to the main-looper handler.
     */
    public void LogToILVE() {
        mHandler.sendEmptyMessage(HANDLER_LOGIN_CODE);
    }

    /**
     * Calls the SDK logout directly and does not change isLoginOk, isLoginngIM or the retry
     * counter.
     */
    public void LogOutILIVE(ILiveCallBack<Object> CallBack) {
        ILiveLoginManager.getInstance().iLiveLogout(CallBack);
    }
}
