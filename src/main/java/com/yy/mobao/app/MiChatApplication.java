/*
 * Process-wide application object that starts libraries in two stages, keeps call, message and
 * foreground state in static fields, and routes incoming IM messages. onCreate loads the API host
 * and subscribes to EventBus. In the main process it also starts counting foreground activities
 * and watching the network. When an InitEvent named "event_init" arrives, the second stage sets up
 * storage, the OkHttp client, IM listeners, the lock-screen service, analytics, push and loaders,
 * then posts "event_init_success". fitMessage reads the custom payload of each new IM message and
 * either posts an EventDto or opens a call, dialog or fate-call screen. The class also keeps a
 * hand-filled activity list, a key-value store and a lazily built video cache proxy.
 */
package com.yy.mobao.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.devil.library.media.MediaSelectorManager;
import com.google.gson.Gson;
import com.mm.framework.http.cookie.CookieJarImpl;
import com.mm.framework.http.cookie.store.MemoryCookieStore;
import com.mm.framework.klog.KLog;
import com.mm.qcloud.tlslib.service.TlsBusiness;
import com.opensource.svgaplayer.SVGAParser;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.TIMCallBack;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageReceipt;
import com.tencent.TIMMessageReceiptListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yy.mobao.NetworkChange;
import com.yy.mobao.app.event.NetWorkEvent;
import com.yy.mobao.app.event.OfflineRecCall;
import com.yy.mobao.call.ILiveSDKManager;
import com.yy.mobao.chat.bean.CallUserListBean;
import com.yy.mobao.chat.bean.OutLineReceiveCallBean;
import com.yy.mobao.chat.bean.UnReadUserTopListBean;
import com.yy.mobao.chat.bean.PayTipBean;
import com.yy.mobao.chat.event.FateCallBoyEvent;
import com.yy.mobao.chat.event.ReadReceiptEvent;
import com.yy.mobao.chat.model.MissCallRecordBean;
import com.yy.mobao.common.activity.CommonSystemDialog;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.http.MichatOkHttpUtils;
import com.yy.mobao.common.http.RetryAndChangeIpInterceptor;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.fate_call.GirlFateCallV2Activity;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.impush.IMEventService;
import com.yy.mobao.impush.imevent.MessageEvent;
import com.yy.mobao.login.service.InitImService;
import com.yy.mobao.new_message_db.DBManager;
import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.newcall.ChatSysBean;
import com.yy.mobao.newcall.EventDto;
import com.yy.mobao.newcall.MessageIncome;
import com.yy.mobao.newcall.NewSpeedVideoActivity;
import com.yy.mobao.newcall.NewSpeedVoiceActivity;
import com.yy.mobao.newcall.VideoActivity;
import com.yy.mobao.newcall.VoiceActivity;
import com.yy.mobao.newcall.service.FloatingSpeedDisplayService;
import com.yy.mobao.newcall.service.FloatingSpeedVideoDisplayService;
import com.yy.mobao.push.system.PushManager;
import com.yy.mobao.utils.DataHolder2;
import com.yy.mobao.utils.FileUtil;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.SoundPlayUtils;
import com.yy.mobao.utils.StartCoreProcessUtil;
import com.yy.mobao.utils.rom.RomUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiChatApplication extends MultiDexApplication {
    /**
     * Set in the constructor, so getContext() returns this object as soon as Android builds it,
     * before onCreate runs.
     */
    private static MiChatApplication instance;//全局应用实例
    /**
     * Stays null until the first getProxy call builds it.
     */
    private HttpProxyCacheServer proxy;

    public static MiChatApplication getContext() {
        return instance;
    }

    /**
     * Replaced by a new object on every network callback, so it holds only the latest change; it
     * is null until the first callback.
     */
    public static NetWorkEvent netWorkEvent;//接收网络变化
    public MiChatApplication() {
        instance = this;

    }

    /**
     * These values are matched against the custom element's ext in fitMessage. The voice branch
     * also takes "4" and the video branch also takes "3", so plain and speed calls share one
     * handler.
     */
    public static String VOICE = "1";//语音聊天
    public static String SPEEDVOICE = "4";//闪聊语音
    public static String VIDEO = "2";//视频聊天
    public static String SPEEDVIDEO = "3";//闪聊视频
    public static String BALANCE = "lack_of_balance";//余额不足
    public static String SAYHI = "say_hi";//打招呼
    public static String HEART = "call_listen";//心跳包
    public static String GIFT = "gift";//礼物
    public static String SYSTEM = "system";//系统消息
    public static String DYNAMIC = "dynamic";//动态消息
    /**
     * The Call_ values are compared with ChatSysBean.getStatus(), a different field from ext. That
     * is why they can reuse "1" to "7" without clashing with VOICE or VIDEO.
     */
    public static String Call_Come = "1";// 来电
    public static String Call_Answer = "2";//应答
    public static String Call_Cancel = "3";//取消
    public static String Call_Out = "4";//呼出
    public static String Call_Refuse = "5";//拒绝，用户在被叫时的拒绝动作
    public static String Call_End = "6";//挂断
    public static String Call_SysEnd = "7"; //系统通知挂断
    public static String PUSH_ACTION;//通知或者打开应用时要做的相关操作行为
    public static String PUSH_USER_ID;//推送中的信息
    /**
     * initHost adds the default host here; the list is given, together with HOST, to the retry
     * interceptor of the HTTP client.
     */
    public static List<String> hostList = new ArrayList<>();
    /**
     * Read from the "sys_setting" preferences in initHost, falling back to the default API host.
     */
    public static String HOST;//域名地址
    public static List<MissCallRecordBean> missCallRecordBeanList = new ArrayList<>();//新建会话界面，最高未接来电列表数据
    public static List<CallUserListBean> callUserListBean = new ArrayList<>();//会话列表界面未接来电列表数据
    public static List<FateCallBoyEvent> fateCallList = new ArrayList<>();//会话列表界面收入和命中
    public static int call_status = 0;//主叫通话中，
    /**
     * fitMessage opens the fate-call screen only while this is 0 and then sets it to 1; nothing in
     * this class sets it back.
     */
    public static int fate_call_status = 0;//第一个缘分电话，后台上下文变量
    public static int BadgeNum = 0;//桌面角标数字
    public static List<OutLineReceiveCallBean> hadHungupUserList = new ArrayList<>();//离线来电
    public static boolean isCall = false;
    public static boolean isOnSpeed = false;//主叫在速配通话中,速配视频通话中
    public static boolean isOnSpeedAudio = false;//被叫速配音频通话中
    public static boolean isOnSpeedBackAudio = false;//后台速配音频通话中
    public static boolean isOnSpeedBackVideo = false;//后台速配视频通话中
    public static String pair_free_time = "8";
    public static String quick_pay = "8";
    /**
     * Number of started activities minus stopped ones; it goes 0 to 1 on entering the foreground
     * and 1 to 0 on leaving it.
     */
    public static int mCount; //前台和后台切换的计数器
    /**
     * True for the first 12 seconds after onCreate; while it is set, fitMessage drops
     * incoming-call messages.
     */
    public static boolean isRefuseCall = false;//是否拒绝通话
    public static boolean isLoginngIM = false;
    public static boolean isLoginOk = false;//是否已经重新登录过
    public static boolean isLoginHomeActivity = false;
    public static boolean isBackground = false;//是否是后台运行
    public static List<UnReadUserTopListBean> unReadUserTopListBeanList = new ArrayList<>();//会话列表界面未读消息数据
    public static List<UnReadUserTopListBean> unReadUserList = new ArrayList<>();//会话列表界面未读消息数据

    public static boolean needAutoStartPermission = false;
    /**
     * Cleared once the init event has been handled.
     */
    public static boolean isShouldInit = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any IM listener exists, so calls arriving during start-up are already
        // blocked; the timer below clears it 12000 ms later.
        isRefuseCall = true;
        ThreadManager.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefuseCall = false;
            }
        }, 12000L);
        // Must come before initOtherLib, because the HTTP client's interceptor is built from HOST
        // and hostList.
        initHost();
        Log.e("kljllll", "onCreate: " + HOST);
        // Registration lets init() receive the start signal; init() removes it again.
        EventBus.getDefault().register(this);
        // Only the main-process part runs here; the rest waits for the init event.
        initMainLib();
    }

    /**
     * 初始化友盟统计和其他较为低依赖的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void init(final InitEvent initEvent) {
        // Any other event name, or null, is ignored and the subscription stays active.
        if (initEvent != null && "event_init".equals(initEvent.getEvent())) {
            // Unregistering first makes a repeated "event_init" do nothing. It also means the
            // success event posted below is not delivered back to this object.
            EventBus.getDefault().unregister(this);
            isShouldInit = false;
            // Must finish before the success event is posted, so subscribers may rely on the
            // second stage having started.
            initOtherLib();
            EventBus.getDefault().post(new InitEvent("event_init_success"));
        }
    }

    /**
     * 腾讯云相关
     */
    private void initOtherLib() {
        // Storage, HTTP, IM and lock-screen setup run only in the main process; the network
        // receiver, TRTC, analytics, push and loaders below run in whatever process handles the
        // event.
        if (shouldInit()) {
            try {
                File httpCacheDir = new File(getCacheDir(), "http");
                // 128 * 1024 * 1024 = 134,217,728 bytes. The cache serves HttpURLConnection
                // traffic; a failed install is only printed.
                long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
                HttpResponseCache.install(httpCacheDir, httpCacheSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on a pool thread, so code that runs right after initOtherLib returns may find
            // the database or MichatOkHttpUtils not yet set up.
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    DBManager.init(getContext());
                    FileUtil.createCacheDir();
                    SoundPlayUtils.getInstance().init(MiChatApplication.this);
                    KLog.init(false);
                    FlowManager.init(new FlowConfig.Builder(MiChatApplication.this).build());
                    // Cookies live only in memory and are lost when the process ends.
                    CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
                    // OkHttp's own retry is off; retrying is left to RetryAndChangeIpInterceptor,
                    // which is seeded with HOST and hostList. Connect and read each time out after
                    // 25 seconds.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(false)
                            .connectTimeout(25, TimeUnit.SECONDS)
                            .readTimeout(25, TimeUnit.SECONDS)
                            .cookieJar(cookieJar)
                            .addInterceptor(new RetryAndChangeIpInterceptor(HOST, hostList))
                            .build();
                    MichatOkHttpUtils.initClient(client);
                }
            });
            Foreground.init(this);
            TlsBusiness.init(getContext());
            InitImService.start(getContext());
            ILiveSDKManager.getInstance();
            //只在主进程执行
            if (MsfSdkUtils.isMainProcess(getContext())) {
                // Read receipts are turned on before the receipt listener is set.
                TIMManager.getInstance().enableReadReceipt();
                TIMManager.getInstance().setMessageReceiptListener(new TIMMessageReceiptListener() {
                    @Override
                    public void onRecvReceipt(List<TIMMessageReceipt> list) {
                        // A null or empty list returns at once; any exception below is printed and
                        // swallowed.
                        if(list == null){
                            return;
                        }
                        try{
                            int size = list.size();
                            if(size==0){
                                return;
                            }
                            // The array has one slot per receipt. Each peer is marked read in the
                            // database, and a ReadReceiptEvent is posted on every pass with that
                            // same array. With two receipts, the first post happens while slot 1
                            // is still null.
                            String[] reads = new String[size];
                            for (int index=0;index<list.size();index++){
                                reads[index] = list.get(index).getConversation().getPeer();
                                MessageDBUtils.updatePeerRead(reads[index]);
                                EventBus.getDefault().post(new ReadReceiptEvent(reads));
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                // Offline push notifications are received but not acted on here.
                TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                    @Override
                    public void handleNotification(TIMOfflinePushNotification result) {
                    }
                });

                // 新消息监听
                TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
                    @Override
                    public boolean onNewMessages(List<TIMMessage> list) {
                        // Returning false leaves the messages for any further TIM message
                        // listeners.
                        fitMessage(list);

                        return false;
                    }
                });
            }

            // 初始化锁屏
            SPUtil lockSp = new SPUtil("sys_setting");
            // The lock-screen service starts unless the KEY_ISLOCK setting was saved as true.
            boolean isLockClose = lockSp.getBoolean(SPUtil.KEY_ISLOCK, false);
            if (!isLockClose) {
                initLockService();
            }
            //接收im推送消息
            MessageEvent.getInstance();
            // Starts the delayed timer that sets OfflineRecCall.initFlag.
            AppFirstLunchSetFlag();
        }

        //监听网络变化
        IntentFilter intentFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // This class never unregisters the receiver, so it stays active for the life of the
        // process.
        registerReceiver(NetworkChange.getInstance(), intentFilter);
        // The overrides only call super; they are kept as places to hook room errors, entry and
        // exit.
        TRTCCloud mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudListener() {

            @Override
            public void onError(int i, String s, Bundle bundle) {
                super.onError(i, s, bundle);
            }

            @Override
            public void onEnterRoom(long l) {
                super.onEnterRoom(l);

            }

            @Override
            public void onExitRoom(int i) {
                super.onExitRoom(i);
            }
        });

        // Umeng, the Glide-based media loader, push and the SVGA parser are set up last, after the
        // IM listeners.
        initUmeng();
        //初始化glide加载
        addLoader();
        PushManager.initPush();
        // SVG
        SVGAParser.Companion.shareParser().init(this);
    }

    private void initMainLib() {
        if (shouldInit()) {
            // Reset before the callbacks are registered, so the first activity start takes the
            // count to 1.
            mCount = 0;
            registerActivityLifecycleCallbacks();
            initNetWorkCallBack();
        }
    }

    /**
     * Reports network changes as NetWorkEvent posts: a lost network posts openNet=false, an
     * available one openNet=true, and a validated network posts connect=true.
     */
    private void initNetWorkCallBack() {
        try {
            // Below API 23 no callback is registered, and only the connectivity broadcast receiver
            // in initOtherLib reports changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCallback callback = new NetworkCallback() {

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        netWorkEvent = new NetWorkEvent();
                        netWorkEvent.setOpenNet(false);
                        EventBus.getDefault().post(netWorkEvent);
                    }

                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        netWorkEvent = new NetWorkEvent();
                        netWorkEvent.setOpenNet(true);
                        EventBus.getDefault().post(netWorkEvent);
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                        // Only validated networks post an event; a capability change without
                        // validation posts nothing.
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            netWorkEvent = new NetWorkEvent();
                            netWorkEvent.setConnect(true);
                            EventBus.getDefault().post(netWorkEvent);
                        }
                    }
                };
                ConnectivityManager manager = getSystemService(ConnectivityManager.class);
                // API 24+ tracks only the default network. API 23 uses a request built with
                // default settings, so several networks can each fire callbacks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    manager.registerDefaultNetworkCallback(callback);
                } else {
                    NetworkRequest request = new NetworkRequest.Builder().build();
                    manager.registerNetworkCallback(request, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUmeng() {
        // The null argument is passed as the third init parameter.
        UMConfigure.init(this, 1, null);// 设备类型：手机
        // LEGACY_MANUAL uses manual page tracking.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // A return within 30 seconds of leaving the app continues the same Umeng session.
        MobclickAgent.setSessionContinueMillis(30 * 1000L);
    }

    private void addLoader() {
        // Each image the media selector shows is loaded through GlideInstance into the given
        // ImageView with a GlideLoadListener attached.
        MediaSelectorManager.getInstance().initImageLoader((context, url, imageView) ->
                GlideInstance.with(context)
                        .load(url)
                        .listener(new GlideLoadListener(MiChatApplication.this))
                        .into(imageView));
    }

    /**
     * ===================相关消息体处理===================
     */
    private void fitMessage(List<TIMMessage> list) {
        // Only each message's first element decides the route. Custom elements are sorted by their
        // ext string and non-custom ones are forwarded as chat messages. A return inside the call
        // branches ends the whole method, so the rest of the batch is skipped.
        for (final TIMMessage message : list) {
            if (message != null) {
                if (TIMElemType.Custom == message.getElement(0).getType()) {
                    TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
                    // Both byte arrays are decoded with the platform default charset; data holds
                    // the JSON payload parsed below.
                    String ext = new String(elem.getExt());
                    String data = new String(elem.getData());
                    if (HEART.equals(ext)) {
                        // Heartbeat messages are marked read and then removed locally once that
                        // succeeds; they post no event.
                        message.getConversation().setReadMessage(message, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onSuccess() {
                                message.remove();
                            }
                        });
                        // 心跳包
                    } else if (GIFT.equals(ext)) {
// 礼物
                        EventDto dto = new EventDto();
                        dto.setCode(EventDto.Chat_GIFT);
                        dto.setMessage(message);
                        // The gift message is passed on as-is; subscribers read its content.
                        EventBus.getDefault().post(dto);
                    } else if (SYSTEM.equals(ext)) {
                        // 系统
                        EventDto dto = new EventDto();
                        dto.setCode(EventDto.Chat_SYSTEM);
                        dto.setMessage(message);
                        EventBus.getDefault().post(dto);
                        // The system message is posted as an event and also shown in
                        // CommonSystemDialog with the raw data string.
                        Intent intent = new Intent(getContext(), CommonSystemDialog.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(CommonSystemDialog.intentKey, data);
                        getContext().startActivity(intent);
                    } else if (SAYHI.equals(ext)) {
                        // say hi
                        EventDto dto = new EventDto();
                        dto.setCode(EventDto.Chat_SAYHI);
                        dto.setMessage(message);
                        EventBus.getDefault().post(dto);
                    } else if (DYNAMIC.equals(ext)) {
                        // 动态
                        EventDto dto = new EventDto();
                        // Dynamic notices post only the code; no message is attached.
                        dto.setCode(EventDto.Chat_DYNAMIC);
                        EventBus.getDefault().post(dto);
                    } else if (BALANCE.equals(ext)) {
                        // Balance messages are only logged.
                        Log.d("2333", "fitMessage: ");
                        // 余额不足
                    } else if (VOICE.equals(ext) || "4".equals(ext)) {
                        // The status must be present in the JSON, since equals is called on it
                        // directly.
                        ChatSysBean chatSysBean1 = new Gson().fromJson(data, ChatSysBean.class);
                        if (chatSysBean1.getStatus().equals(Call_Come)) {
                            // During the 12 second start-up window the call is dropped, along with
                            // the messages after it in the batch.
                            if (isRefuseCall) {
                                return;
                            }
                            // The incoming screen opens only when no voice or video activity and
                            // no floating speed service is active.
                            if (!VoiceActivity.isvoice && !VideoActivity.isvideo && !FloatingSpeedDisplayService.isStarted && !FloatingSpeedVideoDisplayService.isStarted) {
                                //已在通话中时不弹出
                                Intent intent = new Intent(MiChatApplication.this.getContext(), VOICE.equals(ext) ? VoiceActivity.class : NewSpeedVoiceActivity.class);
                                // VOICE opens VoiceActivity and "4" opens NewSpeedVoiceActivity.
                                // The screen gets number=1 and the raw JSON as value.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("number", 1);
                                intent.putExtra("value", data);
                                getContext().startActivity(intent);
                                // Removed locally once the call screen has been started.
                                message.remove();
                            } else {
                                // While already in a call, the incoming request ends processing of
                                // the batch.
                                return;
                            }
                        } else if (chatSysBean1.getStatus().equals(Call_Answer)) {
                            // Answer, cancel, out, refuse and end statuses are forwarded as
                            // EventDto codes; only answer omits the parsed bean.
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_Answer);
                            dto.setMessage(message);
                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean1.getStatus().equals(Call_Cancel)) {
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_Cancel);
                            dto.setChatSysBean(chatSysBean1);
                            dto.setMessage(message);
                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean1.getStatus().equals(Call_Out)) {
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_Out);
                            dto.setChatSysBean(chatSysBean1);
                            dto.setMessage(message);
                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean1.getStatus().equals(Call_Refuse)) {
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_Refuse);
                            dto.setChatSysBean(chatSysBean1);
                            dto.setMessage(message);
                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean1.getStatus().equals(Call_End)) {
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_End);
                            dto.setChatSysBean(chatSysBean1);
                            dto.setMessage(message);
                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean1.getUserAction() == 134) {
                            // Reached only when no status matched and userAction is 134; the voice
                            // branch uses this test instead of status Call_SysEnd.
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_SysEnd);
                            dto.setMessage(message);
                            dto.setChatSysBean(chatSysBean1);
                            EventBus.getDefault().post(dto);
                        }
                    } else if (VIDEO.equals(ext) || "3".equals(ext)) {
                        // Mirrors the voice branch: VIDEO opens VideoActivity and "3" opens
                        // NewSpeedVideoActivity.
                        ChatSysBean chatSysBean = new Gson().fromJson(data, ChatSysBean.class);
                        if (chatSysBean.getStatus().equals(Call_Come)) {
                            // Same start-up and busy rules as for voice calls.
                            if (isRefuseCall) {
                                return;
                            }
                            if (!VoiceActivity.isvoice && !VideoActivity.isvideo && !FloatingSpeedDisplayService.isStarted && !FloatingSpeedVideoDisplayService.isStarted) {
                                //已在通话中时不弹出
                                Intent intent = new Intent(MiChatApplication.this.getContext(), VIDEO.equals(ext) ? VideoActivity.class : NewSpeedVideoActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("number", 1);
                                intent.putExtra("value", data);
                                getContext().startActivity(intent);
                                message.remove();
                            } else {
                                return;
                            }
                        } else if (chatSysBean.getStatus().equals(Call_Answer)) {
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_Answer);
                            dto.setMessage(message);

                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean.getStatus().equals(Call_Cancel)) {
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_Cancel);
                            dto.setChatSysBean(chatSysBean);
                            dto.setMessage(message);

                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean.getStatus().equals(Call_Out)) {
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_Out);
                            dto.setChatSysBean(chatSysBean);
                            dto.setMessage(message);

                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean.getStatus().equals(Call_Refuse)) {
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_Refuse);
                            dto.setChatSysBean(chatSysBean);
                            dto.setMessage(message);
                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean.getStatus().equals(Call_End)) {
                            EventDto dto = new EventDto();
                            dto.setCode(EventDto.Call_End);
                            dto.setChatSysBean(chatSysBean);
                            dto.setMessage(message);
                            EventBus.getDefault().post(dto);
                        } else if (chatSysBean.getStatus().equals(Call_SysEnd)) {
                            EventDto dto = new EventDto();
                            // Here a system end is chosen by status "7", not by userAction.
                            dto.setCode(EventDto.Call_SysEnd);
                            dto.setMessage(message);
                            dto.setChatSysBean(chatSysBean);
                            EventBus.getDefault().post(dto);
                        }
                        // 视频接听
                    } else {
                        // CallNotification payloads are parsed as MessageIncome; only userAction
                        // 134 is acted on. Parse errors are printed and the loop moves on.
                        if ("CallNotification".equals(ext)) {
                            try {
                                Gson gson = new Gson();
                                MessageIncome income = gson.fromJson(data, MessageIncome.class);

                                if (income.getUserAction() == 134) {
                                    // The MessageIncome fields are copied into a ChatSysBean so
                                    // subscribers get the same type as from the voice and video
                                    // branches.
                                    ChatSysBean chatSysBean = new ChatSysBean();
                                    chatSysBean.setSender(income.getSender());
                                    chatSysBean.setUserAction(income.getUserAction());
                                    chatSysBean.setAVRoomID(income.getAVRoomID());
                                    chatSysBean.setRoom_id(income.getRoomId());
                                    chatSysBean.setCallType(income.getCallType());
                                    EventDto dto = new EventDto();
                                    dto.setCode(EventDto.Call_SysEnd);
                                    dto.setMessage(message);
                                    dto.setChatSysBean(chatSysBean);

                                    EventBus.getDefault().post(dto);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (elem.getDesc().contains("\"fate_call_boy\"") && fate_call_status == 0) {
                            // 缘分电话
                            fate_call_status = 1;
                            // The element's desc, not its data, is parsed as a PayTipBean and
                            // stored under "fateCallBoy" for the fate-call screen, which is then
                            // started in a new task.
                            DataHolder2.getInstance().putData("fateCallBoy", new Gson().fromJson(elem.getDesc(), PayTipBean.class));
                            Intent intent = new Intent(getContext(), GirlFateCallV2Activity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }

                    }
                } else {
                    // 直接发送一条接收到了消息的EventBus
                    EventDto dto = new EventDto();
                    // The whole batch is attached, so a batch with three non-custom messages posts
                    // three events, each with all messages.
                    dto.setCode(EventDto.Chat_Messge);
                    dto.setMsgs(list);
                    EventBus.getDefault().post(dto);
                }
            }
        }
    }

    public void initLockService() {
        // Creates the notification channel on API 26+, binds and starts IMEventService, then
        // starts the core process helper.
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_MIN keeps notifications on this channel as quiet as the platform allows.
            NotificationChannel channel = new NotificationChannel("leeboo", "leeboo", NotificationManager.IMPORTANCE_MIN);
            service.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, IMEventService.class);
        // BIND_AUTO_CREATE creates the service if needed.
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            // 初始化锁屏的服务
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // When the service connection drops, this method runs again, which re-creates the
                // channel, binds again and restarts the service.
                initLockService();
            }
        }, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ must use startForegroundService; older versions use startService, whose
            // exceptions are printed.
            startForegroundService(intent);
        } else {
            try {
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StartCoreProcessUtil.start();
    }


    /**
     * 获取host，并与上一次存储的host放入hostlist中
     */
    private void initHost() {
        SPUtil spUtil = new SPUtil("sys_setting");
        // A host saved under KEY_CURRENTHOST wins over the default.
        HOST = spUtil.getString(SPUtil.KEY_CURRENTHOST, HttpApi.YUEPAOHOST);
        // Only the default host is added to the list, so HOST may be a stored value that is not in
        // hostList. Each call adds another copy.
        hostList.add(HttpApi.YUEPAOHOST);
    }

    void AppFirstLunchSetFlag() {
        // After OfflineRecCall.appLunchTime has passed, OfflineRecCall.initFlag becomes true; it
        // is never reset here.
        ThreadManager.postDelayed(new Runnable() {
            @Override
            public void run() {
                OfflineRecCall.initFlag = true;
            }
        }, OfflineRecCall.appLunchTime);
    }

    /**
     * Filled only through addActivity; the lifecycle callbacks below do not add to it, so
     * activities must register themselves.
     */
    private List<Activity> activities = new ArrayList<Activity>(); // 创建Activity列表

    /**
     * Set in onActivityStarted to the most recently started activity, whether or not it is in the
     * list.
     */
    public Activity TopActivity; // 保存当前最上层的Activity

    public void addActivity(Activity activity) { // 往Activity列表添加Activity
        activities.add(activity);
    }

    public void finishActivity(Activity activity) { // 销毁Activity
        // A null activity is ignored; otherwise it is removed from the list and finished.
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Every listed activity is finished and then the process ends through System.exit(0), so the
     * list is never cleared.
     */
    public void exit() { // 杀死整个应用程序
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    public Activity getTopActivity() {  // 获取当前最上层的Activity
        // Returns the last added activity, or null when the list is empty or that activity is null
        // or finishing.
        if (activities != null && activities.size() > 0) {
            Activity mBaseActivity = activities.get(activities.size() - 1);
            if (null == mBaseActivity || mBaseActivity.isFinishing()) {
                return null;
            } else {
                return mBaseActivity;
            }
        } else {
            return null;
        }
    }

    public Activity getTop2Activity() {  // 获取当前最倒数第二层的Activity
        // Same rule for the next-to-last entry; it needs at least two entries.
        if (activities != null && activities.size() > 1) {
            Activity mBaseActivity = activities.get(activities.size() - 2);
            if (null == mBaseActivity || mBaseActivity.isFinishing()) {
                return null;
            } else {
                return mBaseActivity;
            }
        } else {
            return null;
        }
    }

    public List<Activity> getAllActivity() {
        // Returns the live list, so callers' changes affect this object.
        if (activities != null) {
            return activities;
        } else {
            return null;
        }
    }

    public void finishActivity() {  // 销毁所有的Activity
        // Iterates over a copy so entries can be removed from the live list without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity != null) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Activity switches never drop the count to 0, since the next activity starts
                // before the last one stops. For example, A starts (1), B starts (2), A stops (1).
                MiChatApplication.this.TopActivity = activity;
                mCount++;
                // On OPPO or vivo, the permission screen opens only on the 0 to 1 foreground
                // change, and only while needAutoStartPermission is true.
                if (RomUtils.isOppo() || RomUtils.isVivo()) {
                    if (MiChatApplication.needAutoStartPermission && mCount == 1) {
                        HomeIntentManager.navToCommonPermissionActivity("\u60ac\u6d6e\u7a97\u6743\u9650\u6ca1\u6709\u5f00\u542f\uff0c\u8bed\u97f3\u548c\u89c6\u9891\u6765\u7535\u53ef\u80fd\u4f1a\u65e0\u6cd5\u53ca\u65f6\u63a5\u542c\u54e6~",
                                "in://power?type=window", "\u60ac\u6d6e\u7a97\u6743\u9650\u672a\u5f00\u542f");
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 means no activity is visible, so the app has gone to the background.
                mCount--;
                if (mCount == 0) {
                    // 当应用切换到后台时执行
                    KLog.d("michatapplication__test", "----mCount=" + mCount + "----needAutoStartPermission=" +
                            MiChatApplication.needAutoStartPermission + "情侣前台到后台" + activity.getLocalClassName());
                    // Both floating speed-call services are stopped when the app goes to the
                    // background.
                    if (FloatingSpeedVideoDisplayService.isStarted) {
                        stopService(new Intent(getContext(), FloatingSpeedVideoDisplayService.class));
                    }
                    if (FloatingSpeedDisplayService.isStarted) {
                        stopService(new Intent(getContext(), FloatingSpeedDisplayService.class));
                    }
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private boolean shouldInit() {
        // Finds this pid in the running-process list and returns true only when its process name
        // equals the package name, which is the main process.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * General key-value store shared through the application instance.
     */
    public HashMap<String, Object> storeMap = new HashMap<>();
    public HashMap<Integer, String> endMap = new HashMap<>();
    public HashMap<Integer, String> startMap = new HashMap<>();

    //这里是对数据进行存储
    public void setDate(String key, Object date) {
        storeMap.put(key, date);
    }

    //这里是对数据进行的获取
    public Object getDate(String key, Boolean isdre) {
        // A missing key returns null. isdre is unboxed, so it must not be null; true removes the
        // entry after reading.
        Object date = storeMap.get(key);
        if (isdre) {
            //用完数据，进行清空
            storeMap.remove(key);
        }
        return date;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // The context must belong to this app, since its application context is cast to
        // MiChatApplication.
        MiChatApplication app = (MiChatApplication) context.getApplicationContext();
        // The proxy is built on the first call and reused after that.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 512 * 1024 * 1024 = 536,870,912 bytes, which fits in an int before being passed on.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(512 * 1024 * 1024)       // 512 MB for cache
                .build();
    }
}
