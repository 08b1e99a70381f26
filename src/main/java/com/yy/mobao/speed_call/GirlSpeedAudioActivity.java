/*
 * Runs one side of a matched voice call. It asks the server for a partner, dials them through
 * ILiveSDKManager and waits for an answer. After an unanswered or ended attempt it asks for a new
 * partner, until the user leaves. Control runs through mHandler: message 7 fetches candidates in
 * initSpeedData, beforCallCheck stores FriendID and calls sendCall, a TIMCallStateEvent with
 * status 3 enters CallEstablish, and endCall either finishes the activity (call established) or
 * queues message 7 one second later. The java.util.Timer tasks do no view work themselves; they
 * change counters and post to mHandler. FriendID, mCallId, onCallEstablish and the timer/time pair
 * are shared by all these paths, and initView reads m_am, so getIntentData must run first.
 */
package com.yy.mobao.speed_call;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.tencent.TIMConversationType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.wang.avi.AVLoadingIndicatorView;
import com.yy.mobao.CustomOnlyButtonDialog;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.app.event.OfflineRecCall;
import com.yy.mobao.call.ILiveSDKManager;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.call.entity.OperationType;
import com.yy.mobao.call.event.CallHeartEvent;
import com.yy.mobao.call.event.CloseCallAudioEvent;
import com.yy.mobao.call.event.TIMCallStateEvent;
import com.yy.mobao.call.ui.activity.CallBaseActivity;
import com.yy.mobao.call.ui.widget.CallAudioBottomView;
import com.yy.mobao.call.ui.widget.CallAudioCenterView;
import com.yy.mobao.call.ui.widget.OnControlListener;
import com.yy.mobao.chat.bean.CallSystemTipsBean;
import com.yy.mobao.chat.boardcast.HeadsetReceiver;
import com.yy.mobao.chat.entity.CallCheck;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.entity.GiftsListsInfo;
import com.yy.mobao.chat.entity.TextMessage;
import com.yy.mobao.chat.event.ChatMessageEvent;
import com.yy.mobao.chat.event.ChooseGiftCountActivityEvent;
import com.yy.mobao.chat.event.HeadsetCallback;
import com.yy.mobao.chat.event.OutLineCallEvent;
import com.yy.mobao.chat.event.SendGiftsEvent;
import com.yy.mobao.chat.service.ChatService;
import com.yy.mobao.chat.ui.emoticons.SendGiftsViewPager;
import com.yy.mobao.chat.view.ChatGiftAnimation;
import com.yy.mobao.chat.view.FastCallBack;
import com.yy.mobao.common.activity.FastPayWebActivity2;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.common.utils.GlideUtils;
import com.yy.mobao.common.widget.CustomPopWindow;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.douyin.entity.SResult;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.entity.GiftFloatBean;
import com.yy.mobao.home.entity.SendGiftBean;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.home.ui.fragment.ChooseGiftCountDialog;
import com.yy.mobao.home.ui.widget.GiftFloatView;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.newcall.adapter.SpeedGiftAdapter;
import com.yy.mobao.newcall.service.FloatingSpeedDisplayService;
import com.yy.mobao.newcall.service.FloatingSpeedVideoDisplayService;
import com.yy.mobao.personal.entity.AuthStatusBean;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.entity.SpeedInfo;
import com.yy.mobao.speed_call.entity.Speedpeoples;
import com.yy.mobao.speed_call.entity.SpringScaleInterpolator;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.JsonParse;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.PlayMedia;
import com.yy.mobao.utils.ProgressDialogUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音接听界面
 */
public class GirlSpeedAudioActivity extends CallBaseActivity implements SensorEventListener, View.OnClickListener, HeadsetCallback {
    private static final String TAG = GirlSpeedAudioActivity.class.getSimpleName();

    private ConstraintLayout cl_bottom;
    private TextView iv_back, tv_exit, tv_out, tv_mute, tv_change, tv_time, tv_ready, tv_name;
    private TextView tv_num, tv_gift, tv_people;
    private RecyclerView rc_gift;
    private CircleImageView civ_head;
    private AVLoadingIndicatorView av;
    private ImageView iv_gift;
    private TextView tv;
    /**
     * Static, so one decoration object serves every instance. It is built when the class loads
     * from the application context: a fully transparent colour, 10 dp and two 1 dp sizes.
     * initSpeedDatas removes it before adding it, so a RecyclerView never holds it twice.
     */
    private static DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#00ffffff"), DimenUtil.dp2px(MiChatApplication.getContext(), 10), DimenUtil.dp2px(MiChatApplication.getContext(), 1), DimenUtil.dp2px(MiChatApplication.getContext(), 1));
    /**
     * getDataTime drives the matching countdown while no partner is found, and getDataTime2 drives
     * the answer countdown after a call is placed. Both run their tasks on their own timer
     * threads, so they only touch counters and post to mHandler.
     */
    private Timer getDataTime, getDataTime2;
    /**
     * Created with the activity on the main thread, so TimerRunnable posted here runs on the main
     * thread and may update views directly.
     */
    private Handler dateHandler = new Handler();
    private GiftsService giftsService = new GiftsService();
    private SendGiftsViewPager sendGiftsViewPager;
    /**
     * Elapsed call duration in milliseconds, increased by 1000 on each TimerRunnable tick. endCall
     * treats more than 180000 (three minutes) as a long call.
     */
    private long timer = 0;
    /**
     * Shared limit in seconds. startTimer counts callTimeout down from it, stopTimer and OK
     * heartbeats restore callTimeout to it, and TimerRunnable compares elapsed seconds against it
     * while no heartbeat has arrived.
     */
    private int CALL_TIMEOUT = 45;   //超时时间（秒）
    private int callTimeout = CALL_TIMEOUT;

    /**
     * Static, so the value set by the most recent getIntentData is what every instance sees;
     * initView, the speaker toggles and the volume keys all read it.
     */
    public static AudioManager m_am = null;   //音频设置相关

    private Timer CallTimer = null;
    private int isCall = -1;
    /**
     * Becomes true on the first OK CallHeartEvent and is only cleared in onDestroy; while false,
     * TimerRunnable hangs up once the elapsed time reaches CALL_TIMEOUT seconds.
     */
    boolean isRecviveCallHeart = false;   //被呼叫超时的心跳包
    boolean is_receive_rejectCall_callback = false;
    boolean isClickRejectOrEndCall = false;
    /**
     * Chooses between the two end paths. When true, endCall and onRemoteCallEnd finish the
     * activity; when false they queue a new match. It also selects which views showSpeedView shows
     * and is passed to every setSpeakerMode call.
     */
    boolean onCallEstablish = false;
    /**
     * Empty means no partner yet. It is set from the launching intent, and later overwritten by
     * beforCallCheck with the user being dialled.
     */
    String FriendID = "";
    int maxCallTime;

    boolean mic_open = false;
    /**
     * The Hangup control is ignored within 2000 ms after this time.
     */
    long lastClickAcceptTime = 0;

    private int isHeadset = 0;
    Timer waitLoginIMResult = null;
    int waitLoginIMTimeout = 8;

    private AVRootView avRootView;          /*视频窗口列表*/
    private CallAudioCenterView callAudioCenterView;
    private CallAudioBottomView callAudioBottomView;

