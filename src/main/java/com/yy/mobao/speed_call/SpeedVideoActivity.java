/*
 * Runs one paid "speed" video call, on either the calling side or the receiving side, from preview
 * and countdown through the live call to hang-up. getIntentData and initView read the call role
 * and the other user's data, set the audio routing and wire up the bottom-bar actions. initView
 * then either places the outgoing call (isCall 1) or loads the paid preview for an incoming call
 * (isCall 0). initData loads gifts, registers the sensor, headset and broadcast receivers, and
 * starts either the auto-answer countdown or the unanswered timeout. Acceptance goes through a
 * server allowance check before the SDK accept, and a TIMCallStateEvent with status 3 brings up
 * the live layout and the per-second duration tick. Several java.util.Timer threads post numbered
 * messages to mHandler, so view changes run on the main thread, and onDestroy cancels those
 * timers.
 */
package com.yy.mobao.speed_call;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.kelin.banner.view.BannerView;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.tencent.TIMConversationType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yy.mobao.CustomOnlyButtonDialog;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.app.event.OfflineRecCall;
import com.yy.mobao.call.ILiveSDKManager;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.call.entity.OperationType;
import com.yy.mobao.call.entity.SendCallCustomParam;
import com.yy.mobao.call.event.CallHeartEvent;
import com.yy.mobao.call.event.TIMCallStateEvent;
import com.yy.mobao.call.ui.activity.CallBaseActivity;
import com.yy.mobao.call.ui.widget.CallAideoCenterView;
import com.yy.mobao.call.ui.widget.OnControlListener;
import com.yy.mobao.chat.bean.CallSystemTipsBean;
import com.yy.mobao.chat.boardcast.HeadsetReceiver;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.entity.GiftsListsInfo;
import com.yy.mobao.chat.entity.TextMessage;
import com.yy.mobao.chat.event.ChatMessageEvent;
import com.yy.mobao.chat.event.HeadsetCallback;
import com.yy.mobao.chat.event.OutLineCallEvent;
import com.yy.mobao.chat.service.ChatService;
import com.yy.mobao.chat.service.FriendshipService;
import com.yy.mobao.chat.ui.emoticons.SendGiftsViewPager;
import com.yy.mobao.chat.view.ChatGiftAnimation;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.common.utils.GlideUtils;
import com.yy.mobao.common.widget.CustomPopWindow;
import com.yy.mobao.common.widget.instructseekbar.BubbleSeekBar;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.douyin.entity.SResult;
import com.yy.mobao.golden_house.entry.GHouseEntry;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.entity.GiftFloatBean;
import com.yy.mobao.home.event.ShowGiftAnimationEvent;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.home.ui.widget.GiftFloatView;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.entity.SpeedAccept;
import com.yy.mobao.speed_call.entity.SpeedInfo;
import com.yy.mobao.speed_call.entity.SpeedShow;
import com.yy.mobao.utils.AppUtil;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.FileUtil;
import com.yy.mobao.utils.JsonParse;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.PlayMedia;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.ScreenManagerUtil;
import com.yy.mobao.utils.SendGiftUtil;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.ToastUtil;
import com.yy.mobao.utils.WriteLogFileUtil;
import com.yy.mobao.utils.sendCustomCallRecordUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedVideoActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback,ITXLivePlayListener {
    private static final String TAG = SpeedVideoActivity.class.getSimpleName();

    /**
     * Shared audio manager, set in getIntentData and passed to every speaker-mode and volume call;
     * it is static, so a later instance replaces it.
     */
    public static AudioManager m_am = null;
    /**
     * True from initData until the next onPause.
     */
    public static boolean IS_CALL = false;
    /**
     * Main-thread handler that reposts TimerRunnable about once a second after the call is
     * established.
     */
    private Handler dateHandler = new Handler();
    private ChatService chatService;
    private GiftsService giftsService = new GiftsService();
    private SendGiftsViewPager sendGiftsViewPager;
    private GiftsListsInfo giftsListInfo;
    /**
     * Wall-clock time in ms of the last counted tick; it starts at 0, so the first run of
     * TimerRunnable always counts.
     */
    private long time;
    /**
     * Elapsed call time in ms, advanced by exactly 1000 per counted tick.
     */
    private long timer = 0;
    /**
     * In seconds; it is both the no-heartbeat cutoff checked by TimerRunnable and the value
     * callTimeout is reset to.
     */
    private int CALL_TIMEOUT = 45; //通话心跳超时
    /**
     * Countdown in seconds for the heartbeat watchdog; each OK heartbeat sets it back to
     * CALL_TIMEOUT.
     */
    private int callTimeout = 45;
    private Timer CallTimer = null;
    private Timer AcceptCallTimer = null;
    private CustomPopWindow sendGiftWindow;
    /**
     * 1 means this side places the call, 0 means it receives one with a paid preview, and -1 is
     * the value when the extra is missing.
     */
    private int isCall = -1;
    private int isCallSpeed = -1;
    private AVRootView avRootView;
    private CallAideoCenterView callVideoCenterView;
    private SpeedVideoBottomView callVideoBottomView;
    TextView mTopName;
    TextView mTopState;
    ImageView mTopHeadImage;
    ImageView mTopAuthentication;
    RoundButton mTopFollow;
    private ImageView ivBgView;  //接听前背景视图
    /**
     * Once true, TimerRunnable's fixed 45 s cutoff no longer ends the call and the CallTimer
     * watchdog decides instead.
     */
    boolean isRecviveCallHeart = false;                    //是否接收到心跳报文

    boolean is_receive_rejectCall_callback = false;    //主动取消or拒接 是否成功接收回调
    boolean isClickRejectOrEndCall = false;            //主动点击取消

    /**
     * Allowed call length in seconds; the server's call_time replaces it after acceptance and on
     * each refresh.
     */
    int maxCallTime = 3600;
    /**
     * Set only in CallEstablish and cleared in onDestroy; it gates touch handling and makes the
     * preview and overtime timers stop themselves.
     */
    boolean onCallEstablish = false;
    /**
     * Seconds of no touch before the call controls hide; remain_time counts down from it and
     * touches set it back.
     */
    int SCREEN_TOUCH_MAX_TIME = 5;
    int remain_time = SCREEN_TOUCH_MAX_TIME;

    Timer screenTouchTimer = null;
    Timer waitLoginIMResult = null;
    /**
     * Number of one-second ticks to wait for the IM login before placing an outgoing call.
     */
    int waitLoginIMTimeout = 8;
    private SensorManager mSenserManager;
    private CustomPopWindow quickReplyWindow;
    private BroadcastReceiver receiver;
    String mode = "";
    /**
     * Audio routing flag written by setMode and initView.
     */
    private int isHeadset = 0;

    private ConstraintLayout llBeauty;
    private BubbleSeekBar sb_beauty_progress;
    private BubbleSeekBar sb_Whitening_progress;
    /**
     * Slider positions from 0 to 100, read from preferences in initView and converted by
     * getBeautyProgress before reaching the SDK.
     */
    private int beauty_progress;
    private int Whitening_progress;
    private String qucikText;

    LinearLayout mFloatView;
    BannerView bannerView;
    TXCloudVideoView videoView;
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    String videoUrl;
    private Timer showVideoTimer = null;
    TextView tvLast;
    TextView iv_answer_q;
    ImageView iv_pay_speed;
    TextView tvLastContent;
    /**
     * Null until getSpeedInfo answers; the countdown text falls back to a price of 20 while it is
     * null.
     */
    SpeedInfo speedInfo;
    TextView tv_change;
    TextView tv_show;
    TextView tv_show_contents;

    /**
     * Created on the main thread, so timer threads post here to touch views. Codes: 1 ends the SDK
     * call with a flag, 2 and 3 end via endCall, 4 binds the video root, 5 places the call, 6
     * shows the network error dialog, 7 rejects an unanswered call, 8 and 9 drive the free-time
     * countdown, 10 accepts, 11 and 12 drive the auto-answer countdown.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ILiveSDKManager.getInstance().endCall(mCallId, true);
                    break;
                case 2:
                    endCall();
                case 3:
                    endCall();
                    break;
                case 4:
                    ILVCallManager.getInstance().initAvView(avRootView);
                    break;
                case 5:
                    sendCall();
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(SpeedVideoActivity.this,
                            getResourceString(R.string.system_warning),
                            getResourceString(R.string.net_error));
                    break;
                case 7:
                    rejectCall();
                    rejects(4);
                    break;
                case 8:
                    // Shows the current free seconds and then decrements; the timer thread reads
                    // the value to decide between message 8 and 9.
                    tvLast.setText((callAcceptTime) + "");
                    tvLastContent.setText("倒计时结束后男生开始计费，" + (speedInfo != null ? speedInfo.getData().getPrice() : 20) + "金币/分钟");
                    callAcceptTime--;
                    break;
                case 9:
                    // Free period over: the counter is reloaded for any later use, and the server
                    // is asked with "get_time" for the remaining allowance, which may end the
                    // call.
                    callAcceptTime = Integer.parseInt(UserLoginHelper.getSpeedFreeTime());
                    acceptTime("get_time");
                    tvLast.setVisibility(View.GONE);
                    tvLastContent.setVisibility(View.GONE);
                    stopAcceptTimer();
                    break;
                case 10:
                    acceptSpeedCall();
                    break;
                case 11:
                    tv_show.setText(showVideoTime + "");
                    tv_show_contents.setText(showVideoTime + "秒后自动接听");
                    showVideoTime--;
                    break;
                case 12:
                    // Auto-answer: the countdown is reset and stopped, the preview controls hide,
                    // message 10 starts the server acceptance, and the free-time countdown begins.
                    showVideoTime = 5;
                    stopShowTimer();
                    tv_change.setVisibility(View.GONE);
                    iv_answer_q.setVisibility(View.GONE);
                    tv_show.setVisibility(View.GONE);
                    tv_show_contents.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(10);
                    tvLast.setVisibility(View.VISIBLE);
                    tvLastContent.setVisibility(View.VISIBLE);
                    startAcceptTimer();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /**
     * Duration tick, first posted by CallEstablish one second after the call is established. A run
     * counts only if more than 900 ms have passed since the last counted one, and it reposts
     * itself only in that branch.
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(time - System.currentTimeMillis()) > (1000 - 100)) {
                time = System.currentTimeMillis();
                timer += 1000;

                // From 3600000 ms (one hour) the text switches from minutes:seconds to
                // hours:minutes:seconds; the string is kept in a static field on
                // sendCustomCallRecordUtils.
                if (timer >= 3600000){
                    sendCustomCallRecordUtils.timeStr =  StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }

                mTopState.setText(getResourceString(R.string.call_duration) + sendCustomCallRecordUtils.timeStr);
                dateHandler.postDelayed(TimerRunnable, 1000);
            }

            //通话心跳超时
            if (!isRecviveCallHeart) {
                // Before any heartbeat arrives, the call ends once 45 s have elapsed: message 1
                // ends it in the SDK, the tick is removed, and endCall finishes the activity.
                if (timer / 1000 >= CALL_TIMEOUT) {
                    KLog.e(TAG, "TimerRunnable endcall");

                    mHandler.sendEmptyMessage(1);
                    dateHandler.removeCallbacks(TimerRunnable);//停止Timer
                    endCall();
                }
            }
            // When elapsed seconds reach the allowance, the quick pay page opens and message 2
            // ends the call.
            if (timer / 1000 >= maxCallTime) {
                new SendGiftUtil().analysisGiftData(SpeedVideoActivity.this,MiChatApplication.quick_pay,0);
                mHandler.sendEmptyMessage(2);
            }

            // Ten seconds before the limit the allowance is refreshed, e.g. with maxCallTime 600
            // this fires when timer is 590000; a larger call_time from the server lets the call
            // continue past 600.
            if (maxCallTime-timer/1000==10){
                acceptTime("get_time");
            }
        }
    };
    /**
     * Free seconds before billing starts, parsed from a string when the activity object is built;
     * a non-numeric string makes Integer.parseInt throw a NumberFormatException here.
     */
    int callAcceptTime = Integer.parseInt(UserLoginHelper.getSpeedFreeTime());
    /**
     * Seconds of preview before the call is answered automatically.
     */
    int showVideoTime = 5;
    /**
     * Seconds an incoming call may stay unanswered before it is rejected with reason 4.
     */
    int overTime = 15;

    private Timer callOverTime = null;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        WriteLogFileUtil.writeFileToSD(TAG,"getIntentData");
        Intent intent = getIntent();
        mCallType = intent.getIntExtra("CallType", 2);
        isCallSpeed = isCall = intent.getIntExtra("isCall", -1);

        mode = intent.getStringExtra("mode");

        // sex is only filled in when the base class has set FriendID.
        if (FriendID != null) {
            sex = UserSession.getUserSex();
        }

        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Communication mode on API 11 and above, in-call mode below; CallEstablish applies the
        // same mode again once the call connects.
        if (Build.VERSION.SDK_INT >= 11) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }

        if (!UserLoginHelper.IS_MI()){
            // On success the float layout is inflated and handed to the GiftFloatView in the
            // layout; failures are ignored.
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean bean) {
                    View viewFloat = LayoutInflater.from(SpeedVideoActivity.this).inflate(R.layout.gift_float_layout,null);
                    GiftFloatView giftFloatView = findViewById(R.id.call_video_float_view);
                    giftFloatView.addViews(viewFloat,bean);
                }

                @Override
                public void onFail(int errno, String errMsg) {

                }
            });


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is paired with the unregister call in onDestroy; every @Subscribe handler
        // below depends on it.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        WriteLogFileUtil.writeFileToSD(TAG,"onCreate");


    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        this.getWindow().addFlags(6815872);
        this.getWindow().setFlags(8192, 8192);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speed_video;
    }

    @Override
    protected void initData() {
        // Every step runs inside one try block, so an exception in any step, such as loadGiftData,
        // also skips the remaining registrations and the timer that follows.
        super.initData();

        try {
            loadGiftData();

            initSensorManage();
            RegisterHeadset();

            ScreenManagerUtil.screenLongLight(this);
            registerBoardcast();
            WriteLogFileUtil.writeFileToSD(TAG,"initData");
            IS_CALL = true;
            // The preview buttons (skip and answer now) appear only in speed mode; otherwise they
            // are hidden and get no listeners.
            if (!MiChatApplication.isOnSpeed){
                tv_show.setVisibility(View.GONE);
                tv_show_contents.setVisibility(View.GONE);
                tv_change.setVisibility(View.GONE);
                iv_answer_q.setVisibility(View.GONE);
            } else {
                // Skipping this caller rejects the call and reports reason 2.
                tv_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVideoTime=5;
                        rejectCall();
                        rejects(2);
                    }
                });

                // Manual answer: the auto countdown and any pending message 12 are cancelled
                // first, so the acceptance is not sent a second time.
                iv_answer_q.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopShowTimer();
                        mHandler.removeMessages(12);
                        showVideoTime=5;
                        tvLast.setVisibility(View.VISIBLE);
                        tvLastContent.setVisibility(View.VISIBLE);
                        startAcceptTimer();
                        acceptSpeedCall();
                    }
                });
            }

            // Speed mode answers by itself after showVideoTime seconds; otherwise the call is
            // rejected after overTime seconds without an answer.
            if (MiChatApplication.isOnSpeed){
                startShowTimer();
            } else {
                startOverTime();
            }

            // Initial allowance query with an empty tag; if the server reports no time or errno
            // -5, the activity ends at once.
            acceptTime("");

        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG,"error");
        }
    }
    MessageChangeReceiver myReceiver;
    /**
     * Listens for the in-app call-state broadcast; the receiver is removed in onDestroy.
     */
    void registerBoardcast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callStateAction131");
        myReceiver=new MessageChangeReceiver();
        registerReceiver(myReceiver, intentFilter);
    }

    void unRegisterBoardcast(){
        try{
            if(myReceiver!=null){
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so the call is wrapped.
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 封装广播
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver");
            String calluid=intent.getStringExtra("userId");
            intent.getStringExtra("callId");
            if( calluid !=null )
            {
                if(calluid.equals(mHostId)) {
                    WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver mHostId = " + mHostId);
                    ILiveSDKManager.getInstance().rejectCall(mCallId);
                    dateHandler.removeCallbacks(TimerRunnable);
                    HomeIntentManager.navToHomeActivity(SpeedVideoActivity.this,0);
                }
            }

        }
    }


    /**
     * Registered for wired headset plug events; HeadsetReceiver is given this activity as its
     * constructor argument.
     */
    void RegisterHeadset(){
        receiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(receiver, filter);
    }
    void UnRegisterHeadset(){
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void setMode(int mask) {
        isHeadset = mask;
        if (mask == 1) {
            callControl.setSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        } else {
            callControl.setSpeaker(true);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        }
    }



    /**
     * Runs when the call connects (status 3). It reapplies the audio mode and speaker state,
     * starts control auto-hide, records the call id, sets up the small video views, starts the
     * duration tick and brings the task to the front. The log line reads views 0 and 1, so both
     * must already exist.
     */
    public void CallEstablish(int callid) {
        iv_pay_speed.setVisibility(View.VISIBLE);
        WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callid);
        KLog.e(TAG, "onCallEstablish->0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());

        onCallEstablish = true;

        if (Build.VERSION.SDK_INT >= 11) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }
        if (callControl.isSpeaker()) {
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);

        } else {
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        }

        startTouchTimer();//初始化了倒计时

        mCallId = callid;

        // Views 1 to 9 are the small views, each placed 20 px from the right edge and draggable;
        // tapping one swaps it into the full-screen slot 0.
        for (int i = 1; i < 10; i++) {
            final AVVideoView videoView = avRootView.getViewByIndex(i);
            videoView.setPosLeft(DimenUtil.getScreenWidth(SpeedVideoActivity.this) - videoView.getWidth() - 20);
            videoView.autoLayout();
            // Only the local user's own preview is mirrored.
            if (ILiveLoginManager.getInstance().getMyUserId().equals(videoView.getIdentifier())) {
                videoView.setMirror(true);
            }
            videoView.setDragable(true);
            final int index = i;
            videoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    avRootView.swapVideoView(0, index);
                    return false;
                }
            });
        }
        dateHandler.postDelayed(TimerRunnable, 1000);
        callVideoCenterView.setVisibility(View.INVISIBLE);
        mTopLayout.setVisibility(View.VISIBLE);
        callVideoBottomView.showCalledView();

        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);

        // Reset because the call is no longer an incoming invitation.
        isCallSpeed = -1;
        if (MiChatApplication.isOnSpeed) {
            // In speed mode the activity second from the top is closed once the call connects.
            MiChatApplication.getContext().finishActivity(MiChatApplication.getContext().getTop2Activity());
        }
        swap(avRootView);
    }
    /**
     * After 500 ms, if the local user fills slot 0 and the friend is in slot 1, the two are
     * swapped so the remote user fills the screen; any exception is only printed.
     */
    private void swap(AVRootView avRootView) {
        ThreadManager.postDelayed(() -> {
            try {
                if (avRootView.findUserViewIndex(ILiveLoginManager.getInstance().getMyUserId(),1) == 0){
                    if(avRootView.findUserViewIndex(FriendID,1)==1) {
                        avRootView.swapVideoView(0, 1);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        },500);


    }
    //---------------------加速通话-------------------------

    private void acceptSpeedCall() {
        // Asks the server to accept. Errno 0 stores call_time as the allowance and performs the
        // SDK accept; -5 rejects the call and opens the returned quick pay page; other codes only
        // show a toast, leaving the call ringing.
        UserService.getInstance().acceptSpeed("",FriendID,"3", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept speedAccept) {
                if (speedAccept.getErrno()==0){
                    maxCallTime=Integer.valueOf(speedAccept.getData().getCall_time());
                    m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    acceptCall();
                } else if (speedAccept.getErrno()==-5){
                    rejectCall();
                    new SendGiftUtil().analysisGiftData(SpeedVideoActivity.this,speedAccept.getData().getQuick_pay(),0);
                } else {
                    ToastUtil.showShortToastCenter(speedAccept.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }
    /**
     * Reports why the call was declined: 1 for back or Reject2, 2 for Reject or skip, 4 for
     * timeout. The source tag depends on speed mode, and a successful reply is ignored.
     */
    private void rejects(int type) {
        String s = MiChatApplication.isOnSpeed?"in_activity":"in_home";
        UserService.getInstance().reject(s,"3",FriendID,String.valueOf(type), new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult sResult) {
            }

            @Override
            public void onFail(int errno, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }
    private void videoShow() {
        // Two independent requests; their replies may arrive in either order. This one stores the
        // price info and pay icon.
        UserService.getInstance().getSpeedInfo("3", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo speedInfo) {
                if (speedInfo.getErrno()==0){
                GlideUtils.loadImageView(iv_pay_speed.getContext(),speedInfo.getData().getPay_icon(),iv_pay_speed);
                    SpeedVideoActivity.this.speedInfo=speedInfo;
                    tvLastContent.setText("倒计时结束后男生开始计费"+speedInfo.getData().getPrice()+"金币/分钟");
                } else {
                    ToastUtil.showShortToastCenter(speedInfo.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
        // This one picks the preview: type "0" shows an image banner, and any other type plays a
        // video.
        UserService.getInstance().getShow("3", FriendID, new ReqCallback<SpeedShow>() {
            @Override
            public void onSuccess(SpeedShow speedShow) {
                // A null reply, null data or null type leaves the preview untouched.
                if (speedShow==null||speedShow.getData()==null||speedShow.getData().getType()==null){
                    return;
                }
                    callVideoBottomView.setPrice(speedShow.getPrice());
                if (speedShow.getData().getType().equals("0")) {
                    initBanner(speedShow.getData().getList().getImg_url());
                    bannerView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                } else {
                    videoUrl = speedShow.getData().getList().getVideo_url();
                    initVedio(videoUrl);
                    bannerView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    // The microphone is stopped while the preview video plays.
                    ILiveSDKManager.getInstance().stopMic();
                }
            }

            @Override
            public void onFail(int errno, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);

            }
        });

    }
    private void initVedio(String videoUrl) {

        // The player and its config are created fresh on each call; the cache is kept in
        // FileUtil.VIDEO_PATH with at most 20 items.
        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();

        mTXPlayConfig.setCacheFolderPath(FileUtil.VIDEO_PATH);
        mTXPlayConfig.setMaxCacheItems(20);

        videoView.disableLog(true);

        startPlay(videoUrl);

    }
    private void startPlay(String videoUrl) {

        // The view, listener, decoding and render settings are all set before startPlay, since
        // startPlay uses them.
        mTXLivePlayer.setPlayerView(videoView);  //启动图像渲染

        mTXLivePlayer.setPlayListener(this);  //设置播放监听

        mTXLivePlayer.enableHardwareDecode(true);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setConfig(mTXPlayConfig);
        mTXLivePlayer.startPlay(videoUrl, 6);
    }

    //停止播放
    protected void stopPlay(boolean isPlay) {
        // The player exists only when a video preview was loaded, hence the null check. The
        // listener is cleared before stopping so no event reaches this activity afterwards.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(isPlay);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {

    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    private void initBanner(List<String> list) {
        // Each image URL is wrapped in a GHouseEntry with an empty second argument; an empty list
        // gives the banner no entries.
        List<GHouseEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new GHouseEntry(list.get(i), ""));
        }

        bannerView.setEntries(entries);
    }

    /**
     * The follow button is always shown, with the followed label when the local DB already marks
     * the friend as followed. A successful follow writes "Y" to the DB, and a failure is ignored.
     */
    void initFollowView(){
        if (OtherUserInfoDB.isFollowFriend(FriendID)){
            mTopFollow.setVisibility(View.VISIBLE);
            mTopFollow.setText(getResourceString(R.string.followed));
        } else {
            mTopFollow.setVisibility(View.VISIBLE);
        }
        mTopFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FriendshipService().followUser(FriendID, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID,"Y");
                        mTopFollow.setText(getResourceString(R.string.followed));
                    }

                    @Override
                    public void onFail(int errno, String errMsg) {

                    }
                });
            }
        });
        iv_pay_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay icon does nothing until getSpeedInfo has answered; once it has,
                // "?type=pair" is appended to the quick pay URL.
                if (speedInfo == null) {
                    return;
                }
                new SendGiftUtil().analysisGiftData(SpeedVideoActivity.this,speedInfo.getData().getQuick_pay()+"?type=pair",0);
            }
        });
    }
    ConstraintLayout mTopLayout;
    /**
     * Called from the touch-timer thread as well, so the work is posted to the UI thread. True
     * hides the top, center and bottom views. False shows the top and bottom again.
     */
    private void isHideOtherView(final boolean flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (flag){
                    mTopLayout.setVisibility(View.INVISIBLE);
                    callVideoCenterView.setVisibility(View.GONE);
                    callVideoBottomView.setVisibility(View.GONE);
                }else {
                    // While the bar was hidden its buttons are made unclickable before it
                    // reappears; a later touch, with the bar already visible, makes them clickable
                    // again.
                    if (callVideoBottomView.getVisibility()==View.GONE){
                        callVideoBottomView.iv_sendgifts.setClickable(false);
                        callVideoBottomView.iv_changecamera.setClickable(false);
                        callVideoBottomView.iv_hangup.setClickable(false);
                        callVideoBottomView.iv_packup.setClickable(false);
                        callVideoBottomView.iv_loudspeaker.setClickable(false);
                        callVideoBottomView.iv_beauty.setClickable(false);
                        callVideoBottomView.iv_muted.setClickable(false);
                    } else {
                        callVideoBottomView.iv_sendgifts.setClickable(true);
                        callVideoBottomView.iv_changecamera.setClickable(true);
                        callVideoBottomView.iv_hangup.setClickable(true);
                        callVideoBottomView.iv_packup.setClickable(true);
                        callVideoBottomView.iv_loudspeaker.setClickable(true);
                        callVideoBottomView.iv_beauty.setClickable(true);
                        callVideoBottomView.iv_muted.setClickable(true);
                    }
                    mTopLayout.setVisibility(View.VISIBLE);
                    callVideoBottomView.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onCallEstablish) {
            isHideOtherView(false);

            if (screenTouchTimer == null) {
                startTouchTimer();
            }
            remain_time = SCREEN_TOUCH_MAX_TIME;

        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            PlayMedia.setCallUpVolume(m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            PlayMedia.setCallDownVolume(m_am);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            rejects(1);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        IS_CALL = false;
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final TIMCallStateEvent event) {
        WriteLogFileUtil.writeFileToSD(TAG,"TIMCallStateEvent data = "+event.status);
        if (event.status == 3){
            MiChatApplication.isCall = true;
            videoView.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            tv_show_contents.setVisibility(View.GONE);
            tv_show.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
            iv_answer_q.setVisibility(View.GONE);
            stopPlay(true);
            CallEstablish(event.callid);
        } else if (event.status==4){
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.e("------", "onSuccess: 退房成功");
                }

                @Override
                public void onError(String errModule, int errCode, String errMsg) {
                    Log.e("------", "onSuccess: 退房失败");
                }
            });
            ILVCallManager.getInstance().rejectCall(ILiveSDKManager.CALL_ID);
            ILVCallManager.getInstance().endCall(ILiveSDKManager.CALL_ID);
            if (event.callid == mCallId) {
                onRemoteCallEnd(event.callid, event.endResult);
            }
        } else if (event.status==6){
            endCall();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        WriteLogFileUtil.writeFileToSD(TAG,"callSystemTipsBean");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus CallSystemTipsBean");

        if (callSystemTipsBean != null) {

            try {
                remain_time += SCREEN_TOUCH_MAX_TIME;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final ChatMessageEvent event) {
        WriteLogFileUtil.writeFileToSD(TAG,"ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        ChatMessage message = event.getChatMessage();
        if (message == null) {
            return;
        }
        Log.i(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + message.getSender());
        WriteLogFileUtil.writeFileToSD(TAG,"onEventBus1 FriendID =  " + FriendID + " getSender = " + message.getSender());
        // The action code is parsed before the sender check but used only for logging until the
        // sender matches.
        int userAction = JsonParse.getUserAction(message.getDesc());

        if (userAction == 1000) {
            Log.i(TAG, "onEventBus1 userAction----- =  " + userAction);
        }


        if (!message.getSender().equals(FriendID))
            return;
        if (userAction == 1000) {
            Log.i(TAG, "onEventBus1 userAction =  " + userAction);
            WriteLogFileUtil.writeFileToSD(TAG,"onEventBus  userAction = " + userAction);
            endCall();
        }
        //警报信息不用显示
        if (message.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
            return;
        }

        //语音信息不用显示
        if (message.getSummary().equals(CustomMessage.SUMMARY_AUDIO)) {
            return;
        }

        if (message.getSummary().equals(CustomMessage.SUMMARY_VIDEO)) {
            return;
        }
        //礼品信息不用显示
        if (message.getSummary().equals(CustomMessage.SUMMARY_GIFT)) {
            return;
        }

        if (message.getSummary().equals(CustomMessage.SUMMARY_CUPID)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResourceString(R.string.call_other_refuse));
        builder.setMessage(message.getDesc());
        builder.setPositiveButton(getResourceString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                endCall();
            }
        });

        builder.setNegativeButton(getResourceString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endCall();
                    }
                });

        builder.show();
    }

    /**
     * The listeners are attached each time the panel opens. Slider changes apply live through
     * getBeautyProgress, and the raw position is saved to preferences on release.
     */
    private void setBeauty() {
        sb_beauty_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                ILiveRoomManager.getInstance().enableBeauty(getBeautyProgress(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                new SPUtil("defaultsetting").put("beauty", progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
            }
        });
        sb_Whitening_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                // Whitening is capped at 90 before mapping, e.g. 100 becomes 90 and then 8.1; the
                // saved value stays the raw slider position.
                if (progress > 90) {
                    progress = 90;
                }
                ILiveRoomManager.getInstance().enableWhite(getBeautyProgress(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                new SPUtil("defaultsetting").put("whiten", progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
            }
        });
        llBeauty.setVisibility(View.VISIBLE);
    }

    /**
     * 获得美颜美白的效果程度
     *
     * @param progress 值为0-100的整数
     */
    private float getBeautyProgress(int progress) {
        // Maps 0 to 100 onto 0 to 9, e.g. 50 gives 4.5 and 60 gives 5.4.
        float fProgress = progress * 9.0f / 100;
        return fProgress;
    }

    /**
     * Fills the three quick reply buttons from the refusemessage preferences, using built-in
     * defaults when nothing is stored. A button sends its current text and rejects the call; close
     * only dismisses the popup.
     */
    private void handleLogic(View contentView, Context mContext) {
        final RoundButton quick1 = (RoundButton) contentView.findViewById(R.id.rb_quick1);
        RoundButton quick2 = (RoundButton) contentView.findViewById(R.id.rb_quick2);
        RoundButton quick3 = (RoundButton) contentView.findViewById(R.id.rb_quick3);
        ImageView close = (ImageView) contentView.findViewById(R.id.ib_close);
        SPUtil spUtil = new SPUtil("refusemessage");
        quick1.setText(spUtil.getString("refuseone", "现在不方便接电话"));
        quick2.setText(spUtil.getString("refusetwo", "请半小时后再打来"));
        quick3.setText(spUtil.getString("refusethree", "亲爱的 先送我礼物哦~"));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rb_quick1:
                        qucikText = quick1.getText().toString();
                        SendQuickReply(qucikText);
                        break;
                    case R.id.rb_quick2:
                        qucikText = quick2.getText().toString();
                        SendQuickReply(qucikText);
                        break;
                    case R.id.rb_quick3:
                        qucikText = quick3.getText().toString();
                        SendQuickReply(qucikText);
                        break;
                    case R.id.ib_close:
                        quickReplyWindow.dissmiss();
                        break;
                }
            }
        };

        quick1.setOnClickListener(listener);
        quick2.setOnClickListener(listener);
        quick3.setOnClickListener(listener);
        close.setOnClickListener(listener);


    }

    /**
     * The popup is dismissed and the call rejected right after the send is queued, without waiting
     * for the result; both callbacks repeat these steps.
     */
    protected void SendQuickReply(String qucikText) {
        chatService.sendMessage(new TextMessage(qucikText), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.d(data);
                quickReplyWindow.dissmiss();
                rejectCall();
            }

            @Override
            public void onFail(int errno, String errMsg) {
                KLog.d(errMsg);
                quickReplyWindow.dissmiss();
                rejectCall();
            }
        });
        quickReplyWindow.dissmiss();
        rejectCall();
    }


    /**
     * The view updates sit in a try block that swallows errors, so the SDK accept still runs if
     * they fail. The saved beauty values go both into the accept call and straight onto the room,
     * and then the preview is hidden and stopped.
     */
    protected void acceptCall() {
        try {
            setTopData(sendCallCustomParam);
            mTopLayout.setVisibility(View.VISIBLE);
            callVideoCenterView.setVisibility(View.INVISIBLE);
            ivBgView.setVisibility(View.GONE);
        } catch (Exception e) {

        }

        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, beauty_progress, Whitening_progress);
        ILiveRoomManager.getInstance().enableBeauty(getBeautyProgress(beauty_progress));
        ILiveRoomManager.getInstance().enableWhite(getBeautyProgress(Whitening_progress));

        videoView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        stopPlay(true);

    }

    /**
     * Other user's display data parsed from the call extras; it is null when parsing fails, and
     * each user of it checks for null.
     */
    private SendCallCustomParam sendCallCustomParam;   //自定义通话映射实体
    String sex;

    /**
     * 绑定控件
     */
    @Override
    protected void initView() {
        super.initView();
        try {
            Gson gson = new Gson();
            sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
            chatGiftAnimation = new ChatGiftAnimation(this);
            chatService = new ChatService(mHostId, TIMConversationType.C2C);

            try {
                // MakeUserInfo wins when both are present; AcceptUserInfo is used only when it is
                // empty, and in that case the friend is also looked up in the local DB.
                if (!StringUtil.isEmpty(MakeUserInfo)) {
                    sendCallCustomParam = gson.fromJson(MakeUserInfo, SendCallCustomParam.class);

                } else if (!StringUtil.isEmpty(AcceptUserInfo)) {
                    sendCallCustomParam = gson.fromJson(AcceptUserInfo, SendCallCustomParam.class);

                    OtherUserInfoDB.queryOtherUserInfo(FriendID);
                }

            } catch (Exception ex) {
                sendCallCustomParam = null;
            }


            avRootView = findViewById(R.id.av_root_view);
            ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
            callVideoCenterView = findViewById(R.id.callVideoCenterView);
            callVideoBottomView = findViewById(R.id.callVideoBottomView);
            llBeauty = (ConstraintLayout) callVideoBottomView.findViewById(R.id.ll_beauty_setting);
            sb_beauty_progress = (BubbleSeekBar) callVideoBottomView.findViewById(R.id.sb_beauty_progress);
            sb_Whitening_progress = (BubbleSeekBar) callVideoBottomView.findViewById(R.id.sb_Whitening_progress);

            // Defaults of 50 and 60 apply when nothing has been saved yet.
            beauty_progress = new SPUtil("defaultsetting").getInt("beauty", 50);
            Whitening_progress = new SPUtil("defaultsetting").getInt("whiten", 60);

            sb_beauty_progress.setProgress(beauty_progress);
            sb_Whitening_progress.setProgress(Whitening_progress);

            // Call id 0 means no call exists yet, so the caller layout with a waiting status is
            // shown. Otherwise this is an incoming invitation shown over a blurred copy of the
            // caller's head photo.
            if (mCallId == 0) {
                callVideoBottomView.showCallingView();
                ivBgView.setVisibility(View.GONE);
                callVideoCenterView.setVisibility(View.VISIBLE);
                callVideoCenterView.bindData(sendCallCustomParam);
                callVideoCenterView.setCallStatus(getResourceString(R.string.message_waiting));
                setTopData(sendCallCustomParam);

            } else {
                callVideoBottomView.showAcceptingView();
                callVideoCenterView.bindData(sendCallCustomParam);
                callVideoCenterView.setCallStatus(getResourceString(R.string.call_video_invitation));
                if (sendCallCustomParam != null) {
                    if (!StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                        GlideInstance.with(this).load(sendCallCustomParam.headpho)
                                .dontAnimate()
                                .transform(new BlurTransformation(this, 8, 3))
                                .into(ivBgView);
                    }
                }

                stopPlay(true);
            }

            initFollowView();
            callControl = new CallControl(avRootView);
            // Without a wired headset the speaker is turned on; with one, audio stays on the
            // earpiece. Both icons are set to match.
            if (!m_am.isWiredHeadsetOn()){
                callControl.setSpeaker(true);
                isHeadset = 1;
                ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            } else {
                isHeadset = 0;
                callControl.setSpeaker(false);
                ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            }
            callVideoBottomView.setCallControl(callControl);
            callVideoBottomView.setOnControlListener(new OnControlListener() {
                @Override
                public void onControl(OperationType operationType) {
                    switch (operationType) {
                        // Hangup ends the SDK call and finishes the activity.
                        case Hangup:
                            endCall();
                            break;
                        // Reject and Reject2 differ only in the reason sent to the server, 2 and
                        // 1; both tear down the preview view first.
                        case Reject:
                            if (videoView!=null){
                                videoView.setVisibility(View.GONE);
                                videoView.onDestroy();
                            }
                            rejectCall();
                            rejects(2);
                            break;
                        case Reject2:
                            if (videoView!=null){
                                videoView.setVisibility(View.GONE);
                                videoView.onDestroy();
                            }
                            rejectCall();
                            rejects(1);
                            break;
                        case QuickReply:
                            // Skipped once the activity is finishing or destroyed, because a popup
                            // cannot be shown on a dead window.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                            }

                            View contentView = LayoutInflater.from(SpeedVideoActivity.this).inflate(R.layout.quickreply_popwindow, null);
                            handleLogic(contentView, SpeedVideoActivity.this);
                            quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(SpeedVideoActivity.this)
                                    .setView(contentView)
                                    .enableBackgroundDark(true)
                                    .setBgDarkAlpha(0.7f)
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    })
                                    .create()
                                    .showAtLocation(ivBgView, Gravity.CENTER, 0, 0);
                            break;
                        case ChangeCamera://切换摄像头
                            callControl.switchCamera();
                            break;
                        // Shows the free-time countdown and then asks the server before the SDK
                        // accept runs.
                        case Accept:
                            tvLast.setVisibility(View.VISIBLE);
                            tvLastContent.setVisibility(View.VISIBLE);
                            startAcceptTimer();
                            acceptSpeedCall();
                            break;
                        case LoudSpeaker://扬声器
                            // Toggles the speaker; the icons are not updated in this branch.
                            if (callControl.isSpeaker()) {
                                callControl.setSpeaker(false);
                                ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                            } else {
                                callControl.setSpeaker(true);
                                ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                            }
                            break;
                        case Muted://静音
                            callControl.changeMic();
                            break;
                        case SendGift://发送礼物
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                            }
                            // Panel height is three quarters of the four-column cell width plus 61
                            // dp and 30 dp, using integer division. E.g. width 1080 px at density
                            // 3: (1080 − 96) / 4 × 3 = 738, plus 183 and 90, gives 1011 px.
                            int viewPagerHeight = (DimenUtil.getScreenWidth(SpeedVideoActivity.this) - DimenUtil.dp2px(SpeedVideoActivity.this, 32)) / 4 * 3
                                    + DimenUtil.dp2px(SpeedVideoActivity.this, 61)
                                    + DimenUtil.dp2px(MiChatApplication.getContext(), 30);

                            sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(SpeedVideoActivity.this)
                                    .size(DimenUtil.getScreenWidth(SpeedVideoActivity.this), viewPagerHeight)
                                    .setView(sendGiftsViewPager)
                                    .enableBackgroundDark(false)
                                    .setBgDarkAlpha(0.7f)
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    })
                                    .create()
                                    .showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);

                            // Gift data is added only when the friend id is known and a gift list
                            // has been loaded.
                            if (!FriendID.equals("")) {
                                if (giftsListInfo != null) {
                                    sendGiftsViewPager.addData(giftsListInfo, FriendID, "call_pair");
                                }
                            }
                            break;
                        case Beauty:
                            // Toggles the panel; setBeauty also rebinds the slider listeners each
                            // time it opens.
                            if (llBeauty.getVisibility() == View.GONE) {
                                llBeauty.setVisibility(View.VISIBLE);
                                setBeauty();
                            } else {
                                llBeauty.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            });


            // An outgoing call is placed at once when the IM login is done; otherwise it waits up
            // to about 7 s for the login.
            if (isCall == 1) {
                Log.i(TAG,"MiChatApplication.isLoginOk = "+MiChatApplication.isLoginOk);
                if (MiChatApplication.isLoginOk) {
                    sendCall();
                } else {
                    startWaitLoginIMResultTimer();
                }

            }

            // If the offline call setup has not run yet, the video root is bound 2 s later through
            // message 4.
            if (OfflineRecCall.initFlag) {
                ILVCallManager.getInstance().initAvView(avRootView);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mHandler.sendEmptyMessage(4);
                    }
                }, 2000);

            }
            WriteLogFileUtil.writeFileToSD(TAG,"iniview  stop = -1");
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG,"connectGooglePay error = -1");
            e.printStackTrace();
        }
        // Outside the try block, so the preview info is still fetched when the binding above
        // throws.
        if (isCall == 0) {
            videoShow();
        }

    }


    /**
     * Null input leaves the header unchanged. The head photo is loaded as a bitmap without the
     * memory cache; the nickname is set only when it is non-empty. The badge is visible for "1"
     * and hidden when empty or "0"; any other value leaves it as it was.
     */
    private void setTopData(SendCallCustomParam topMsg) {
        if (null != topMsg) {
            if (!StringUtil.isEmpty(topMsg.headpho)) {
                GlideInstance.with(this)
                        .asBitmap()
                        .load(topMsg.headpho)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(mTopHeadImage);
            }
            if (!StringUtil.isEmpty(topMsg.nickname)) {
                mTopName.setText(topMsg.nickname);
            }

            if (StringUtil.isEmpty(topMsg.authentication)) {
                mTopAuthentication.setVisibility(View.GONE);
            } else {
                if ("1".equals(topMsg.authentication)) {
                    mTopAuthentication.setVisibility(View.VISIBLE);
                } else if ("0".equals(topMsg.authentication)) {
                    mTopAuthentication.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void endCall() {
        hungups();
    }

    /**
     * Ends the SDK call, stops the duration tick and finishes; dateHandler is checked for null
     * because this can run during teardown paths.
     */
    private void hungups() {
        ILiveSDKManager.getInstance().endCall(mCallId);
        if (dateHandler != null) {
            dateHandler.removeCallbacks(TimerRunnable);
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 拒绝对方邀请
     */
    protected void rejectCall() {
        // Stops the free-time countdown before rejecting, so it cannot post more ticks; the
        // activity finishes 100 ms later.
        stopAcceptTimer();
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        dateHandler.removeCallbacks(TimerRunnable);
        ThreadManager.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);

    }

    private void sendCall() {
        // Runs only while no call id exists, and only with at least one number; it dials the first
        // one. A result of -1 ends the call, destroys the call manager and finishes. An empty list
        // does nothing.
        if (mCallId == 0) {
            if (callNumbers.size() >= 1) {
                mCallId = ILiveSDKManager.getInstance().makeCall(m_am, callNumbers.get(0), mCallType, beauty_progress, Whitening_progress);
                ILiveRoomManager.getInstance().enableBeauty(getBeautyProgress(beauty_progress));
                ILiveRoomManager.getInstance().enableWhite(getBeautyProgress(Whitening_progress));
                if (mCallId == -1) {
                    endCall();
                    ILVCallManager.getInstance().onDestory();
                    finish();
                }
            }
        }
    }

    private void loadGiftData() {
        // Cached gift list from preferences first, so the panel has data before the network
        // answers; the server reply then replaces it.
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String giftsListsInfoString = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        giftsListInfo = GiftsListsInfo.PaseJsonData(giftsListsInfoString);
        if (null != giftsListInfo&&!FriendID.equals("")) {
            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
        }
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                // Ignored once the activity is finishing, so no views are added to a closing
                // screen.
                if(isFinishing()){
                    return;
                }
                giftsListInfo = data;
                if (data.floating_window != null) {
                    for (int i = 0; i < data.floating_window.size(); i++) {
                        addFloatView(data.floating_window.get(i).img, data.floating_window.get(i).url);
                    }
                }
                if (!FriendID.equals("")) {
                    sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                }
            }

            @Override
            public void onFail(int errno, String errMsg) {

            }
        });
    }

    /**
     * Adds a 70 dp square icon with an 8 dp bottom margin to mFloatView; tapping it opens its URL
     * through PaseJsonData.parseWebViewTag.
     */
    private void addFloatView(String img, String url) {
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        layoutParams.bottomMargin = DimenUtil.dp2px(this, 8);
        iv.setLayoutParams(layoutParams);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url, SpeedVideoActivity.this);
            }
        });
        mFloatView.addView(iv);
        GlideInstance.with(this).load(img).into(iv);
    }

    /**
     * Only logs; called from the status 4 branch when the ended id matches this call.
     */
    public void onRemoteCallEnd(int callID, int error) {
        KLog.e(TAG, "onCallEnd->id: " + callID + "|" + error);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        Log.d(TAG, "OutLineCallEvent");
        WriteLogFileUtil.writeFileToSD(TAG,"OutLineCallEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (outLineCallEvent != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);

            if (outLineCallEvent.userId.equals(mHostId)) {
                ILiveSDKManager.getInstance().rejectCall(mCallId);
                if (dateHandler != null) {
                    dateHandler.removeCallbacks(TimerRunnable);
                }
                WriteLogFileUtil.writeFileToSD(TAG,"OutLineCallEvent outLineCallEvent.userId = " + outLineCallEvent.userId+"mHostId = "+mHostId);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent callHeartEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (callHeartEvent != null) {
            if (callHeartEvent.isOK()) {
                isRecviveCallHeart = true;
                callTimeout = CALL_TIMEOUT;
                if (CallTimer == null) {
                    startTimer();
                }
            }

        }
        Log.d(TAG, "onEventBus data = 16842798");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WriteLogFileUtil.writeFileToSD(TAG,"video onNewIntent");
    }

    @Override
    protected void onResume() {
        // Cleared each time the screen resumes; the status 3 event sets it to true again.
        MiChatApplication.isCall = false;
        WriteLogFileUtil.writeFileToSD(TAG,"onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        WriteLogFileUtil.writeFileToSD(TAG,"onDestroy");
        MiChatApplication.call_status = 0;
        EventBus.getDefault().unregister(this);
        stopTimer();
        isRecviveCallHeart = false;
        is_receive_rejectCall_callback = false;
        isClickRejectOrEndCall = false;
        onCallEstablish = false;
        ScreenManagerUtil.releaseScreenResouse();
        stopTouchTimer();
        stopWaitLoginIMResultTimer();
        UnRegisterHeadset();
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        if (mSenserManager != null) {
            mSenserManager.unregisterListener(this);
        }
        if (CallSystemTipsBean.tips != null) {
            CallSystemTipsBean.tips.clear();
        }
        if (MiChatApplication.callUserListBean != null) {
            MiChatApplication.callUserListBean.clear();
        }
        if (MiChatApplication.hadHungupUserList != null) {
            MiChatApplication.hadHungupUserList.clear();
        }


        //当异常的加速视频 挂断通话后不打开应用的情况
        unRegisterBoardcast();
        if (!AppUtil.isRuning(MiChatApplication.getContext())) {
            AppUtil.startApp(getApplicationContext());
        }
        WriteLogFileUtil.writeFileToSD(TAG,"onDestroy end");

        if (bannerView!=null){
            bannerView.setVisibility(View.GONE);
        }
        if (videoView!=null){
            videoView.setVisibility(View.GONE);
            videoView.onDestroy();
        }

        stopPlay(true);
        stopAcceptTimer();
        stopOverTime();
        stopShowTimer();
        // Removes a pending auto-answer message, so it cannot accept after teardown.
        mHandler.removeMessages(12);
        super.onDestroy();

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] >= 1.0) { // 如果手机离开手臂调用
                ScreenManagerUtil.turnOnScreen(this); // 点亮屏幕
                Log.i(TAG, "onSensorChanged  leave");
            } else { //如果手机贴在耳边调用
                ScreenManagerUtil.turnOffScreen(this); // 熄灭屏幕
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    /**
     * 初始化传来的传感器信息
     */
    void initSensorManage() {
        try {
            // The screen is turned on first, so it starts lit before the first sensor reading; the
            // listener is removed in onDestroy.
            ScreenManagerUtil.turnOnScreen(this);
            mSenserManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftAnimation(ShowGiftAnimationEvent showGiftAnimationEvent) {
        if (showGiftAnimationEvent != null) {
            if (showGiftAnimationEvent.isShow()) {
                if( LifeCycleUtil.isFinishing(this)){
                    return;
                }
                if (onCallEstablish) {
                    isHideOtherView(false);
                    if (screenTouchTimer == null) {
                        startTouchTimer();
                    }
                    remain_time = SCREEN_TOUCH_MAX_TIME;
                }
                onUserInteraction();
            }
        }
    }

    public void startTimer() {
        // Heartbeat watchdog: first run after 100 ms, then every second on the timer's own thread.
        // When callTimeout drops to 1 it posts message 3 to end the call. It does not cancel an
        // earlier timer, so callers check CallTimer for null first.
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callTimeout--;

                if (callTimeout <= 1) {
                    mHandler.sendEmptyMessage(3);
                    Log.i(TAG, "接收不到心跳 callTimeout = " + callTimeout);
                    stopTimer();
                }

                Log.i(TAG, "通话超时 callTimeout = " + callTimeout);
            }
        }, 100, 1000);  //每1000ms执行1次
    }

    public void stopTimer() {
        // Also restores callTimeout, so a later start counts from the full 45.
        if (CallTimer != null) {
            CallTimer.cancel();
            CallTimer = null;
            callTimeout = CALL_TIMEOUT;
        }
    }

    public void stopAcceptTimer() {
        if (AcceptCallTimer != null) {
            AcceptCallTimer.cancel();
            AcceptCallTimer = null;
        }
    }

    public void startAcceptTimer() {
        // Any running countdown is cancelled first, so only one posts ticks. Example with 30 free
        // seconds: ticks show 30 down to 2, and when the value reaches 1, message 9 ends the free
        // period.
        stopAcceptTimer();
        AcceptCallTimer = new Timer();
        AcceptCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callAcceptTime <= 1) {
                    mHandler.sendEmptyMessage(9);
                } else {
                    mHandler.sendEmptyMessage(8);
                }
            }
        }, 100, 1000);  //每1000ms执行1次
    }

    public void stopShowTimer() {
        if (showVideoTimer != null) {
            showVideoTimer.cancel();
            showVideoTimer = null;
        }
    }

    public void startShowTimer() {
        // Posts message 11 while showVideoTime is at least 1 and message 12 when it reaches 0.
        // From 5 that shows 5, 4, 3, 2, 1 and then answers. Once the call is established the timer
        // cancels itself but still posts that tick's message.
        stopShowTimer();
        showVideoTimer = new Timer();
        showVideoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (onCallEstablish) {
                    stopShowTimer();
                }
                if (showVideoTime < 1) {
                    mHandler.sendEmptyMessage(12);
                } else {
                    mHandler.sendEmptyMessage(11);
                }
            }
        }, 100, 1000);  //每1000ms执行1次
    }

    public void stopOverTime() {
        if (callOverTime != null) {
            callOverTime.cancel();
            callOverTime = null;
        }
    }

    public void startOverTime() {
        // The counter is decremented on the timer thread. From 15, the 16th run, about 15.1 s
        // after the start, finds 0 and posts message 7, which rejects with reason 4.
        callOverTime = new Timer();
        callOverTime.schedule(new TimerTask() {
            @Override
            public void run() {
                if (onCallEstablish) {
                    stopOverTime();
                }
                if (overTime <= 0) {
                    stopOverTime();
                    mHandler.sendEmptyMessage(7);
                } else {
                    overTime--;
                }
            }
        }, 100, 1000);  //每1000ms执行1次
    }

    public void startTouchTimer() {
        // Decrements remain_time every second and hides the controls when it reaches 1, e.g. from
        // 5 they hide after about 4.1 s. It does not cancel an earlier timer.
        screenTouchTimer = new Timer();
        screenTouchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                remain_time--;
                Log.i(TAG, "屏幕触摸 = " + remain_time);
                if (remain_time <= 1) {
                    stopTouchTimer();
                    isHideOtherView(true);
                }
            }
        }, 100, 1000);  //每1000ms执行1次
    }

    public void stopTouchTimer() {
        try {
            if (screenTouchTimer != null) {
                screenTouchTimer.cancel();
                screenTouchTimer = null;
                // Restored so the next start counts from the full 5 s.
                remain_time = SCREEN_TOUCH_MAX_TIME;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void startWaitLoginIMResultTimer() {
        // From 8, each tick decrements first. If the IM login is done while the count is still
        // positive, message 5 places the call; on the 8th tick, about 7.1 s after the start, the
        // count is 0 and message 6 shows the error dialog.
        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginIMTimeout--;
                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginIMTimeout + " isLoginOk = " + MiChatApplication.isLoginOk);
                if ((waitLoginIMTimeout > 0) && (MiChatApplication.isLoginOk)) {
                    mHandler.sendEmptyMessage(5);
                    stopWaitLoginIMResultTimer();
                }
                if (waitLoginIMTimeout <= 0) {
                    stopWaitLoginIMResultTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);  //每1000ms执行1次
    }

    void callErrorTips(Context context, String title, String tips) {
        // Single-button dialog; closing it also ends the call.
        CustomOnlyButtonDialog cd = new CustomOnlyButtonDialog(
                context, R.style.CustomOnlyButtonDialog, tips, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
            }
        });
        cd.setTitle(title).setSubTitle(tips).show();
    }

    public void stopWaitLoginIMResultTimer() {
        try {
            if (waitLoginIMResult != null) {
                waitLoginIMResult.cancel();
                // Restored so a later wait counts from 8 again.
                waitLoginIMTimeout = 8;
                waitLoginIMResult = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Ends the SDK call without calling super, so this method does not finish the activity.
        ILiveSDKManager.getInstance().endCall(mCallId);
    }

    private void acceptTime(String get_time){
        // Called with "" at start and "get_time" on refreshes. Errno 0 replaces the allowance, and
        // a value below 1 ends the call and opens the quick pay page; -5 does the same; other
        // codes only show a toast.
        UserService.getInstance().acceptSpeed(get_time,FriendID,"3", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept speedAccept) {
                if (speedAccept.getErrno()==0){
                    maxCallTime=Integer.parseInt(speedAccept.getData().getCall_time());
                    if (maxCallTime<1){
                        endCall();
                        finish();
                        new SendGiftUtil().analysisGiftData(SpeedVideoActivity.this,speedAccept.getData().getQuick_pay(),0);
                    }
                } else if (speedAccept.getErrno()==-5){
                    endCall();
                    finish();
                    new SendGiftUtil().analysisGiftData(SpeedVideoActivity.this,speedAccept.getData().getQuick_pay(),0);
                } else {
                    ToastUtil.showShortToastCenter(speedAccept.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }
}
