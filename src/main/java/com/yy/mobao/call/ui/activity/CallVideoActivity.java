/*
 * Runs a one-to-one video call screen for both the caller and the callee, on top of the Tencent
 * iLive call SDK. Setup goes through getIntentData, initView and initData. The intent decides
 * caller or callee. initView builds the outgoing or incoming layout and, for a caller, places the
 * call once IM login is ready. initData registers the receivers, the proximity sensor and the gift
 * data. SDK state arrives as EventBus events, and status 3 calls CallEstablish, which arranges the
 * video windows and starts the once-per-second TimerRunnable that shows the duration and enforces
 * time limits. Three java.util.Timer countdowns run alongside it: heartbeat, control hiding and
 * IM-login wait. Every ending path stops TimerRunnable and finishes, and onDestroy stops the
 * timers, unregisters everything and clears the shared static call lists.
 */
package com.yy.mobao.call.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.tencent.TIMConversationType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.yy.mobao.CustomOnlyButtonDialog;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.app.event.OfflineRecCall;
import com.yy.mobao.call.ILiveSDKManager;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.call.entity.SendCallCustomParam;
import com.yy.mobao.call.event.CallEndEvent;
import com.yy.mobao.call.event.CallHeartEvent;
import com.yy.mobao.call.event.TIMCallStateEvent;
import com.yy.mobao.call.ui.widget.CallAideoCenterView;
import com.yy.mobao.call.ui.widget.CallVideoBottomView;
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
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.chat.ui.emoticons.SendGiftsViewPager;
import com.yy.mobao.chat.view.ChatGiftAnimation;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.common.widget.CustomPopWindow;
import com.yy.mobao.common.widget.instructseekbar.BubbleSeekBar;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.entity.GiftFloatBean;
import com.yy.mobao.home.event.CallINfoBean;
import com.yy.mobao.home.event.ShowGiftAnimationEvent;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.home.ui.widget.GiftFloatView;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.utils.AppUtil;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.JsonParse;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.PlayMedia;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.ScreenManagerUtil;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.ToastUtil;
import com.yy.mobao.utils.WriteLogFileUtil;
import com.yy.mobao.utils.sendCustomCallRecordUtils;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives proximity readings as a SensorEventListener and headset plug changes through
 * HeadsetCallback.setMode. The EventBus subscriptions below are live between the registration in
 * onCreate and the unregistration in onDestroy.
 */
public class CallVideoActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback {
    private static final String TAG = CallVideoActivity.class.getSimpleName();
    /**
     * Static, so the audio manager obtained in getIntentData is shared across instances. It is put
     * into communication mode before the call and passed to every speaker-route and volume call in
     * this class.
     */
    public static AudioManager m_am = null;
    /**
     * Set true at the end of initData and false in onPause, so it is true only while this screen
     * is in the foreground after every setup step succeeded.
     */
    public static boolean IS_CALL = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    private AVRootView avRootView;
    private ImageView ivBgView;

    private ChatService chatService;

    /**
     * Beauty and whitening slider values, loaded from the "defaultsetting" preferences in initView
     * (defaults 50 and 60). They are passed to makeCall and acceptCall and converted by
     * getBeautyProgress before reaching the SDK.
     */
    private int Whitening_progress;
    private int beauty_progress;
    private CallVideoBottomView callVideoBottomView;
    private CallAideoCenterView callVideoCenterView;
    private GiftsListsInfo giftsListInfo;
    private ConstraintLayout llBeauty;
    private SensorManager mSenserManager;
    private String qucikText;
    /**
     * Headset plug receiver, created in RegisterHeadset and unregistered in UnRegisterHeadset.
     */
    private BroadcastReceiver receiver;
    private BubbleSeekBar sb_Whitening_progress;
    private BubbleSeekBar sb_beauty_progress;
    private SendCallCustomParam sendCallCustomParam;
    private SendGiftsViewPager sendGiftsViewPager;
    String sex;
    /**
     * Wall-clock time of the last counted TimerRunnable tick, used to skip runs that arrive 900 ms
     * or less after the previous counted one.
     */
    private long time;

    /**
     * Handler created with the activity on the main looper that runs TimerRunnable. Every ending
     * path removes the runnable from it so no tick runs after finish.
     */
    private Handler dateHandler = new Handler();
    private GiftsService giftsService = new GiftsService();
    /**
     * Elapsed call time in milliseconds, advanced by 1000 per counted tick. It drives the duration
     * text, the no-heartbeat cutoff, the caller's maxCallTime limit and the follow prompt in
     * endCall.
     */
    private long timer = 0;
    private CustomPopWindow quickReplyWindow;
    private CustomPopWindow sendGiftWindow;

    /**
     * CALL_TIMEOUT is the reset value in seconds. callTimeout is the live countdown decremented by
     * the heartbeat Timer and refilled to 45 by each OK heartbeat and by stopTimer.
     */
    private int CALL_TIMEOUT = 45;
    private int callTimeout = 45;
    /**
     * Heartbeat countdown timer, null whenever it is not running; the heartbeat handler relies on
     * that null to start it only once.
     */
    private Timer CallTimer = null;
    /**
     * Is -1 when the intent carries no "isCall" extra. Value 1 takes the caller paths (place the
     * call, the maxCallTime limit, close on remote end) and 0 the callee path in onRemoteCallEnd.
     */
    private int isCall = -1;//1主动拨打视频  0被叫接听视频