    //获取礼物列表
    private GiftsListsInfo giftsListInfo;


    //消息
    private ChatService chatService;


    /**
     * Fixes the call type to 4, which makeCall receives through mCallType, and puts the audio
     * system into call mode before any view reads m_am.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        mCallType = 4;
        isCall = 1;
        maxCallTime = 100000;   //最大时间
        FriendID = intent.getStringExtra("FriendID");

        m_am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // MODE_IN_COMMUNICATION exists from API 11; older releases fall back to MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= 11) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }

        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");


    }

    /**
     * Starts audio-related listeners and then takes one of two entry paths: a FriendID from the
     * intent dials that user at once, while an empty FriendID sends message 7 to fetch candidates
     * through initSpeedData.
     */
    @Override
    protected void initData() {
        super.initData();

        //屏幕常亮
        ScreenManagerUtil.screenLongLight(GirlSpeedAudioActivity.this);

        //初始化距离传感器
        initSensorManage();
        //初始化耳机广播接收器
        RegisterHeadset();

        registerBoardcast();  //注册广播


        // IS_MI builds hide the mask overlay.
        if (UserLoginHelper.IS_MI()) {
            mMaskView.setVisibility(View.GONE);
        }

        if (!FriendID.equals(""))

        {
            // The activity may already be gone by the time this runs; touching views after
            // destruction is avoided by returning.
            if (isDestroyed())
                return;
            onCallEstablish = false;
            showSpeedView();
            tv_ready.setText("等待接听");
            // Swaps the matching countdown for the answer countdown: with a known partner, the
            // only wait left is for them to pick up.
            stopDataTimer();
            startDataTimer2();
            initHead();
            // beforCallCheck asks the server whether this pair may call and, on success, dials
            // FriendID.
            beforCallCheck(FriendID);
            tv_back_home.setVisibility(View.GONE);

            // isGift makes the gift list load only once per activity, whichever entry path reaches
            // it first.
            if (isGift) {
                loadGiftData(FriendID);
                isGift = false;
            }

        } else {
            mHandler.sendEmptyMessage(7);
        }


    }

    MessageChangeReceiver myReceiver;

