/*
 * Android service that keeps the app signed in to the Tencent ILive/IM SDK. onCreate registers
 * with EventBus, starts login and SDK setup, observes RefreshEvent and listens for screen and
 * connectivity broadcasts; onDestroy undoes each of these. A network-restored event or a
 * connectivity broadcast with no IM login user triggers a new login. ExitAppEvent logs out and
 * stops the service. onStartCommand briefly enters the foreground state with a minimal
 * notification.
 */
package com.yy.mobao.impush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.ILiveSDKManager;
import com.yy.mobao.chat.bean.SendFailedBean;
import com.yy.mobao.common.PopTipView.TipViewController;
import com.yy.mobao.common.control.ILIVELoginService;
import com.yy.mobao.common.event.NetworkStateEvent;
import com.yy.mobao.home.event.ExitAppEvent;
import com.yy.mobao.impush.imevent.MessageEvent;
import com.yy.mobao.impush.imevent.RefreshEvent;
import com.yy.mobao.utils.TCUtils;
import com.yy.mobao.utils.WriteLogFileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMEventService extends Service implements Observer {
    private static final String TAG = "IMEventService";
    Context context;
    /**
     * Public and static, so the list belongs to the process rather than to any one service
     * instance.
     */
    public static List<SendFailedBean> failedBeanList = new ArrayList<>();
    NotificationManager mNotificationManager;
    /**
     * Notification id passed to startForeground (5120).
     */
    private static final int CORE_SERVICE_ID = 1024 * 5;

    private TipViewController mTipViewController;
    /**
     * Starts an ILive login and makes sure the SDK manager singleton exists. The broadcast
     * receiver calls this when connectivity returns with no IM user logged in.
     */
    public static void connEvent() {
        ILIVELoginService.getInstance().LogToILVE();
        ILiveSDKManager.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册eventbus
        registerEvent();
        context=this;
        WriteLogFileUtil.writeFileToSD(TAG,"onCreate");
        mNotificationManager = (NotificationManager) MiChatApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This registration must stay paired with unregisterReceiver in onDestroy, or the receiver
        // leaks once the service dies.
        registerReceiver(broadcastReceiver, filter);
    }


    /**
     * 网络恢复后重新登录
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStateEvent event) {
        WriteLogFileUtil.writeFileToSD(TAG,"onEventBus");
        if (event == null) {
            return;
        }
        // The login state and whether a user id exists are only written to the log. LogToILVE runs
        // on every connected event, whether or not a login already exists.
        if (event.isConnected()) {
            WriteLogFileUtil.writeFileToSD(TAG,"onEventBus isConnected");
            boolean login = ILiveLoginManager.getInstance().isLogin();
            String user = ILiveLoginManager.getInstance().getMyUserId();
            if (user==null)
            {
                WriteLogFileUtil.writeFileToSD(TAG,"identifier: is null");
            }
            else
            {
                WriteLogFileUtil.writeFileToSD(TAG,"identifier: is ok");
            }

            WriteLogFileUtil.writeFileToSD(TAG,"onEventBus islogin: "+login);
            KLog.d(TAG, "HomeActivityonstart----------------needLogin");
            WriteLogFileUtil.writeFileToSD(TAG,"onEventBus needLogin: ");
            ILIVELoginService.getInstance().LogToILVE();
            WriteLogFileUtil.writeFileToSD("ILIVELoginService","接受网络变化监听正在登陆LogToILVE");
        }
    }
    /**
     * 概述：接收退出消息主消息方法，走的UI线程
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ExitAppEvent event) {
        if (event==null)
        {
            return;
        }
        // A successful logout is only logged and errors are ignored. stopSelf runs straight away
        // without waiting for either callback.
        ILIVELoginService.getInstance().LogOutILIVE(new ILiveCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                KLog.d();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        stopSelf();
    }


    /**
     * EventBus registration comes first so network and exit events can reach this service as soon
     * as login starts.
     */
    private void registerEvent() {
    //onEvent注册
        EventBus.getDefault().register(this);
        //初始化登录服务
        ILIVELoginService.getInstance().LogToILVE();
        //初始化sdk
        ILiveSDKManager.getInstance();
        MessageEvent.getInstance();
        RefreshEvent.getInstance().addObserver(this);
    }

    /**
     * Mirrors the observer part of registerEvent; EventBus is unregistered separately in
     * onDestroy.
     */
    private void unregisterEvent() {
        MessageEvent.getInstance();
        RefreshEvent.getInstance().deleteObserver(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        WriteLogFileUtil.writeFileToSD(TAG,"onDestroy");
        EventBus.getDefault().unregister(this);
        unregisterEvent();
        if (mTipViewController != null) {
            mTipViewController.setViewDismissHandler(null);
            mTipViewController = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WriteLogFileUtil.writeFileToSD(TAG,"onStartCommand");
        // Enters the foreground state and then at once leaves it with the notification removed, so
        // the notification is shown only briefly.
        startForeground(CORE_SERVICE_ID, getNotification());
        stopForeground(true);
        return super.onStartCommand(intent, flags, startId);
    }

    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        // On API 26 and later a notification must name a channel. Only the id is set here; this
        // code does not create the channel.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "leeboo";
            builder.setChannelId(channelId);
        }
        builder.setSmallIcon(R.drawable.app_logo);

        return builder.build();
    }




    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means the service cannot be bound; it runs only when started.
        return null;
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    Log.i(TAG, "onReceive: " + TIMManager.getInstance().getLoginUser().equals(""));
                    // Reconnects only when the network is available and IM reports no login user.
                    if (TCUtils.isNetworkAvailable(context)
                            && TIMManager.getInstance().getLoginUser().equals("")) {
                        connEvent();
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    Log.e(TAG, "onReceive: 亮屏");
                    break;
                case Intent.ACTION_USER_PRESENT:
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    Log.e(TAG, "onReceive: 熄屏");
                    break;
                default:
                    break;
            }
        }
    };
}