    /**
     * Set by the first OK heartbeat. Until then TimerRunnable ends the call after CALL_TIMEOUT
     * counted seconds.
     */
    boolean isRecviveCallHeart = false;
    boolean is_receive_rejectCall_callback = false;
    boolean isClickRejectOrEndCall = false;
    /**
     * True after CallEstablish. It gates the touch-driven showing of the controls and is passed to
     * every setSpeakerMode call.
     */
    boolean onCallEstablish = false;
    /**
     * Seconds without a touch before the controls hide. remain_time counts down from it on
     * screenTouchTimer and is refilled to it by each touch.
     */
    int SCREEN_TOUCH_MAX_TIME = 5;
    int remain_time = SCREEN_TOUCH_MAX_TIME;
    /**
     * Control-hiding countdown, null when stopped, so touches can tell whether it must be
     * restarted.
     */
    Timer screenTouchTimer = null;
    /**
     * Waits up to waitLoginIMTimeout (8) one-second ticks for MiChatApplication.isLoginOk before a
     * caller can place the call.
     */
    Timer waitLoginIMResult = null;
    int waitLoginIMTimeout = 8;

    /**
     * Seconds a caller may talk before TimerRunnable ends the call. It is read from the intent
     * with MiChatActivity.MAX_CALL_TIME as the default.
     */
    int maxCallTime;
    String mode = "";


    /**
     * Receiver for the "callStateAction131" broadcast, registered in registerBoardcast and
     * unregistered in onDestroy.
     */
    MessageChangeReceiver myReceiver;

    /*顶部控件开始*/
    ConstraintLayout mTopLayout;
    ImageView mTopHeadImage;
    TextView mTopName;
    TextView mTopState;
    RoundButton mTopFollow;
    ImageView mTopAuthentication;
    LinearLayout mFloatView;

    /*顶部控件结束*/

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Posts an empty CallINfoBean to any subscriber before this screen reads its own extras.
        EventBus.getDefault().post(new CallINfoBean());
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");