    /**
     * Listens for a custom action; MessageChangeReceiver ends the call only when the broadcast
     * carries a userId equal to mHostId.
     */
    void registerBoardcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callStateAction131");
        myReceiver = new MessageChangeReceiver();
        this.registerReceiver(myReceiver, intentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch lets onDestroy carry on with the rest of its cleanup.
     */
    void unRegisterBoardcast() {
        try {
            if (myReceiver != null)
                this.unregisterReceiver(myReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //距离传感器
    private SensorManager mSenserManager;

    /**
     * Wakes the screen once, then feeds proximity readings to onSensorChanged, which turns the
     * screen off when the phone is near the face. onDestroy removes the listener.
     */
    void initSensorManage() {
        //亮屏一次
        ScreenManagerUtil.turnOnScreen(this);
        //注册传感器
        mSenserManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
    }

    //耳机插拔相关的广播
    private BroadcastReceiver receiver;

    /**
     * HeadsetReceiver is given this activity as its HeadsetCallback, so plug events arrive in
     * setMode, which moves audio between the earpiece and the speaker.
     */
    void RegisterHeadset() {
        receiver = new HeadsetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(receiver, intentFilter);
    }

    void UnRegisterHeadset() {
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * Fills the gift pager twice. The gift list JSON cached in the "michat_systemsetting"
     * preferences gives an immediate list, and the network result then replaces it and also adds
     * floating banners. Both paths use the FriendID field, and both skip the pager while it is
     * empty.
     */
    private void loadGiftData(String friendId) {
        // 读取缓存——————————————————————————————
        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        if (giftsListInfo != null) {
            // 礼物赠送
            if (!FriendID.equals("")) {
                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }
        // Non-IS_MI builds also show the floating gift strip; IS_MI builds hide the voice
        // signature view instead.
        if(!UserLoginHelper.IS_MI()){
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean bean) {
                    View floatView = LayoutInflater.from(GirlSpeedAudioActivity.this).inflate(R.layout.gift_float_layout, null);
                    GiftFloatView giftFloatView = findViewById(R.id.call_audio_float_view);
                    giftFloatView.addViews(floatView, bean);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }else {
            callAudioCenterView.mCallVoiceSignature.setVisibility(View.GONE);
        }

        // 网络获取。——————————————————
        giftsService.getGiftsListByMode("0",
                AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {

                    @Override
                    public void onSuccess(GiftsListsInfo result) {
                        // The request can complete after the user has left; returning here keeps a
                        // finishing activity from adding views.
                        if (isFinishing()) {
                            return;
                        }
                        giftsListInfo = result;
                        // Each floating_window entry becomes one clickable image in mFloatView; a
                        // missing list adds none.
                        if (result.floating_window != null) {
                            for (int i = 0; i < result.floating_window.size(); i++) {
                                addFloatView(result.floating_window.get(i).img,result.floating_window.get(i).url);
                            }
                        }
                        if (!FriendID.equals("")) {
                            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    @BindView(R.id.mFloatView)
    LinearLayout mFloatView;
    @BindView(R.id.mMaskView)
    View mMaskView;
    /**
     * Adds a 70 dp square image with an 8 dp bottom gap to the vertical float column. url is
     * loaded as the picture, while ulrUrl is only handed to PaseJsonData.parseWebViewTag when the
     * image is tapped.
     */
    private void addFloatView(String url, String ulrUrl) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        params.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaseJsonData.parseWebViewTag(ulrUrl, GirlSpeedAudioActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this).load(url).into(imageView);
    }

    private void removeGiftAnimationView() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_speed_audio_girl;
    }

    /**
     * Builds the gift pager and the chat service for mHostId, then picks the initial audio route.
     * It wires the bottom-bar controls and prepares the AV view. Finally it calls initSpeed to set
     * up the pairing screen.
     */
    @Override
    protected void initView() {
        super.initView();
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager() );
        chatGiftAnimation = new ChatGiftAnimation(this);

        //初始化消息
        chatService = new ChatService(mHostId, TIMConversationType.C2C);

        avRootView = findViewById(R.id.av_root_view);
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        callAudioCenterView = (CallAudioCenterView) findViewById(R.id.callAudioCenterView);
        callAudioBottomView = (CallAudioBottomView) findViewById(R.id.callAudioBottomView);
        // With no call id yet, the bottom bar shows the outgoing-call state and the centre view
        // shows the waiting text.
        if (mCallId == 0) {
            callAudioBottomView.showCallingView();
            callAudioCenterView.setCallStatus(getResourceString(R.string.message_waiting));
        }

        callControl = new CallControl(avRootView);
        //初始化显示内容
        //未插耳机时使用扬声器
        if (m_am.isWiredHeadsetOn() == false) {
            callControl.setSpeaker(true);
            isHeadset = 1;
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        } else {
            isHeadset = 0;
            callControl.setSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        }
        callAudioBottomView.setCallControl(callControl);
        callAudioBottomView.callAcceptView.setCallControl(callControl);
        // Both speaker paths flip CallControl first and then apply the same state through
        // setSpeakerMode. This keeps the flag and the real audio route in step.
        callAudioBottomView.setOnControlListener(new OnControlListener() {
            @Override
            public void onControl(OperationType operationType) {
                switch (operationType) {
                    case LoudSpeaker:
                        if (callControl.isSpeaker()) {
                            callControl.setSpeaker(false);
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                        } else {
                            callControl.setSpeaker(true);
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                        }
                        break;
                    case Muted:
                        callControl.changeMic();
                        break;
                    case Hangup:
                        // Taps within two seconds of lastClickAcceptTime are dropped.
                        if (System.currentTimeMillis() - lastClickAcceptTime > 2000) {
                            endCall();
                        }
                        break;
                    case QuickReply:
                        // isDestroyed exists only from API 17, hence the version check before
                        // building a popup on a dying activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }

                        View quickReplyView = LayoutInflater.from(GirlSpeedAudioActivity.this).inflate(R.layout.quickreply_popwindow, null);
                        handleLogic(quickReplyView, GirlSpeedAudioActivity.this);
                        quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(GirlSpeedAudioActivity.this)
                                .setView(quickReplyView)
                                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                                .setBgDarkAlpha(0.7f) // 控制亮度
                                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("TAG", "onDismiss");
                                    }
                                })
                                .create().showAtLocation(ivBgView, Gravity.CENTER, 0, 0);

                        break;
                    case SendGift:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        sendGiftControl(sendGiftsViewPager, GirlSpeedAudioActivity.this);
                        // Same height formula as sendGift: three quarters of the width left after
                        // 32 dp of margins, plus 61 dp and 30 dp.
                        int y = (DimenUtil.getScreenWidth(GirlSpeedAudioActivity.this)-DimenUtil.dp2px(GirlSpeedAudioActivity.this,32))/4*3+DimenUtil.dp2px(GirlSpeedAudioActivity.this,61)+DimenUtil.dp2px(GirlSpeedAudioActivity.this,30);
                        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(GirlSpeedAudioActivity.this)
                                .size(DimenUtil.getScreenWidth(GirlSpeedAudioActivity.this),y)
                                .setView(sendGiftsViewPager)
                                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                                .setBgDarkAlpha(0.7f) // 控制亮度
                                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("TAG", "onDismiss");
                                    }
                                })
                                .create().showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);
                        // The pager gets data only when a partner and a gift list both exist;
                        // otherwise the popup opens without refreshing it.
                        if (!FriendID.equals("") && giftsListInfo != null) {
                            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // When initFlag is already set the AV view is attached now. Otherwise message 4 attaches
        // it two seconds later.
        if (OfflineRecCall.initFlag == true) {
            avRootView.setAutoOrientation(false);
            ILVCallManager.getInstance().initAvView(avRootView);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(4);
                }
            }, 2000);
        }

        initSpeed();
    }

    /**
     * 初始化数据
     */
    private void initSpeed() {

        // Binds the pairing-screen views and click handlers and shows the waiting layout. It also
        // starts the header and ripple animations. Server info then fills the online count, the
        // earning text and the gift strip.
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        cl_bottom = findViewById(R.id.cl_bottom);

        tv_exit = findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);

        tv_out = findViewById(R.id.tv_out);
        tv_out.setOnClickListener(this);


        tv_mute = findViewById(R.id.tv_mute);
        tv_mute.setOnClickListener(this);

        iv_gift = findViewById(R.id.iv_gift);
        iv_gift.setOnClickListener(this);

        tv_change = findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);

        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);
        tv_num = findViewById(R.id.tv_num);
        tv_time = findViewById(R.id.tv_time);
        tv_ready = findViewById(R.id.tv_ready);
        rc_gift = findViewById(R.id.rc_gift);
        av = findViewById(R.id.av);
        tv = findViewById(R.id.tv);
        tv_people = findViewById(R.id.tv_people);
        tv_gift = findViewById(R.id.tv_gift);
        showSpeedView();


        View top = findViewById(R.id.cl_top);
        // Slides the top panel down by 220 dp over three seconds after a 500 ms delay, using
        // SpringScaleInterpolator with 0.5.
        top.animate().setDuration(3000).translationY(DimenUtil.dp2px(GirlSpeedAudioActivity.this, 220)).setInterpolator(new SpringScaleInterpolator(0.5f))
                .setStartDelay(500).start();

        //实例化缩放动画
        setAnim1(findViewById(R.id.iv_small));
        // The large ring starts at the scale and alpha where the small ring ends (1.4 and 0.5).
        // Together they read as one ripple growing outward.
        setAnim2(findViewById(R.id.iv_big));

        // Type "4" matches the mCallType set in getIntentData. A non-zero errno shows the server
        // content as a toast instead of filling the views.
        UserService.getInstance().getSpeedInfo("4", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo data) {
                if (data.getErrno() == 0) {
                    tv_people.setText("有" + data.getData().getTotal_num() + "人正在这里进行缘分电话");
                    tv_free_text.setText("倒计时结束后开始收益" + data.getData().getPrice() + "金币/分钟");
                    initSpeedDatas(data);
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });

        tv_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backHome();

            }
        });

    }

    /**
     * Leaves the pairing screen for the home page while a floating window keeps it reachable. A
     * running floating service means nothing more is done. On Android M and later without overlay
     * permission, the method asks for it and returns. Below M the service branch is empty, so it
     * exits straight away.
     */
    private void backHome() {
        if (FloatingSpeedDisplayService.isStarted) {
            return;
        }
        //悬浮窗支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        } else {
            //先判断是否有开启悬浮窗的权限
            if (!Settings.canDrawOverlays(this)) {
                ToastUtil.showShortToastCenter("当前无悬浮窗权限，请授权");
                // Request code 1 is handled in onActivityResult, which goes back home and starts
                // the service once permission has been granted.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
                return;
            } else {
                // The service is started before exitSpeed and before the activities are finished.
                startService(new Intent(MiChatApplication.getContext(), FloatingSpeedDisplayService.class));
            }
        }

        // Reports leaving to the server, then finishes every tracked activity except the one at
        // index 0, and finally this one.
        exitSpeed();
        final List<Activity> allActivity = MiChatApplication.getContext().getAllActivity();
        if (allActivity != null && allActivity.size() > 1) {
            for (int i = 1; i < allActivity.size(); i++) {
                MiChatApplication.getContext().finishActivity(allActivity.get(i));
            }
        }
        finish();
    }

    /**
     * 小图片缩放动画
     *
     * @param view
     */
    private void setAnim1(View view) {
        //组合动画
        AnimationSet animationSet = new AnimationSet(true);
        //缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);

        //执行缩放动画
        scaleAnimation.setDuration(800);
        // An AnimationSet ignores its own repeat count, so INFINITE is set on each child; the 800
        // ms set duration is pushed down to both children.
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        alphaAnimation.setRepeatCount(Animation.INFINITE);

        // Scale 1.0→1.4 with alpha 1.0→0.5 about the view centre, repeating every 800 ms.
        animationSet.setDuration(800);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * 大图片缩放动画
     *
     * @param view
     */
    private void setAnim2(View view) {
        //组合动画
        AnimationSet animationSet = new AnimationSet(true);
        //缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);

        //执行缩放动画
        scaleAnimation.setDuration(800);
        // Repeat must be set on the children here too, for the same AnimationSet reason as in
        // setAnim1.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        //执行透明度的动画
        alphaAnimation.setRepeatCount(Animation.INFINITE);


        animationSet.setDuration(800);
        //添加到组合动画
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * Switches between the in-call layout (gift strip, timer, bottom controls, free-time
     * countdown) and the waiting layout (status text, loading indicator, back button).
     * onCallEstablish alone decides which one is shown.
     */
    private void showSpeedView() {
        if (onCallEstablish) {
            rc_gift.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            tv_time.setVisibility(View.VISIBLE);
            iv_gift.setVisibility(View.VISIBLE);
            tv_gift.setVisibility(View.VISIBLE);
            cl_bottom.setVisibility(View.VISIBLE);


            tv.setVisibility(View.GONE);
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv_ready.setVisibility(View.GONE);
            av.setVisibility(View.GONE);
            tv_people.setVisibility(View.GONE);
            tv_free_text.setVisibility(View.VISIBLE);
            tv_free.setVisibility(View.VISIBLE);
            tv_back_home.setVisibility(View.GONE);
        } else {
            // The waiting layout hides the free-time views, so the countdown only shows during an
            // established call.
            tv_free_text.setVisibility(View.GONE);
            tv_free.setVisibility(View.GONE);
            rc_gift.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);
            iv_gift.setVisibility(View.GONE);
            tv_gift.setVisibility(View.GONE);
            cl_bottom.setVisibility(View.GONE);

            tv.setVisibility(View.VISIBLE);
            tv_ready.setVisibility(View.VISIBLE);
            av.setVisibility(View.VISIBLE);
        }

    }

    /**
     * @param event
     * @desc 通话状态变化处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent event) {
        // Status 3 means connected and enters CallEstablish, after both countdowns stop so they
        // cannot hang up the live call. Status 4 means the remote side ended. Status 5 is ignored,
        // and status 6 ends the call from this side.
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + event.status);
        if (event.status == 3) {
            stopDataTimer2();
            stopDataTimer();
            CallEstablish(event.callid);
        } else if (event.status == 4) {
            // onRemoteCallEnd runs right away, without waiting for quitRoom to report back; that
            // callback only logs.
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.e("------", "onSuccess: 退房成功");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e("------", "onSuccess: 退房失败");
                }
            });
            onRemoteCallEnd(event.callid, event.endResult);
        } else if (event.status == 5) {
        } else if (event.status == 6) {
            endCall();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust call volume here and are still passed on to super below.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            PlayMedia.setCallUpVolume(m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            PlayMedia.setCallDownVolume(m_am);
        }

        // Back is consumed, so the key cannot close the screen mid-call; leaving goes through the
        // exit and back-home buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyDown(keyCode, event);

    }

    /**
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent event) {
        // isDestroyed needs API 17; older releases skip this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        final ChatMessage message = event.getChatMessage();
        if (message == null) {
            return;
        }
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + message.getSender());
        // Messages from anyone but the current partner are dropped.
        if (!message.getSender().equals(FriendID)) {
            return;
        }

        // User action 1001 inside the message description ends the call from this side.
        final int userAction = JsonParse.getUserAction(message.getDesc());
        if (userAction == 1001) {
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + userAction);
            endCall();
        }

        // System, call, gift and matchmaker messages end handling here; any other text from the
        // partner is shown in a dialog.
        if (message.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG))//系统消息
        {
            return;
        }

        if (message.getSummary().equals(CustomMessage.SUMMARY_AUDIO))//语音电话
        {
            return;
        }
        if (message.getSummary().equals(CustomMessage.SUMMARY_VIDEO)) {//视频电话
            return;
        }
        if (message.getSummary().equals(CustomMessage.SUMMARY_GIFT)) {//礼物
            return;
        }
        if (message.getSummary().equals(CustomMessage.SUMMARY_CUPID)) {//红娘
            return;
        }


        // Both dialog buttons end the call, so the dialog can only be closed by hanging up.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResourceString(R.string.message_call_refuse));
        builder.setMessage(message.getDesc());
        builder.setPositiveButton(getResourceString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                endCall();
            }
        });
        builder.setNegativeButton(getResourceString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                endCall();
            }
        });

        builder.show();
    }

    private CustomPopWindow quickReplyWindow;
    private CustomPopWindow sendGiftWindow;
    /**
     * Fills the three quick-reply buttons from the "refusemessage" preferences, falling back to
     * built-in defaults. Each button sends its current text, and the close icon only dismisses the
     * window.
     */
    private void handleLogic(View contentView, final Context mcontext) {
        final RoundButton rb_quick1 = (RoundButton) contentView.findViewById(R.id.rb_quick1);
        final RoundButton rb_quick2 = (RoundButton) contentView.findViewById(R.id.rb_quick2);
        final RoundButton rb_quick3 = (RoundButton) contentView.findViewById(R.id.rb_quick3);
        final ImageView ib_close = (ImageView) contentView.findViewById(R.id.ib_close);

        SPUtil spUtil = new SPUtil("refusemessage");
        String defaultStrig1 = spUtil.getString("refuseone", "现在不方便接电话");
        String defaultStrig2 = spUtil.getString("refusetwo", "请半小时后再打来");
        String defaultStrig3 = spUtil.getString("refusethree", "亲爱的 先送我礼物哦~");
        rb_quick1.setText(defaultStrig1);
        rb_quick2.setText(defaultStrig2);
        rb_quick3.setText(defaultStrig3);


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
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
                    default:
                        break;
                }
            }
        };
        rb_quick1.setOnClickListener(onClickListener);
        rb_quick2.setOnClickListener(onClickListener);
        rb_quick3.setOnClickListener(onClickListener);
        ib_close.setOnClickListener(onClickListener);
    }

    /**
     * 拦截到快捷回复事件后，发送内容到对方
     *
     * @param qucikText
     */
    private String qucikText;

    /**
     * The window is dismissed on success and on failure alike, so a failed send leaves no popup
     * open. This relies on quickReplyWindow having been created in the QuickReply branch of
     * initView.
     */
    protected void SendQuickReply(String qucikText) {
        chatService.sendMessage(new TextMessage(qucikText), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.d(data);
                quickReplyWindow.dissmiss();
            }

            @Override
            public void onFail(int code, String msg) {
                KLog.d(msg);
                quickReplyWindow.dissmiss();
            }
        });
    }

    @Override
    protected boolean hasTitleBar() {
        return super.hasTitleBar();
    }

    /**
     * Hangs up mCallId first. A call longer than three minutes with a partner not yet followed
     * opens the follow screen. The timing state is reset and CloseCallAudioEvent is posted. An
     * established call then finishes the activity. Otherwise mCallId returns to 0 so sendCall will
     * dial again, and message 7 is queued one second ahead to fetch the next candidate.
     */
    protected void endCall() {
        ILiveSDKManager.getInstance().endCall(mCallId);


        if (timer > 180000) {

            if (!OtherUserInfoDB.isFollowFriend(FriendID)) {
                HomeIntentManager.navToFollowActivity(FriendID);
            }
        }

        if (dateHandler != null) {
            time = 0;
        }

        timer = 0;
        dateHandler.removeCallbacks(TimerRunnable);
        isClickRejectOrEndCall = true;
        EventBus.getDefault().post(new CloseCallAudioEvent(true));
        if (onCallEstablish) {
           finish();
        } else {
            mCallId = 0;
            // Removing pending 7s first keeps at most one rematch queued, even when several paths
            // end the call in quick succession.
            mHandler.removeMessages(7);
            mHandler.sendEmptyMessageDelayed(7, 1000);
        }
    }

    //发送通信请求，给对方，请求连接
    //--------------------------
    private void sendCall() {
        // Dials only when no call is active and callNumbers holds someone; only the first entry is
        // called. The id returned by makeCall becomes mCallId for every later endCall or
        // rejectCall.
        if (mCallId == 0) {
            Log.d("Tag", callNumbers.size() + m_am.toString());
            if (callNumbers.size() > 0) {
                Log.d("Tag", callNumbers.size() + m_am.toString());
                mCallId = ILiveSDKManager.getInstance().makeCall(m_am, callNumbers.get(0), mCallType, 0, 0);
            }
        }
    }

    private boolean micEnalbe;

    /**
     * Exit paths also stop pairing on the server through exitSpeed. tv_change calls endCall, which
     * during a pending call moves on to the next candidate and during a live call finishes the
     * screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_exit:
                exitSpeed();
                finish();
                break;
            case R.id.iv_fol:
                new GiftsService().sendGift(FriendID, speedGift.getId(), "1", "call_pair_voice", "", new ReqCallback<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean data) {
                        ToastUtil.showShortToastCenter("赠送成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code 502 hands the message to SendGiftUtil with mode 0; any other
                        // failure is shown as a toast.
                        if (code == 502) {
                            SendGiftUtil sendGiftUtil = new SendGiftUtil();
                            sendGiftUtil.analysisGiftData(GirlSpeedAudioActivity.this, msg, 0);
                        } else {
                            ToastUtil.showShortToastCenter(msg);

                        }
                    }
                });
                break;
            case R.id.iv_gift:
                sendGift();
                break;
            case R.id.tv_change:
                endCall();
                break;
            case R.id.tv_mute:
                // The icon is picked from the old micEnalbe value before it flips;
                // callControl.changeMic then toggles the real microphone.
                if (micEnalbe) {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_no_mute), null, null);
                } else {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_mute), null, null);
                }
                micEnalbe = !micEnalbe;
                callControl.changeMic();
                break;
            case R.id.tv_out:
                // The icon follows the local speaker flag, while the audio route follows
                // callControl.isSpeaker(). The two are toggled separately.
                if (speaker) {
                    tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_in), null, null);
                } else {
                    tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_out), null, null);
                }
                speaker = !speaker;
                if (callControl.isSpeaker()) {
                    callControl.setSpeaker(false);
                    ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                } else {
                    callControl.setSpeaker(true);
                    ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                }
                break;
            default:
                break;
        }
    }

    private ImageView ivBgView;

    /**
     * Called for headset plug events. A value of 1 routes audio to the earpiece or headset.
     * Anything else routes to the loudspeaker. Both speaker icons are updated so they match the
     * route.
     */
    @Override
    public void setMode(int callback) {
        Log.i(TAG, "callback = " + callback);
        isHeadset = callback;
        if (callback == 1) {//如果是听筒/耳机模式
            callControl.setSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        } else {//如果是扬声器模式
            callControl.setSpeaker(true);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        }
    }

    //*************************************************************************
    public void CallEstablish(int callid) {
        // Hides the back-home button and logs the identifiers of the first two AV views. The audio
        // mode is set again on connect.
        tv_back_home.setVisibility(View.GONE);
        KLog.e(TAG, "onCallEstablish->0:" + avRootView.getViewByIndex(0).getIdentifier() + "/"
                + avRootView.getViewByIndex(1).getIdentifier());
        if (Build.VERSION.SDK_INT >= 11) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }
        onCallEstablish = true;
        Log.i(TAG, "Mute the ringtone for waiting");

        callAudioBottomView.showCalledView();
        // Clearing time lets the first TimerRunnable tick pass its 900 ms check, and clearing
        // timer starts the duration at zero.
        time = 0;
        timer = 0;
        dateHandler.postDelayed(TimerRunnable, 1000);
        // Each OK heartbeat resets callTimeout to CALL_TIMEOUT. As a result, this timer sends
        // message 3 only after about 43 s without one: the first tick at 0.1 s brings 45 to 44,
        // and the 44th tick, at 43.1 s, brings it to 1.
        if (CallTimer == null) {
            startTimer();   //启动定时器(45s没有点击取消，自动取消)
        }
        startFreeTimer();
        showSpeedView();
        updatePeople();
    }

    /**
     * 获取页面数据
     */
    private int[] imgs = {R.mipmap.boy1, R.mipmap.boy2, R.mipmap.boy3, R.mipmap.boy4, R.mipmap.boy5, R.mipmap.boy6, R.mipmap.boy7, R.mipmap.boy8, R.mipmap.boy9, R.mipmap.boy10};
    /**
     * Wall-clock time of the last counted tick; TimerRunnable ignores runs less than 900 ms after
     * it.
     */
    private long time;
    private boolean isGift = true;
    private SpeedInfo speedInfo;
    private ArrayList<Speedpeoples.DataBean> peoples = new ArrayList<>();

    /**
     * Asks the server for candidates of type "4", then resets the screen to the waiting layout. An
     * empty list means matching continues: the matching countdown is restarted, and it sends
     * message 7 again after about 4.6 s. A non-empty list replaces peoples, and the first person
     * becomes FriendID. That person is shown and checked, and if the check succeeds they are
     * dialled.
     */
    private void initSpeedData() {
        UserService.getInstance().speedPeoples("get", "4", new ArrayList<>(), new ReqCallback<Speedpeoples>() {
            @Override
            public void onSuccess(Speedpeoples data) {
                if (isDestroyed()) {
                    return;
                }
                onCallEstablish = false;
                showSpeedView();
                if (data.getErrno() == 0) {
                    // No candidate yet: back-home is offered and the answer countdown is stopped,
                    // since nobody is being dialled.
                    if (data.getData().size() == 0) {
                        tv_ready.setText("匹配中");
                        tv_back_home.setVisibility(View.VISIBLE);
                        startDataTimer();
                        stopDataTimer2();
                        tv_name.setVisibility(View.GONE);
                        tv_num.setVisibility(View.GONE);
                    } else {
                        tv_ready.setText("等待接听");
                        tv_back_home.setVisibility(View.GONE);
                        stopDataTimer();
                        startDataTimer2();
                        // peoples is cleared before adding so only the latest server list is kept;
                        // updatePeople reads its first entry.
                        if (peoples.size() > 0) {
                            peoples.clear();
                        }
                        peoples.addAll(data.getData());

                        if (peoples.size() > 0) {
                            FriendID = peoples.get(0).getUser_id();
                            updatePeople();
                            beforCallCheck(FriendID);
                            if (isGift) {
                                loadGiftData(FriendID);
                                isGift = false;
                            }
                        }
                    }
                } else {
                    ToastUtil.showShortToastCenter(data.getContent());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    private void updatePeople() {
        // 通过 FriendID 直接进入时没有匹配列表，头像信息由 initHead 填充
        if (peoples.isEmpty()) {
            return;
        }
        GlideUtils.loadImageView(this, peoples.get(0).getHeadpho(), civ_head);
        tv_name.setText(peoples.get(0).getNickname());
        tv_num.setText("蜜蜜号：" + peoples.get(0).getUser_id());
        tv_name.setVisibility(View.VISIBLE);
        tv_num.setVisibility(View.VISIBLE);
    }

    ////通话计时，毫秒为单位
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts one second, then reposts itself. If two runs are queued, the second lands
            // within 900 ms, does nothing and does not repost, so the chain falls back to one.
            // Example: timer reaching 3600000 ms switches the label from ms2MS to ms2HMS.
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer += 1000;
                String timeStr = "";
                if (timer >= 3600 * 1000) {
                    timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    timeStr = StringUtil.ms2MS((int) timer);
                }
                // The formatted duration is stored in a static field of sendCustomCallRecordUtils
                // before both labels read it back.
                sendCustomCallRecordUtils.timeStr = timeStr;
                callAudioCenterView.setCallStatus(getResourceString(R.string.call_duration) + sendCustomCallRecordUtils.timeStr);

                tv_time.setText("通话中：" + sendCustomCallRecordUtils.timeStr);
                dateHandler.postDelayed(this, 1000);
            }

            // Until a heartbeat arrives, 45 counted seconds (timer 45000) trigger message 1, which
            // ends mCallId with the true flag, and the screen closes.
            if (isRecviveCallHeart == false) {
                //当前未接到心跳包,当超时到来时，挂断电话
                if (timer / 1000 >= CALL_TIMEOUT) {

                    mHandler.sendEmptyMessage(1);
                    dateHandler.removeCallbacks(TimerRunnable);
                    finish();
                }
            }

        }
    };


    /**
     * @param id
     * @param endResult
     * @desc 对方挂断电话
     */
    public void onRemoteCallEnd(int id, int endResult) {
        // During a live call the duration state is cleared and the activity finishes. Before
        // connection, a new match is queued one second ahead, in the same way as endCall.
        if (onCallEstablish) {
            time = 0;
            timer = 0;
            dateHandler.removeCallbacks(TimerRunnable);
        }
        if (onCallEstablish) {
            dateHandler.removeCallbacks(TimerRunnable);
            finish();
        }else{
            mHandler.removeMessages(7);
            mHandler.sendEmptyMessageDelayed(7, 1000);
        }
    }

    // 添加礼物动画
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation animation) {

        // Loads the gift bitmap and registers a callback that reacts to put == 1. The animation
        // view is added to the content only while it has no parent, so repeated gifts reuse one
        // overlay. start(true) is called once now and once more after layout through post.
        chatGiftAnimation.setGiftResource(animation.getBitmap());
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {

            @Override
            public void callback(int put, Object obj) {
                if (put == 1) {
                    removeGiftAnimationView();
                }
            }
        };

        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        if (chatGiftAnimation.getParent() == null) {
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        chatGiftAnimation.start(true);
    }

    private void sendGiftControl(final SendGiftsViewPager sendGiftsViewPager, final Context context) {

    }

    /**
     * @param event
     * @desc 收到心跳包后的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Only an OK heartbeat counts: it stops TimerRunnable's no-heartbeat cut-off and restarts
        // the startTimer countdown from CALL_TIMEOUT.
        if (event.isOK()) {
            isRecviveCallHeart = true;
            callTimeout = CALL_TIMEOUT;
        }
        Log.d(TAG, "onEventBus data = 16842798");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean bean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
    }


    //出现推流失败的情况或其他情况下，通知对方进行挂断
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OutLineCallEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.d(TAG, "OutLineCallEvent ");
        if (event != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + event.userId);
            // Only an event for mHostId ends the call here; other users' events are ignored. The
            // activity stays open until a state event follows.
            if (event.userId.equals(mHostId)) {
                ILiveSDKManager.getInstance().endCall(mCallId);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WriteLogFileUtil.writeFileToSD(TAG, "audio onNewIntent");
    }

    @Override
    protected void onResume() {
        // The call manager resumes before the activity. Coming back to this screen stops any
        // floating speed window, voice or video, and records in MiChatApplication that the user
        // returned from it.
        ILVCallManager.getInstance().onResume();
        super.onResume();


        if (FloatingSpeedDisplayService.isStarted) {
            MiChatApplication.isOnSpeedBackAudio = true;
            stopService(new Intent(this, FloatingSpeedDisplayService.class));
            FloatingSpeedDisplayService.isStarted = false;
        }
        if (FloatingSpeedVideoDisplayService.isStarted) {
            MiChatApplication.isOnSpeedBackVideo = true;
            stopService(new Intent(this, FloatingSpeedVideoDisplayService.class));
            FloatingSpeedVideoDisplayService.isStarted = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is read before the type check; only the proximity sensor is registered, so the
        // check always matches here.
        Log.i(TAG, "onSensorChanged");
        // 距离传感器的值
        float dis = event.values[0];
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of 1.0 or more is treated as far (screen on), anything lower as near
            // (screen off).
            if (dis >= 1.0) {
                //亮屏
                ScreenManagerUtil.turnOnScreen(GirlSpeedAudioActivity.this);
            } else {
                //暗屏
                ScreenManagerUtil.turnOffScreen(GirlSpeedAudioActivity.this);
            }
        }
    }

    @Override
    protected void onPause() {
        ILVCallManager.getInstance().onPause();
        // The gift popup is closed when the activity pauses.
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The ChooseGiftCountActivityEvent is posted before this object leaves EventBus. Every
        // timer is stopped and every listener and receiver is released. The MiChatApplication call
        // lists and call_status are cleared. Because onCallEstablish is set false first, the
        // closing endCall takes the rematch branch and queues message 7. Message 7's isDestroyed
        // check then makes that queued message do nothing. timer is not cleared before endCall, so
        // a call over three minutes can still open the follow screen.
        Log.e("---------------", "onDestroy: ");
        EventBus.getDefault().post(new ChooseGiftCountActivityEvent());
        EventBus.getDefault().unregister(this);
        onCallEstablish = false;
        stopTimer();
        stopDataTimer();
        stopDataTimer2();
        stopFreeTimer();
        isRecviveCallHeart = false;
        is_receive_rejectCall_callback = false;
        isClickRejectOrEndCall = false;
        stopWaitLoginIMResultTimer();
        WriteLogFileUtil.writeFileToSD(TAG, "mediaPlayer audio release");

        if (null != sendGiftWindow) {
            sendGiftWindow.dissmiss();
        }

        if (mSenserManager != null) {
            mSenserManager.unregisterListener(this);
        }
        UnRegisterHeadset();

        mic_open = false;
        MiChatApplication.call_status = 0;

        if (MiChatApplication.callUserListBean != null) {
            MiChatApplication.callUserListBean.clear();
        }
        if (MiChatApplication.hadHungupUserList != null) {
            MiChatApplication.hadHungupUserList.clear();
        }
        unRegisterBoardcast();
        endCall();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back only hangs up mCallId; super is not called, so the activity is not closed here.
        ILiveSDKManager.getInstance().endCall(mCallId);
    }


    private void addLogMessage(String msg) {


    }

    /* 消息处理 */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // dataTime is clamped to 0..9 so the array index stays in range even if the
                    // counter is reset while a message is queued.
                    GlideInstance.with(GirlSpeedAudioActivity.this).load(imgs[dataTime >= 0 ? Math.min(dataTime, 9) : 0]).into(civ_head);
                    break;
                case 19: {
                    // Shows the value, then decrements it on the main thread. Example:
                    // freeAcceptTime 3 shows 3, 2 and 1, and on the fourth tick startFreeTimer
                    // sees 0 and sends 29 to hide the label.
                    tv_free.setText(String.valueOf(freeAcceptTime));
                    freeAcceptTime--;
                }
                break;
                case 29: {
                    tv_free.setVisibility(View.GONE);
                }
                break;
                // Delayed AV view setup for when initFlag was not yet set in initView.
                case 4: {
                    avRootView.setAutoOrientation(false);
                    ILVCallManager.getInstance().initAvView(avRootView);
                }
                break;
                case 5: {
                    sendCall();
                }
                break;
                // No break: message 2 runs endCall and then falls into case 3, which runs it
                // again.
                case 2:
                    endCall();
                    // fall through
                case 3:    //没接通电话后的取消操作
                    endCall();
                    break;
                // Sent by TimerRunnable when no heartbeat arrived within CALL_TIMEOUT seconds.
                case 1:
                    ILiveSDKManager.getInstance().endCall(mCallId, true);
                    break;
                // Shows a one-button warning whose button ends the call.
                case 6:  //电话通话解析json异常
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(GirlSpeedAudioActivity.this, getResourceString(R.string.system_warning), getResourceString(R.string.net_error));

                    break;
                case 7:
                    // endCall from onDestroy queues this message; the check stops a destroyed
                    // activity from starting a new match.
                    if (isDestroyed())
                        return;
                    iv_back.setVisibility(View.VISIBLE);
                    initSpeedData();
                    break;
                default:
                    super.handleMessage(msg);

                    break;
            }
        }
    };
    private SpeedInfo.DataBean.GiftBean speedGift;

    /**
     * Reacts to "callStateAction131" broadcasts. The call is rejected and the screen finishes only
     * when the broadcast's userId matches mHostId; the duration state is cleared first.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userId = intent.getStringExtra("userId");
            if (userId != null && userId.equals(mHostId)) {
                ILiveSDKManager.getInstance().rejectCall(mCallId);
                time = 0;
                timer = 0;
                dateHandler.removeCallbacks(TimerRunnable);
                finish();
            }
            Log.i(TAG, "onReceive boardcast");
        }
    }


    // 计时器
    public void stopDataTimer() {
        // The counter is restored on every stop, so the next startDataTimer begins a full 10-step
        // cycle; an avatar step already queued (message 10) goes with the timer.
        dataTime = 10;
        mHandler.removeMessages(10);
        try {
            if (getDataTime != null) {
                getDataTime.cancel();
                getDataTime = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching counter: startDataTimer lowers it from 10 to 1 and then restarts matching.
     */
    private int dataTime = 10;

    public void stopDataTimer2() {
        // Restored on stop so the next startDataTimer2 waits the full 18 steps.
        dataTime2 = 18;
        try {
            if (getDataTime2 != null) {
                getDataTime2.cancel();
                getDataTime2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answer countdown in seconds, used by startDataTimer2.
     */
    private int dataTime2 = 18;

    /**
     * Stops any previous timer so only one runs. The first tick comes at 100 ms and then every 500
     * ms. Ticks take dataTime from 9 to 1, and each sends message 10 to show imgs[9]…imgs[1]. At
     * 100 + 9 × 500 = 4600 ms the counter is at 1, so the tenth tick restarts matching.
     */
    public void startDataTimer() {
        stopDataTimer();
        getDataTime = new Timer();
        getDataTime.schedule(new TimerTask() {
            public void run() {
                if (dataTime <= 1) {
                    dataTime = 10;
                    stopDataTimer();
                    // Message 7 replaces any queued one. The call duration and the call timeout
                    // are also cleared, so a new match starts from zero.
                    mHandler.removeMessages(7);
                    mHandler.sendEmptyMessage(7);
                    if (dateHandler != null && TimerRunnable != null) {
                        time = 0;
                    }
                    timer = 0;
                    dateHandler.removeCallbacks(TimerRunnable);
                    stopTimer();
                } else {
                    --dataTime;
                    mHandler.sendEmptyMessage(10);
                }
            }
        }, 100, 500);
    }

    public void startDataTimer2() {
        // Stopping first keeps a single answer countdown alive even if this is called twice.
        stopDataTimer2();
        getDataTime2 = new Timer();
        getDataTime2.schedule(new TimerTask() {
            public void run() {
                // While waiting for an answer, this timer counts dataTime2 down once a second from
                // 18. At 0 it resets the value and hangs up the pending call through message 3,
                // whose endCall then asks for a new match. About
                // 18 to 19 s without an answer therefore moves on to another person.
                if (dataTime2 <= 0) {
                    dataTime2 = 18;
                    stopDataTimer2();
                    mHandler.removeMessages(7);
                    mHandler.sendEmptyMessage(3);
                } else {
                    --dataTime2;
                }
            }
        }, 100, 1000);
    }

    /////
    //启动定时器（如果在45s内没有取消或者接听电话，自动退出）
    // 计时器
    public void startTimer() {
        // No old timer is cancelled here; CallEstablish only calls this while CallTimer is null.
        // Once callTimeout reaches 1 the task sends message 3 on every later tick until stopTimer
        // runs.
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {
            public void run() {
                --callTimeout;
                if (callTimeout <= 1) {   //时间到，自动发送挂机
                    mHandler.sendEmptyMessage(3);
                }
                Log.i(TAG, "Call duration callTimeout = " + callTimeout);
            }
        }, 100, 1000);
    }

    /**
     * callTimeout is restored only when a timer actually existed.
     */
    public void stopTimer() {
        try {
            if (CallTimer != null) {
                CallTimer.cancel();
                CallTimer = null;
                callTimeout = CALL_TIMEOUT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's single button both dismisses it and ends the call.
     */
    void callErrorTips(Context context, String title, String content) {
        CustomOnlyButtonDialog dialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, content,
                new CustomOnlyButtonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        endCall();
                    }
                });
        dialog.setTitle(title).setSubTitle(content).show();
    }

    /**
     * Cancels the wait timer and restores its 8-second budget; nothing happens when no timer
     * exists.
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
     * Hides the back button while the server checks whether this pair may call. On success userId
     * becomes FriendID and the only entry in callNumbers, and mCallId is cleared because sendCall
     * dials only when it is 0.
     */
    void beforCallCheck(final String userId) {
        iv_back.setVisibility(View.GONE);
        UserService.getInstance().getBeforCallCheck("pair", AppConstants.SELF_ID, userId, "userinfo", "Y", new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ProgressDialogUtils.closeProgressDialog();
                CallCheck callCheck = JsonParse.jsonParseCallCheck(data);
                if (callCheck != null) {
                    Log.i(TAG, " remote max_call_time = " + callCheck.getMaxCallTime());

                }
                if (OtherUserInfoDB.queryOtherUserInfo(userId) != null) {
                    String json = OtherUserInfoDB.queryOtherUserInfo(userId).json;
                }

                FriendID = userId;
                callNumbers = new ArrayList<>();
                callNumbers.add(FriendID);
                mCallId = 0;
                // 发送通话请求
                sendCall();
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                KLog.d(errMsg);
                ProgressDialogUtils.closeProgressDialog();
                // A 404 for a user whose SELF_SEX is "2" fetches the auth status instead; status 2
                // opens its URL in FastPayWebActivity2 with an empty title.
                if (errorCode == 404 && AppConstants.SELF_SEX.equals("2")){
                    new UserService().getAuthStatus(new ReqCallback<AuthStatusBean>() {
                        @Override
                        public void onSuccess(AuthStatusBean data) {
                            if (LifeCycleUtil.isFinishing(GirlSpeedAudioActivity.this)) {
                                return;
                            }
                            if (data.getStatus() == 2) {
                                Intent intent = new Intent(GirlSpeedAudioActivity.this, FastPayWebActivity2.class);
                                intent.putExtra("URI", data.getUrl());
                                intent.putExtra("title", "");
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                }else{
                    // Other failures carry JSON in errMsg. Without a button name its content is
                    // shown as a toast; otherwise the quick_pay data goes to SendGiftUtil with
                    // mode 2.
                    CallCheck callCheck = JsonParse.jsonParseCallCheck(errMsg);
                    if (callCheck != null) {
                        if (callCheck.getbuttonname() == null) {
                            ToastUtil.showLongToastCenter(GirlSpeedAudioActivity.this, callCheck.getContent());
                        } else {
                            Log.i(TAG, "onFail:  " + callCheck.getPay_list());
                            SendGiftUtil sendGiftUtil = new SendGiftUtil();
                            sendGiftUtil.analysisGiftData(GirlSpeedAudioActivity.this, callCheck.getQuick_pay(), 2);
                        }
                    }
                }
            }
        });
    }

    /**
     * 打礼物
     */
    private void sendGift() {
        // isDestroyed needs API 17, so older releases skip the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        sendGiftControl(sendGiftsViewPager, GirlSpeedAudioActivity.this);

        // Height as three quarters of the width left after 32 dp, plus 61 dp and 30 dp. Example at
        // 1080 px wide and 3 px per dp: (1080 − 96) / 4 = 246, times 3 = 738, plus 183 and 90
        // gives 1011 px. The division is done on integers before multiplying.
        int y = (DimenUtil.getScreenWidth(GirlSpeedAudioActivity.this) - DimenUtil.dp2px(GirlSpeedAudioActivity.this, 32)) / 4 * 3 + DimenUtil.dp2px(GirlSpeedAudioActivity.this, 61) + DimenUtil.dp2px(GirlSpeedAudioActivity.this, 30);
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(GirlSpeedAudioActivity.this)
                .size(DimenUtil.getScreenWidth(GirlSpeedAudioActivity.this), y)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create().showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);

        // 礼物赠送
        if (!FriendID.equals("") && giftsListInfo != null) {
            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
        }
    }

    private void exitSpeed() {
        // Tells the server this user left pairing of type "4"; both results are ignored, so
        // leaving never waits on the network.
        UserService.getInstance().boyStop(new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult data) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        }, "4", "in_activity");
    }

    /**
     * Builds the horizontal gift strip from the server info. A tap turns that SpeedInfo gift into
     * a GiftsListsInfo.GiftBean with id, image, name and price. That bean then opens
     * ChooseGiftCountDialog for FriendID with mode 7.
     */
    private void initSpeedDatas(SpeedInfo data) {
        if (data == null) return;
        speedInfo = data;
        data.getData().getProduct();
        SpeedGiftAdapter giftAdapter = new SpeedGiftAdapter(R.layout.new_speed_gift_item, data.getData().getGift());
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_gift.setLayoutManager(linearLayoutManager1);
        rc_gift.setAdapter(giftAdapter);
        // Removing before adding stops the shared decoration from stacking if the strip is built
        // again.
        rc_gift.removeItemDecoration(dividerDecoration);
        rc_gift.addItemDecoration(dividerDecoration);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            SpeedInfo.DataBean.GiftBean gift = speedInfo.getData().getGift().get(position);
            GiftsListsInfo.GiftBean bean = new GiftsListsInfo.GiftBean();
            bean.id = gift.getId();
            bean.url = gift.getImage();
            bean.name = gift.getName();
            bean.price = gift.getPrice();
            ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(this, this, bean,
                    FriendID, "", 7);
            chooseGiftCountDialog.show(getSupportFragmentManager());
        });
    }

    private boolean speaker = false;
    /**
     * Read once when the activity object is created. A stored value that is not a decimal integer
     * makes parseInt throw NumberFormatException.
     */
    int freeAcceptTime = Integer.parseInt(UserLoginHelper.getSpeedFreeTime());
    private Timer freeTimer = null;
    @BindView(R.id.tv_back_home)
    TextView tv_back_home;
    @BindView(R.id.tv_free_text)
    TextView tv_free_text;
    @BindView(R.id.tv_free)
    TextView tv_free;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Lets the call screen show over the lock screen, wake the display and stay on.
        super.beforeCreate(savedInstanceState);
        //用于保持屏幕常亮 防止息屏
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields (mFloatView, mMaskView, tv_back_home, tv_free_text, tv_free) stay
        // null until this bind runs. EventBus registration here is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    public void stopFreeTimer() {
        if (null != freeTimer) {
            freeTimer.cancel();
            freeTimer = null;
        }
    }

    /**
     * Ticks first after 10 ms and then every second. A positive freeAcceptTime sends message 19,
     * which shows and decrements it on the main thread. At 0 or below the timer stops itself and
     * message 29 hides the label.
     */
    public void startFreeTimer() {
        freeTimer = new Timer();
        freeTimer.schedule(new TimerTask() {
            public void run() {
                if (freeAcceptTime <= 0) {
                    stopFreeTimer();
                    mHandler.sendEmptyMessage(29);
                } else {
                    mHandler.sendEmptyMessage(19);
                }
            }
        }, 10, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 326 only reports a refused permission.
        if (requestCode == 326) {
            if (!Settings.canDrawOverlays(this)) {
                showShortToast("授权失败");
            }
        } else if (requestCode == 1) {
            //启动Service
            if (!Settings.canDrawOverlays(this)) {
                //悬浮窗权限未开启
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                // Request 1 comes from backHome; once overlay permission is granted it calls
                // backHome again, which now starts the floating service.
                backHome();
            }
        }
    }

    void initHead() {
        // Fills the header with FriendID's avatar, nickname and number; failures are ignored and
        // the header keeps its previous content.
        if (!StringUtil.isEmpty(FriendID)) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = FriendID;
            new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(final OtherUserInfoReqParam data) {
                    GlideUtils.loadImageView(GirlSpeedAudioActivity.this,data.headpho,civ_head);
                    tv_name.setText(data.nickname);
                    tv_num.setText("蜜蜜号：" + data.userid);
                }

                @Override
                public void onFail(int code, final String msg) {
                }
            });
        }
    }
}