        Intent i = getIntent();
        // Defaults are call type 2, isCall -1 (neither caller nor callee) and the app-wide maximum
        // call length.
        mCallType = i.getIntExtra("CallType", 2);
        isCall = i.getIntExtra("isCall", -1);
        maxCallTime = i.getIntExtra("maxCallTime", MiChatActivity.MAX_CALL_TIME);
        mode = i.getStringExtra("mode");
        if (FriendID != null) {
            sex = UserSession.getUserSex();
        }
        // Stored in the static m_am, which initView's wired headset check and all speaker and
        // volume helpers read.
        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // The floating gift banner is skipped when UserLoginHelper.IS_MI() is true. On success it
        // is inflated into call_video_float_view unless the activity is already finishing, and a
        // failure shows nothing.
        if (!UserLoginHelper.IS_MI()) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean result) {
                    if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
                        return;
                    }
                    View view = LayoutInflater.from(CallVideoActivity.this).inflate(R.layout.gift_float_layout, null);
                    GiftFloatView mGiftFloatView = (GiftFloatView) findViewById(R.id.call_video_float_view);
                    mGiftFloatView.addViews(view, result);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCallEndEvent(CallEndEvent callEndEvent) {
        if (callEndEvent == null)
            return;
        if (callEndEvent.isEnd()) {
            rejectCall();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // None of the subscribers here is sticky, so events posted before this registration are
        // not delivered to this screen.
        EventBus.getDefault().register(this);
        WriteLogFileUtil.writeFileToSD(TAG, "onCreate");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Lets the call screen appear over the lock screen, turn the display on and keep it on for
        // the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // FLAG_SECURE blocks screenshots and screen recording of the call and keeps the window off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void initData() {
        super.initData();
        // All setup steps share one try, so an exception in any of them skips the remaining ones
        // and leaves IS_CALL false.
        try {
            loadGiftData();
            initSensorManage();
            RegisterHeadset();
            ScreenManagerUtil.screenLongLight(this);
            registerBoardcast();
            WriteLogFileUtil.writeFileToSD(TAG, "initData");
            IS_CALL = true;
        } catch (
                Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, "error");
        }
    }

    /**
     * Registered at runtime for the custom action; MessageChangeReceiver acts only when the
     * broadcast names the current host.
     */
    void registerBoardcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callStateAction131");
        myReceiver = new MessageChangeReceiver();
        registerReceiver(myReceiver, intentFilter);
    }

    /**
     * Exceptions from unregistering are caught and only logged, so teardown continues.
     */
    void unRegisterBoardcast() {
        try {
            if (myReceiver != null)
                unregisterReceiver(myReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the custom call-state broadcast. It has an effect only when the userId extra equals
     * mHostId; the call is then rejected, the duration runnable removed and the screen finished.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver");
            String mFriendId = intent.getStringExtra("userId");
            intent.getStringExtra("callId");
            if (mFriendId != null && mFriendId.equals(mHostId)) {
                WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver mHostId = " + mHostId);

                ILiveSDKManager.getInstance().rejectCall(mCallId);
                dateHandler.removeCallbacks(TimerRunnable);
                finish();

            }
        }

    }

    /**
     * HeadsetReceiver is given this activity as its HeadsetCallback, and plug changes arrive
     * through setMode.
     */
    void RegisterHeadset() {
        receiver = new HeadsetReceiver(this);
        IntentFilter headfilter = new IntentFilter();
        headfilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(receiver, headfilter);
    }

    /**
     * receiver is null when RegisterHeadset never ran, for example if an earlier step in initData
     * threw.
     */
    void UnRegisterHeadset() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Last mode reported by setMode or chosen in initView.
     */
    private int isHeadset = 0;

    @Override
    public void setMode(int mode) {
        isHeadset = mode;
        if (mode == 1) {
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
     * Called for SDK status 3 with the established call id. It re-applies communication audio mode
     * and the current speaker choice, lays out the small video windows and switches the UI from
     * the ringing layout to the in-call layout.
     */
    public void CallEstablish(int callId) {
        WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callId);
        // Logs the identifiers of the full-screen view (index 0) and the first small view (index
        // 1).
        KLog.e(TAG, "onCallEstablish->" + "0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());
        onCallEstablish = true;
        m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (callControl.isSpeaker()) {
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        } else {
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            callVideoBottomView.mAppeptLoudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        }

        // Starts the control-hiding countdown; from here on, touches keep the controls visible.
        startTouchTimer();
        mCallId = callId;
        // Indices 1 to 9 are the small windows of the root view. Each is placed 20 px from the
        // right screen edge, made draggable and mirrored when it shows the local user. A single
        // tap swaps it with the full-screen view at index 0.
        for (int i = 1; i < 10; ++i) {
            AVVideoView videoView = avRootView.getViewByIndex(i);
            videoView.setPosLeft(DimenUtil.getScreenWidth(this) - videoView.getWidth() - 20);
            videoView.autoLayout();
            //本地画面左右镜像
            if (ILiveLoginManager.getInstance().getMyUserId().equals(videoView.getIdentifier())) {
                videoView.setMirror(true);
            }
            videoView.setDragable(true);
            // Copied into a final local so each listener captures its own window index rather than
            // the changing loop variable.
            final int index = i;
            videoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    avRootView.swapVideoView(0, index);
                    return false;
                }
            });
        }
        // First duration tick one second after establishment; TimerRunnable posts the following
        // ones itself.
        dateHandler.postDelayed(TimerRunnable, 1000);
        callVideoCenterView.setVisibility(View.INVISIBLE);
        mTopLayout.setVisibility(View.VISIBLE);
        callVideoBottomView.showCalledView();

        // Runs after the layout changes so the local preview ends up in a small window.
        swap(avRootView);
    }

    /**
     * After 200 ms, if the root view reports the local user at index 0 (full screen), views 0 and
     * 1 are swapped so the remote video fills the screen. Any exception from the lookup is only
     * logged.
     */
    private void swap(final AVRootView avRootView) {

        ThreadManager.postDelayed(() -> {
            try {
                int id = avRootView.findUserViewIndex(ILiveLoginManager.getInstance().getMyUserId(), 1);
                if (id == 0)
                    avRootView.swapVideoView(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 200);

    }


    /**
     * Per-second call clock. A run counts only when more than 900 ms passed since the last counted
     * one. A counted run adds 1000 ms to timer, refreshes the label and posts the next run.
     * Example: at 3,600,000 ms (one hour) the H:M:S form is chosen, while at 3,599,000 ms the M:S
     * form is used.
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer += 1000;
                if (timer >= 60 * 60 * 1000) {
                    // The formatted duration is kept in the static
                    // sendCustomCallRecordUtils.timeStr as well as shown in the top bar.
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                mTopState.setText(getResourceString(R.string.call_duration) + sendCustomCallRecordUtils.timeStr);
                dateHandler.postDelayed(TimerRunnable, 1000);

            }
            // While no OK heartbeat has arrived, the SDK call is ended and the screen closes once
            // 45 counted seconds pass. Example: at timer = 45000, 45000 / 1000 = 45 >= 45.
            if (!isRecviveCallHeart) {//未收到服务端心跳
                if (timer / 1000 >= CALL_TIMEOUT) {
                    KLog.e(TAG, "TimerRunnable endcall");
                    ThreadManager.runOnUiThread(() -> {
                        ILiveSDKManager.getInstance().endCall(mCallId, true);
                    });
                    dateHandler.removeCallbacks(TimerRunnable);
                    finish();
                }
            }

            // Only the caller enforces maxCallTime, and call type 3 is exempt. endCall can be
            // reached on several ticks past the limit, but its isClick guard lets only the first
            // one through.
            if (isCall == 1) {
                if (timer / 1000 >= maxCallTime) {
                    if (mCallType == 3)
                        return;
                    ThreadManager.runOnUiThread(() -> {
                        endCall();
                    });
                }
            }
        }
    };

    /**
     * Turns the screen on and listens to the proximity sensor at the normal rate. A failure is
     * only logged.
     */
    void initSensorManage() {
        try {
            ScreenManagerUtil.turnOnScreen(this);
            mSenserManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor mProximiny = mSenserManager
                    .getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSenserManager.registerListener(this, mProximiny,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Shows the cached gift list from the "michat_systemsetting" preferences at once, then
     * requests a fresh call-mode list. On success it replaces the list, adds a floating image for
     * each floating_window entry and reloads the pager. A failure changes nothing, so the cached
     * list stays.
     */
    private void loadGiftData() {
        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        if (giftsListInfo != null && !FriendID.equals("")) {
            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
        }
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo result) {
                if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
                    return;
                }
                giftsListInfo = result;
                if (result.floating_window != null) {
                    for (int i = 0; i < result.floating_window.size(); i++) {
                        addFloatView(result.floating_window.get(i).img, result.floating_window.get(i).url);
                    }
                }
                if (!FriendID.equals("")) {
                    sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    /**
     * Adds one 70 dp square image with an 8 dp bottom gap to mFloatView. A tap hands tagUrl to
     * PaseJsonData.parseWebViewTag.
     */
    private void addFloatView(String imgUrl, String tagUrl) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DimenUtil.dp2px(CallVideoActivity.this, 70), DimenUtil.dp2px(CallVideoActivity.this, 70));
        layoutParams.bottomMargin = DimenUtil.dp2px(CallVideoActivity.this, 8);

        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(v -> {
            PaseJsonData.parseWebViewTag(tagUrl, CallVideoActivity.this);
        });
        mFloatView.addView(imageView);
        GlideInstance.with(CallVideoActivity.this)
                .load(imgUrl)
                .into(imageView);
    }


    @Override
    protected void initView() {
        // Builds the call UI. Everything runs in one try, so a failure partway leaves later steps
        // undone, including placing an outgoing call, and only logs it.
        super.initView();
        try {
            final Gson gson = new Gson();
            sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
            chatGiftAnimation = new ChatGiftAnimation(this);
            chatService = new ChatService(mHostId, TIMConversationType.C2C);


            // Caller info comes from MakeUserInfo, otherwise callee info from AcceptUserInfo.
            // Malformed JSON leaves sendCallCustomParam null, and the center view and setTopData
            // receive it as is.
            try {
                if (!StringUtil.isEmpty(MakeUserInfo)) {
                    sendCallCustomParam = gson.fromJson(MakeUserInfo, SendCallCustomParam.class);
                } else if (!StringUtil.isEmpty(AcceptUserInfo)) {
                    sendCallCustomParam = gson.fromJson(AcceptUserInfo, SendCallCustomParam.class);
                    OtherUserInfoDB.queryOtherUserInfo(FriendID);
                }
            } catch (Exception e) {
                sendCallCustomParam = null;
            }

            /* 视频通话基础控件 */
            avRootView = (AVRootView) findViewById(R.id.av_root_view);
            ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
            callVideoCenterView = (CallAideoCenterView) findViewById(R.id.callVideoCenterView);
            callVideoBottomView = (CallVideoBottomView) findViewById(R.id.callVideoBottomView);
            llBeauty = (ConstraintLayout) callVideoBottomView.findViewById(R.id.ll_beauty_setting);
            sb_beauty_progress = (BubbleSeekBar) callVideoBottomView.findViewById(R.id.sb_beauty_progress);
            sb_Whitening_progress = (BubbleSeekBar) callVideoBottomView.findViewById(R.id.sb_Whitening_progress);

            // Slider start values persisted by setBeauty's finger-lift handlers, defaulting to 50
            // and 60.
            beauty_progress = new SPUtil("defaultsetting").getInt("beauty", 50);
            Whitening_progress = new SPUtil("defaultsetting").getInt("whiten", 60);
            sb_beauty_progress.setProgress(beauty_progress);
            sb_Whitening_progress.setProgress(Whitening_progress);

            // mCallId 0 means no call id yet, which this screen treats as the outgoing side. Any
            // other id shows the accept layout over a blurred copy of the other user's photo (blur
            // radius 8, sampling 3).
            if (mCallId == 0) {
                // 主动拨打
                callVideoBottomView.showCallingView();
                ivBgView.setVisibility(View.GONE);
                callVideoCenterView.setVisibility(View.VISIBLE);
                callVideoCenterView.bindData(sendCallCustomParam);
                callVideoCenterView.setCallStatus(getResourceString(R.string.message_waiting));

                setTopData(sendCallCustomParam);
            } else {
                // 被叫接听
                callVideoBottomView.showAcceptingView();
                callVideoCenterView.setVisibility(View.VISIBLE);
                callVideoCenterView.bindData(sendCallCustomParam);
                callVideoCenterView.setCallStatus(getResourceString(R.string.call_video_invitation));
                if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                    GlideInstance.with(this)
                            .load(sendCallCustomParam.headpho)
                            .dontAnimate()
                            .transform(new BlurTransformation(this, 8, 3))
                            .into(ivBgView);
                }
            }

            initFollowView();

            // Initial audio route: loudspeaker when no wired headset is plugged in, earpiece
            // otherwise. This also seeds isHeadset.
            callControl = new CallControl(avRootView);
            if (!m_am.isWiredHeadsetOn()) {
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
            // Single dispatcher for every bottom-bar button. LoudSpeaker flips the CallControl
            // flag and the SDK route, and Beauty toggles the slider panel. Hangup and Reject take
            // the end and reject paths, and Accept restores communication audio mode before
            // accepting.
            callVideoBottomView.setOnControlListener(type -> {
                switch (type) {
                    case LoudSpeaker:
                        if (callControl.isSpeaker()) {
                            callControl.setSpeaker(false);
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                        } else {
                            callControl.setSpeaker(true);
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                        }

                        break;
                    case Beauty:
                        if (llBeauty.getVisibility() == View.GONE) {
                            llBeauty.setVisibility(View.VISIBLE);
                            setBeauty();
                        } else {
                            llBeauty.setVisibility(View.GONE);
                        }
                        break;
                    case Muted:
                        callControl.changeMic();
                        break;
                    case Hangup:
                        endCall();
                        break;
                    case Reject:
                        rejectCall();
                        break;
                    case ChangeCamera:
                        callControl.switchCamera();
                        break;
                    case Accept:
                        m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        acceptCall();
                        break;
                    // Shows the canned-reply popup centered over the background view; handleLogic
                    // wires its buttons before the popup is created.
                    case QuickReply:
                        if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
                            return;
                        }
                        View view = LayoutInflater.from(CallVideoActivity.this).inflate(R.layout.quickreply_popwindow, null);
                        handleLogic(view);
                        quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(CallVideoActivity.this).setView(view).enableBackgroundDark(true).setBgDarkAlpha(0.7f).setOnDissmissListener(() -> {

                        }).create().showAtLocation(ivBgView, Gravity.CENTER, 0, 0);
                        break;
                    case SendGift:
                        if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
                            return;
                        }
                        // Popup height for the gift pager: three times a quarter of the screen
                        // width less 32 dp, plus 61 dp and 30 dp, all in integer pixels. Example
                        // on a 1080 px screen at 3x density: (1080 - 96) / 4 = 246, times 3 = 738,
                        // plus 183 and 90 gives 1011 px.
                        int gifthRei = ((DimenUtil.getScreenWidth(CallVideoActivity.this) - DimenUtil.dp2px(CallVideoActivity.this, 32)) / 4) * 3
                                + DimenUtil.dp2px(CallVideoActivity.this, 61) + DimenUtil.dp2px(CallVideoActivity.this, 30);
                        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(CallVideoActivity.this).size(DimenUtil.getScreenWidth(CallVideoActivity.this), gifthRei).setView(sendGiftsViewPager)
                                .enableBackgroundDark(false).setBgDarkAlpha(0.7f).setOnDissmissListener(() -> {

                                }).create().showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);
                        if (!FriendID.equals("")) {
                            if (giftsListInfo != null) {
                                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                            }
                        }
                        break;
                    default:
                        break;
                }
            });
            // A caller places the call right away only when IM login has completed; otherwise the
            // wait timer retries for up to eight seconds.
            if (isCall == 1) {
                Log.i(TAG, "MiChatApplication.isLoginOk = " + MiChatApplication.isLoginOk);
                if (MiChatApplication.isLoginOk) {
                    sendCall();
                } else {
                    startWaitLoginIMResultTimer();
                }
            }

            // Binds the root view to the SDK at once if OfflineRecCall.initFlag is set, otherwise
            // after a 2 s delay.
            if (OfflineRecCall.initFlag) {
                ILVCallManager.getInstance().initAvView(avRootView);
            } else {
                ThreadManager.postDelayed(() -> {
                    ILVCallManager.getInstance().initAvView(avRootView);
                }, 2000);
            }

            WriteLogFileUtil.writeFileToSD(TAG, "iniview  stop = " + -1);
        } catch (
                Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "connectGooglePay error = " + -1);
            e.printStackTrace();

        }
    }

    /**
     * Shows the follow button, labelled as followed when the local DB already marks FriendID. A
     * successful follow request sets the DB flag to "Y" and updates the label, while a failure
     * leaves both unchanged.
     */
    void initFollowView() {
        boolean isFollow = OtherUserInfoDB.isFollowFriend(FriendID);
        mTopFollow.setVisibility(View.VISIBLE);
        if (isFollow) {
            mTopFollow.setText(getResourceString(R.string.followed));
        }
        mTopFollow.setOnClickListener(v -> {
            new FriendshipService().followUser(FriendID, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
                        return;
                    }
                    OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID, "Y");

                    mTopFollow.setText(getResourceString(R.string.followed));
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        });
    }

    /**
     * One-shot guard for endCall: it is cleared on the first call and never set back, so later
     * endCall calls return at once.
     */
    private boolean isClick = true;

    /**
     * Hides or shows the top bar and bottom controls on the UI thread, since the touch Timer calls
     * it from its own thread. Hiding also removes the center view, and showing leaves the center
     * view as it is.
     */
    private void isHideOtherView(boolean hide) {

        runOnUiThread(() -> {
            if (hide) {
                mTopLayout.setVisibility(View.INVISIBLE);
                callVideoCenterView.setVisibility(View.GONE);
                callVideoBottomView.setVisibility(View.GONE);
            } else {
                // When the bottom bar was hidden, its buttons are set unclickable as it is shown
                // again; when it was already visible, they are set clickable.
                if (callVideoBottomView.getVisibility() == View.GONE) {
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
        });
    }

    /**
     * Once the call is up, any touch shows the controls, restarts the countdown if it had stopped
     * and refills it to five seconds. The rest repeats Activity's own dispatch: onUserInteraction
     * on ACTION_DOWN, then the window, then onTouchEvent.
     */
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
        // Volume keys go through PlayMedia with the shared audio manager, and the event still
        // reaches super afterwards.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            PlayMedia.setCallUpVolume(CallVideoActivity.this.m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            PlayMedia.setCallDownVolume(CallVideoActivity.this.m_am);
        }

        // Consumes the back key, so the key cannot leave the call screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final TIMCallStateEvent timCallStateEvent) {
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + timCallStateEvent.status);
        if (timCallStateEvent.status == 3) {
            CallEstablish(timCallStateEvent.callid);
        } else if (timCallStateEvent.status == 4) {
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    Log.e("------", "onSuccess: 退房成功");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e("------", "onSuccess: 退房失败");
                }
            });
            ILVCallManager.getInstance().rejectCall(ILiveSDKManager.CALL_ID);
            ILVCallManager.getInstance().endCall(ILiveSDKManager.CALL_ID);
            if (timCallStateEvent.callid == mCallId) {
                onRemoteCallEnd(timCallStateEvent.callid, timCallStateEvent.endResult);
            }
        } else if (timCallStateEvent.status == 5) {
            Log.e("------", "onSuccess: 麦克风变化");
        } else if (timCallStateEvent.status == 6) {
            // finish closes the screen at once, ahead of endCall's 700 ms delayed work.
            ToastUtil.showShortToastCenter("对方已挂断");
            endCall();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        WriteLogFileUtil.writeFileToSD(TAG, "callSystemTipsBean");
        if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
            return;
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


    @Override
    protected void onPause() {
        // Cleared as soon as the screen leaves the foreground; initData set it.
        IS_CALL = false;
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent event) {
        WriteLogFileUtil.writeFileToSD(TAG, "ChatMessageEvent");

        if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
            return;
        }
        final ChatMessage message = event.getChatMessage();
        if (message == null) return;
        Log.i(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + message.getSender());
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + message.getSender());
        int userAction = JsonParse.getUserAction(message.getDesc());
        if (userAction == 1000) {
            Log.i(TAG, "onEventBus1 userAction----- =  " + userAction);
        }

        if (!message.getSender().equals(FriendID)) return;
        if (userAction == 1000) {
            Log.i(TAG, "onEventBus1 userAction =  " + userAction);
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + userAction);
            endCall();
        }
        if (message.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
            return;
        } else if (message.getSummary().equals(CustomMessage.SUMMARY_AUDIO)) {
            return;
        } else if (message.getSummary().equals(CustomMessage.SUMMARY_VIDEO)) {
            return;
        } else if (message.getSummary().equals(CustomMessage.SUMMARY_GIFT)) {
            return;
        } else if (message.getSummary().equals(CustomMessage.SUMMARY_CUPID)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResourceString(R.string.call_other_refuse));
        builder.setMessage(message.getDesc());
        builder.setPositiveButton(getResourceString(R.string.ok), (dialog, which) -> {
            endCall();
        });
        builder.setNegativeButton(getResourceString(R.string.cancel), (dialog, which) -> {
            endCall();
        });
        builder.show();
    }


    /**
     * Attaches live handlers to both sliders each time the panel opens. Every change is sent to
     * the SDK through getBeautyProgress, and the value at finger lift is saved to
     * "defaultsetting".
     */
    private void setBeauty() {
        sb_beauty_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int i, float v) {
                ILiveRoomManager.getInstance().enableBeauty(getBeautyProgress(i));
            }

            @Override
            public void getProgressOnActionUp(int i, float v) {
                SPUtil spUtil = new SPUtil("defaultsetting");
                spUtil.put("beauty", i);
            }

            @Override
            public void getProgressOnFinally(int i, float v) {

            }
        });
        sb_Whitening_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int i, float v) {
                // Only the value sent to the SDK is capped; the value saved on finger lift is the
                // raw slider value.
                if (i > 90) {//美白值上限为 90
                    i = 90;
                }

                ILiveRoomManager.getInstance().enableWhite(getBeautyProgress(i));
            }

            @Override
            public void getProgressOnActionUp(int i, float v) {
                SPUtil spUtil = new SPUtil("defaultsetting");
                spUtil.put("whiten", i);
            }

            @Override
            public void getProgressOnFinally(int i, float v) {

            }
        });
        llBeauty.setVisibility(View.VISIBLE);
    }


    /**
     * Fills the three reply buttons from the "refusemessage" preferences, with built-in texts as
     * fallback. Tapping one sends its text and rejects the call, and the close button only
     * dismisses the popup.
     */
    private void handleLogic(View contentView) {
        RoundButton rb_quick1 = (RoundButton) contentView.findViewById(R.id.rb_quick1);
        RoundButton rb_quick2 = (RoundButton) contentView.findViewById(R.id.rb_quick2);
        RoundButton rb_quick3 = (RoundButton) contentView.findViewById(R.id.rb_quick3);

        ImageView ib_close = (ImageView) contentView.findViewById(R.id.ib_close);
        SPUtil spUtil = new SPUtil("refusemessage");
        rb_quick1.setText(spUtil.getString("refuseone", "现在不方便接电话"));
        rb_quick2.setText(spUtil.getString("refusetwo", "请半小时后再打来"));
        rb_quick3.setText(spUtil.getString("refusethree", "亲爱的 先送我礼物哦~"));
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.rb_quick1:
                    qucikText = rb_quick1.getText().toString();
                    SendQuickReply(qucikText);
                    break;
                case R.id.rb_quick2:
                    qucikText = rb_quick2.getText().toString();
                    SendQuickReply(qucikText);
                    break;
                case R.id.rb_quick3:
                    qucikText = rb_quick3.getText().toString();
                    SendQuickReply(qucikText);
                    break;
                case R.id.ib_close:
                    quickReplyWindow.dissmiss();
                    break;
            }
        };
        rb_quick1.setOnClickListener(listener);
        rb_quick2.setOnClickListener(listener);
        rb_quick3.setOnClickListener(listener);
        ib_close.setOnClickListener(listener);
    }

    /**
     * Sends the text as a C2C message to mHostId through chatService, then dismisses the popup and
     * rejects the call right away without waiting. The callbacks repeat the same two steps when
     * the send completes or fails.
     */
    protected void SendQuickReply(String text) {
        String customTextString = text;
        TextMessage textMessage = new TextMessage(customTextString);
        chatService.sendMessage(textMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage result) {
                KLog.d(result);
                quickReplyWindow.dissmiss();
                rejectCall();
            }

            @Override
            public void onFail(int code, String msg) {
                KLog.d(msg);
                quickReplyWindow.dissmiss();
                rejectCall();
            }
        });
        quickReplyWindow.dissmiss();
        rejectCall();
    }

    /**
     * Switches to the in-call header and hides the ringing views first. If that UI step throws,
     * the error is logged and the SDK accept still runs, followed by applying the stored beauty
     * and whitening levels.
     */
    protected void acceptCall() {
        try {
            setTopData(sendCallCustomParam);
            mTopLayout.setVisibility(View.VISIBLE);
            callVideoCenterView.setVisibility(View.INVISIBLE);
            ivBgView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, beauty_progress, Whitening_progress);
        ILiveRoomManager.getInstance().enableBeauty(getBeautyProgress(beauty_progress));
        ILiveRoomManager.getInstance().enableWhite(getBeautyProgress(Whitening_progress));
    }

    /**
     * Maps a slider value to the SDK level with a factor of 0.09; the integer product is taken
     * first, then divided as a float. Examples: 50 gives 450 / 100f = 4.5, 60 gives 5.4, and the
     * whitening cap of 90 gives 8.1.
     */
    private float getBeautyProgress(int progress) {
        return progress * 9 / 100f;
    }

    /**
     * Null params leave the header untouched. The photo loads as a bitmap at high priority without
     * the memory cache. Authentication "1" shows the badge, empty or "0" hides it, and any other
     * value leaves it as it was.
     */
    private void setTopData(SendCallCustomParam sendCallCustomParam) {
        if (sendCallCustomParam != null) {
            //设置头像
            if (!StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                GlideInstance.with(this)
                        .asBitmap()
                        .load(sendCallCustomParam.headpho)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(mTopHeadImage);
            }
            //设置名称
            if (!StringUtil.isEmpty(sendCallCustomParam.nickname)) {
                mTopName.setText(sendCallCustomParam.nickname);
            }
            //设置认证
            if (StringUtil.isEmpty(sendCallCustomParam.authentication)) {
                mTopAuthentication.setVisibility(View.GONE);
            } else if ("1".equals(sendCallCustomParam.authentication)) {
                mTopAuthentication.setVisibility(View.VISIBLE);
            } else if ("0".equals(sendCallCustomParam.authentication)) {
                mTopAuthentication.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends the call once, since isClick stays false after the first call. The work runs after 700
     * ms. If more than 180000 ms (3 minutes) were counted and FriendID is not followed, the follow
     * screen opens first. Then the SDK call ends, the duration runnable stops and the screen
     * finishes. Example: 181 counted seconds give 181000 > 180000.
     */
    protected void endCall() {
        if (!isClick)
            return;
        isClick = false;
        ThreadManager.postDelayed(() -> {
            if (timer > 180000) {
                if (!OtherUserInfoDB.isFollowFriend(FriendID)) {
                    HomeIntentManager.navToFollowActivity(FriendID);
                }
            }
            ILiveSDKManager.getInstance().endCall(mCallId);

            if (dateHandler != null) {
                dateHandler.removeCallbacks(TimerRunnable);
            }

            finish();
        }, 700);
    }

    /**
     * Rejects immediately with no guard and no follow prompt. It is used for decline, quick reply
     * and CallEndEvent.
     */
    protected void rejectCall() {
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        dateHandler.removeCallbacks(TimerRunnable);
        finish();
    }

    /**
     * Places the call only while mCallId is still 0, to the first entry of callNumbers; an empty
     * list does nothing. makeCall returns the new id, and -1 tears down the SDK call manager and
     * closes the screen.
     */
    private void sendCall() {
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

    /**
     * The caller side closes at once on any remote end, with a toast for end result 5. The callee
     * side works on the shared MiChatApplication.callUserListBean: one entry closes the screen,
     * more than one drops the last entry and stays open, and an empty list does nothing.
     */
    public void onRemoteCallEnd(int callId, int endResult) {
        KLog.e(TAG, "onCallEnd->id: " + callId + "|" + endResult);
        if (isCall == 1) {//拨打视频通话时，被挂断时直接关闭视频通话
            if (endResult == 5) {
                Toast.makeText(this, getResourceString(R.string.message_calling), Toast.LENGTH_SHORT).show();
            }
            dateHandler.removeCallbacks(TimerRunnable);
            finish();
        }

        if (isCall == 0) {//接收视频通话时，只管理自己视频通话内的人
            int userListBeanSize = MiChatApplication.callUserListBean.size();

            if (userListBeanSize == 1) {
                if (dateHandler != null) {
                    dateHandler.removeCallbacks(TimerRunnable);
                }
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id111111");
                finish();
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->22222222");
            }
            if (userListBeanSize > 1) {
                MiChatApplication.callUserListBean.remove(userListBeanSize - 1);//移除最后一个

                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->33333333");
            }
        }
    }

    /**
     * Delivered on the posting thread rather than the main thread. When the offline user is
     * mHostId, the call is rejected and the duration runnable stopped, but the screen is not
     * finished here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        Log.d(TAG, "OutLineCallEvent");
        WriteLogFileUtil.writeFileToSD(TAG, "OutLineCallEvent");
        if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
            return;
        }
        if (outLineCallEvent != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);
            if (outLineCallEvent.userId.equals(mHostId)) {
                ILiveSDKManager.getInstance().rejectCall(mCallId);
                if (dateHandler != null) {
                    dateHandler.removeCallbacks(TimerRunnable);
                }
                WriteLogFileUtil.writeFileToSD(TAG, "OutLineCallEvent outLineCallEvent.userId = " + outLineCallEvent.userId + "mHostId = " + mHostId);
            }
        }
    }

    /**
     * An OK heartbeat marks heartbeats as received, refills callTimeout to 45 and starts the
     * heartbeat countdown if it is not running. A heartbeat that is not OK changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent data) {
        if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
            return;
        }
        if (data != null) {
            if (data.isOK()) {
                isRecviveCallHeart = true;
                callTimeout = CALL_TIMEOUT;
                if (CallTimer == null) {
                    startTimer();
                }
            }
        }
        Log.d(TAG, "onEventBus data = 16842798");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftAnimation(ShowGiftAnimationEvent showGiftAnimationEvent) {

        if (showGiftAnimationEvent != null) {
            if (showGiftAnimationEvent.isShow()) {

                if (LifeCycleUtil.isFinishing(CallVideoActivity.this)) {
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

    @Override
    protected void onResume() {
        WriteLogFileUtil.writeFileToSD(TAG, "onResume");
        super.onResume();
    }

    /**
     * Resets the flags and stops all three Timers so no TimerTask calls back into a destroyed
     * activity. It releases the screen, sensor and receivers and clears the static tips and
     * call-user lists so the next call starts empty. If AppUtil.isRuning reports false, the app is
     * started again.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");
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
        if (sendGiftWindow != null)
            sendGiftWindow.dissmiss();
        if (mSenserManager != null) {
            mSenserManager.unregisterListener(this);
        }
        if (CallSystemTipsBean.tips != null)
            CallSystemTipsBean.tips.clear();

        if (MiChatApplication.callUserListBean != null) {
            MiChatApplication.callUserListBean.clear();
        }
        if (MiChatApplication.hadHungupUserList != null) {
            MiChatApplication.hadHungupUserList.clear();
        }

        unRegisterBoardcast();
        if (!AppUtil.isRuning(MiChatApplication.getContext())) {
            AppUtil.startApp(getApplicationContext());
        }
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy end");
        super.onDestroy();
    }

    /**
     * A proximity value of 1.0 or more counts as away and turns the screen on; anything below 1.0
     * turns it off.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] >= 1.0) {
                // 离开手机显示屏状态
                ScreenManagerUtil.turnOnScreen(this);
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                //靠近手机显示屏状态
                ScreenManagerUtil.turnOffScreen(this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    /**
     * Heartbeat countdown on the Timer's own thread: the first tick comes after 100 ms, then one
     * every second. Each tick decrements callTimeout, and at 1 or less it ends the call on the UI
     * thread and stops itself. Starting from 45 with no new heartbeat, the 44th tick (about 43 s
     * in) reaches 1.
     */
    public void startTimer() {
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callTimeout--;

                if (callTimeout <= 1) {
                    ThreadManager.runOnUiThread(() -> {
                        endCall();
                    });
                    Log.i(TAG, "接收不到心跳 callTimeout = " + callTimeout);
                    stopTimer();
                }
                Log.i(TAG, "通话超时 callTimeout = " + callTimeout);
            }
        }, 100, 1000);
    }

    /**
     * Cancels the heartbeat timer and refills callTimeout; it does nothing when no timer runs.
     */
    public void stopTimer() {
        if (null != CallTimer) {
            CallTimer.cancel();
            CallTimer = null;
            callTimeout = CALL_TIMEOUT;
        }
    }

    /**
     * Counts remain_time down once a second after a 100 ms delay. At 1 or less the timer stops and
     * the controls hide; from 5, that happens on the fourth tick, about 3 s after the last refill.
     */
    public void startTouchTimer() {

        screenTouchTimer = new Timer();
        screenTouchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                remain_time--;
                Log.i(TAG, "屏幕触摸 = " + remain_time);
                if (remain_time <= 1) {//无触摸超时后隐藏控件
                    stopTouchTimer();
                    isHideOtherView(true);
                }

            }
        }, 100, 1000);
    }

    /**
     * Refills remain_time only when a timer was actually running.
     */
    public void stopTouchTimer() {
        try {
            if (screenTouchTimer != null) {
                screenTouchTimer.cancel();
                screenTouchTimer = null;

                remain_time = SCREEN_TOUCH_MAX_TIME;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Cancels any earlier wait timer first. Each second waitLoginIMTimeout drops by one. If login
     * completes while it is still above 0, the call is placed on the UI thread; when it reaches 0,
     * an error dialog offers only ending the call. Example: 8 ticks, the last about 7 s after
     * start.
     */
    public void startWaitLoginIMResultTimer() {
        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginIMTimeout--;
                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginIMTimeout + " isLoginOk = " + MiChatApplication.isLoginOk);
                if (waitLoginIMTimeout > 0 && MiChatApplication.isLoginOk) {
                    ThreadManager.runOnUiThread(() -> {
                        sendCall();
                    });
                    stopWaitLoginIMResultTimer();
                }
                if (waitLoginIMTimeout <= 0) {
                    stopWaitLoginIMResultTimer();

                    ThreadManager.runOnUiThread(() -> {
                        callErrorTips(CallVideoActivity.this, getResourceString(R.string.system_warning), getResourceString(R.string.net_error));
                    });
                }
            }
        }, 100, 1000);
    }

    /**
     * One-button dialog whose button dismisses it and runs endCall.
     */
    void callErrorTips(Context context, String title, String message) {
        new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, message, dialog -> {
            dialog.dismiss();
            endCall();
        })
                .setTitle(title)
                .setSubTitle(message)
                .show();
    }

    /**
     * Refills the countdown to 8 so a later wait starts from the full count.
     */
    public void stopWaitLoginIMResultTimer() {
        try {
            if (waitLoginIMResult != null) {
                waitLoginIMResult.cancel();
                waitLoginIMTimeout = 8;
                waitLoginIMResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the default back handling: ends the SDK call without calling super and without
     * finishing here.
     */
    @Override
    public void onBackPressed() {
        ILiveSDKManager.getInstance().endCall(mCallId);
    }
}
