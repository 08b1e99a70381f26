/*
 * Runs one voice call in a paired calling mode. It reads call parameters from the Intent, puts the
 * audio system into call mode, loads gift lists and the partner's profile, and then runs one of
 * two pre-answer countdowns. When MiChatApplication.isOnSpeedAudio is set it accepts
 * automatically; otherwise it rejects if nobody answers. java.util.Timer tasks run off the main
 * thread and only post what-codes to mHandler, which does the UI and call work on the main thread.
 * A TIMCallStateEvent with status 3 calls CallEstablish, which starts the per-second duration
 * runnable and the heartbeat countdown. Every ending path converges on rejectCall or endCall, and
 * onDestroy cancels all timers, receivers and the sensor and calls endCall once more.
 */
package com.yy.mobao.speed_call;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.yy.mobao.CustomOnlyButtonDialog;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.app.event.OfflineRecCall;
import com.yy.mobao.call.ILiveSDKManager;
import com.yy.mobao.call.entity.CallControl;
import com.yy.mobao.call.entity.OperationType;
import com.yy.mobao.call.entity.SendCallCustomParam;
import com.yy.mobao.call.event.CallHeartEvent;
import com.yy.mobao.call.event.CloseCallAudioEvent;
import com.yy.mobao.call.event.TIMCallStateEvent;
import com.yy.mobao.call.ui.activity.CallBaseActivity;
import com.yy.mobao.call.ui.widget.CallAudioBottomView;
import com.yy.mobao.call.ui.widget.CallAudioCenterView;
import com.yy.mobao.call.ui.widget.OnControlListener;
import com.yy.mobao.chat.bean.CallSystemTipsBean;
import com.yy.mobao.chat.boardcast.HeadsetReceiver;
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
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.chat.ui.emoticons.SendGiftsViewPager;
import com.yy.mobao.chat.view.ChatGiftAnimation;
import com.yy.mobao.chat.view.FastCallBack;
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
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.entity.SpeedAccept;
import com.yy.mobao.speed_call.entity.SpeedInfo;
import com.yy.mobao.speed_call.entity.SpeedShow;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.JsonParse;
import com.yy.mobao.utils.PlayMedia;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.ScreenManagerUtil;
import com.yy.mobao.utils.SendGiftUtil;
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
 * 音频通话
 */
public class SpeedAudioActivity extends CallBaseActivity implements SensorEventListener, View.OnClickListener, HeadsetCallback {
    /**
     * Log and file-log tag, used both for Log output and for WriteLogFileUtil entries.
     */
    private static final String TAG = SpeedAudioActivity.class.getSimpleName();
    /**
     * Receives the status line: the waiting or invitation text in initView, then the running
     * duration from TimerRunnable once the call is connected.
     */
    CallAudioCenterView callAudioCenterView;//头像等信息
    CallAudioBottomView callAudioBottomView;//接听挂断等控制界面

    /**
     * Bound in initView and handed to CallControl and ILVCallManager.initAvView; CallEstablish
     * reads the identifiers of its first two child views for logging.
     */
    AVRootView avRootView;
    private TextView tv_change, tv_exit;
    //礼物类
    SendGiftsViewPager sendGiftsViewPager;
    /**
     * Starts from the cached list in loadGiftData, is replaced by the server list when that
     * arrives, and is re-added to the gift pager each time sendGift opens the popup.
     */
    private GiftsListsInfo giftsListInfo;
    private GiftsService giftsService = new GiftsService();
    ChatService chatService;
    //通话时长处理类
    private long time;
    /**
     * Connected call time in milliseconds, counted only by TimerRunnable in 1000 ms steps. `time`
     * holds the wall-clock moment of the last counted step. endCall compares this value against
     * three minutes, and the max-duration and refresh checks divide it by 1000.
     */
    private long timer = 0;
    /**
     * Runs TimerRunnable on the main thread. rejectCall, endCall, the broadcast receiver and
     * onRemoteCallEnd all remove the runnable from this handler so the duration stops counting.
     */
    private Handler dateHandler = new Handler();

    ImageView ivBgView;

    /**
     * Holds the text of the last quick-reply button pressed before it is sent through
     * SendQuickReply.
     */
    private String qucikText;

    //快速回复dialog
    private CustomPopWindow quickReplyWindow;
    /**
     * Gift picker popup, dismissed in onPause and onDestroy so it does not outlive the visible
     * window.
     */
    private CustomPopWindow sendGiftWindow;
    /*
    * 超时自动拒绝倒计时
    * */
    int overTime = 15;
    /**
     * Ring-timeout timer that runs while waiting to answer when not in auto-accept mode. It
     * decrements overTime on its own thread, and when overTime reaches zero it posts message 7,
     * which rejects the call with reason type 4.
     */
    private Timer callOverTime = null;
    /*
    * 自动接听倒计时
    * */
    int callAcceptTime = 5;
    /**
     * Auto-accept countdown timer. Unlike callOverTime, its task never changes callAcceptTime
     * itself: message 8 in mHandler decrements it on the main thread, so the value the task reads
     * lags by one message.
     */
    private Timer AcceptCallTimer = null;

    /*
    * 免费时长倒计时
    * */
    int freeAcceptTime = Integer.parseInt(UserLoginHelper.getSpeedFreeTime());
    /**
     * Free-time countdown started after answering. freeAcceptTime is parsed once, while the
     * activity object is constructed, so getSpeedFreeTime must return a decimal integer string or
     * Integer.parseInt throws before the screen exists.
     */
    private Timer freeTimer = null;

    private TextView tv_out, tv_mute;
    private ImageView iv_change;
    private RecyclerView rc_gift;
    private ImageView iv_gift;
    private TextView tv_gift;
    private TextView tv_free_text;
    private CircleImageView civ_head;
    private TextView tv_name;
    private TextView tv_num;
    private TextView tv_time;
    private TextView tv_last;
    private TextView tv_last_content;
    private TextView tv_money;
    private TextView tv_people;
    TextView tv_free;
    TextView tvLast;
    TextView tvLastContent;
    private TextView tv;
    private TextView tv_reject;
    private TextView tv_reject2;
    private TextView tv_answer;
    private ConstraintLayout cl;
    private ConstraintLayout cl_bottom;

    private ImageView iv_bg;
    private TextView tv_speed_pay;
    private SpeedInfo speedInfo;
    /**
     * Seconds used by two checks: TimerRunnable ends the call if no OK heartbeat has arrived after
     * this many counted seconds, and CallTimer counts callTimeout down from this value.
     */
    private int CALL_TIMEOUT = 45; // in second
    /**
     * Decremented once a second by CallTimer and reset to CALL_TIMEOUT by each OK CallHeartEvent
     * and by stopTimer. Reaching 1 or less posts message 3, which ends the call.
     */
    private int callTimeout = CALL_TIMEOUT;
    /**
     * Heartbeat countdown timer. CallEstablish starts it only while it is null, so a repeated
     * establish event does not create a second timer.
     */
    private Timer CallTimer = null;
    /**
     * Taken from the "isCall" extra, with -1 when absent. Value 0 enables the maxCallTime limit in
     * TimerRunnable and the list handling in onRemoteCallEnd; value 1 makes a remote end close the
     * screen directly.
     */
    private int isCall = -1;
    /**
     * Becomes true on the first OK CallHeartEvent. From then on TimerRunnable skips the 45-second
     * no-heartbeat cut-off for the rest of the call. onDestroy resets it.
     */
    boolean isRecviveCallHeart = false;

    boolean is_receive_rejectCall_callback = false;
    boolean isClickRejectOrEndCall = false;


    /**
     * Set true only in CallEstablish and reset in onDestroy. The pre-answer timers check it to
     * cancel themselves, showSpeedView uses it to choose its layout, and it is passed to every
     * setSpeakerMode call.
     */
    boolean onCallEstablish = false;
    /**
     * Partner user id from the "FriendID" extra. It is sent with every server request, used to
     * filter incoming chat messages, and used for the follow check in endCall.
     */
    String FriendID = "";


    /**
     * Receiver for the custom "callStateAction131" broadcast; registered in initData and
     * unregistered in onDestroy.
     */
    MessageChangeReceiver myReceiver;

    //控制mic开关
    boolean mic_open = false;
    //接听后2秒内不响应挂断
    long lastClickAcceptTime = 0;
    //声道
    public static AudioManager m_am = null;


    /**
     * Permitted call length in seconds. It starts from the "maxCallTime" extra, defaulting to
     * MiChatActivity.MAX_CALL_TIME, and is overwritten by the server's call_time in
     * acceptSpeedCall and acceptTime.
     */
    int maxCallTime;
    //耳机插入、拔出监听器
    private BroadcastReceiver receiver;

    //传感器
    private SensorManager mSenserManager;
    /**
     * Column that receives one 70dp icon per floating_window entry from the gift list response,
     * added by addFloatView.
     */
    LinearLayout mFloatView;

    private int isHeadset = 0;

    private ImageView iv_back;

    /**
     * Tracks only which icon tv_mute shows; the actual microphone state is toggled in callControl
     * next to it.
     */
    private boolean micEnalbe = false;
    /**
     * Tracks only which icon tv_out shows; the actual speaker state is read back from callControl
     * when tv_out is clicked.
     */
    private boolean speaker = false;

    private SpeedInfo.DataBean.GiftBean speedGift;

    View mMaskView;
    /**
     * Shared by every instance because it is static, and built from the application context. Its
     * colour has zero alpha, so it only adds spacing between gift items. initSpeedData removes it
     * before adding it again so the spacing is not applied twice.
     */
    private static DividerDecoration dividerDecoration = new DividerDecoration(
            Color.parseColor("#00ffffff"),
            DimenUtil.dp2px(MiChatApplication.getContext(), 10),
            DimenUtil.dp2px(MiChatApplication.getContext(), 1),
            DimenUtil.dp2px(MiChatApplication.getContext(), 1)
    );

    @Override
    protected int getLayoutResId() {
        // Layout inflated for this screen; the views looked up in initView and initSpeedView must
        // exist in it.
        return R.layout.activity_speed_audio_boy;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();

        mCallType = intent.getIntExtra("CallType", 1);
        isCall = intent.getIntExtra("isCall", -1);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.MAX_CALL_TIME);
        FriendID = intent.getStringExtra("FriendID");
        m_am = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        // MODE_IN_COMMUNICATION exists only from API 11 (HONEYCOMB); older devices fall back to
        // MODE_IN_CALL. The same branch is repeated wherever the mode is set again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }

        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");

    }

    /**
     * Reports a rejection to the server. The origin is "in_activity" in auto-accept mode and
     * "in_home" otherwise. Callers pass type 1 for back and the secondary reject controls, 2 for
     * tv_reject, and 4 for the ring timeout. A successful reply is ignored; a failure only shows
     * the server's message.
     */
    private void rejects(int type) {
        String from;
        from = MiChatApplication.isOnSpeedAudio ? "in_activity" : "in_home";
        UserService.getInstance().reject(from, String.valueOf(4), FriendID, String.valueOf(type), new ReqCallback<SResult>() {
            @Override
            public void onSuccess(SResult result) {

            }

            @Override
            public void onFail(int errno, String content) {
                ToastUtil.showShortToastCenter(content);
            }
        });
    }

    @Override
    protected boolean hasTitleBar() {
        return super.hasTitleBar();
    }

    @Override
    protected void initData() {
        super.initData();
        loadGiftData();
        ScreenManagerUtil.screenLongLight(this);
        initSensorManage();
        // 注册耳机广播
        RegisterHeadset();
        //注册广播
        registerBoardcast();
        if (UserLoginHelper.IS_MI()) {
            mMaskView.setVisibility(View.GONE);
        }
        // In auto-accept mode the call is answered after the countdown; otherwise startOverTime
        // rejects it about fifteen seconds after this point if it is still unanswered.
        if (MiChatApplication.isOnSpeedAudio) {
            startAcceptTimer();
        } else {
            startOverTime();
        }
    }

    /**
     * Cancels the timer and clears the reference. Calling it when nothing is scheduled does
     * nothing, which lets the task, onDestroy and other callers call it freely.
     */
    public void stopAcceptTimer() {
        if (AcceptCallTimer != null) {
            AcceptCallTimer.cancel();
            AcceptCallTimer = null;
        }
    }

    /**
     * The first run comes after 100 ms and then every second. Each run either posts message 8
     * (show and decrement) or fires the accept. With callAcceptTime at 5 and each message handled
     * before the next run, the runs at 0.1, 1.1, 2.1, 3.1 and 4.1 s count down 5, 4, 3, 2, 1, and
     * the run at about 5.1 s accepts.
     */
    public void startAcceptTimer() {
        AcceptCallTimer = new Timer();
        AcceptCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (onCallEstablish) {
                    stopAcceptTimer();
                }
                // Accepting requires both a countdown at zero and no established call. The branch
                // then sends the server accept, cancels this timer so it fires only once, starts
                // the free-time countdown, and posts message 9 to hide the countdown labels.
                if (callAcceptTime <= 0 && !onCallEstablish) {
                    acceptSpeedCall();
                    stopAcceptTimer();
                    startFreeTimer();
                    mHandler.sendEmptyMessage(9);
                } else {
                    mHandler.sendEmptyMessage(8);
                }
            }
        }, 100, 1000);
    }

    public void stopFreeTimer() {
        if (freeTimer != null) {
            freeTimer.cancel();
            freeTimer = null;
        }
    }

    /**
     * The first run comes after 10 ms and then one per second. While freeAcceptTime is positive
     * each run posts message 19, which displays the number and decrements it. At zero the timer
     * cancels itself and posts message 29, which asks the server for the remaining time and hides
     * the counter. For example, a free time of 30 shows 30 down to 1 and then triggers message 29
     * on the next run.
     */
    public void startFreeTimer() {
        freeTimer = new Timer();
        freeTimer.schedule(new TimerTask() {
            @Override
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

    /**
     * Same null-guarded cancel as the other stop methods, so calling it repeatedly is harmless.
     */
    public void stopOverTime() {
        if (callOverTime != null) {
            callOverTime.cancel();
            callOverTime = null;
        }
    }

    public void startOverTime() {
        // This task decrements overTime on the timer thread. Starting at 15 with the first run at
        // 0.1 s, the runs at 0.1 to 14.1 s bring it to 0, and the run at about 15.1 s cancels the
        // timer and posts message 7, which rejects the call and reports type 4.
        callOverTime = new Timer();
        callOverTime.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the call is connected the timer cancels itself so a running call is never
                // rejected by this countdown.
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
        }, 100, 1000);
    }

    /**
     * Sends the server accept for the pair; the empty first argument is the slot that acceptTime
     * fills with "get_time". With errno 0 it takes the permitted length from call_time, sets call
     * audio mode, stamps lastClickAcceptTime and answers through the SDK. Errno -5 rejects the
     * call and opens the payment page from quick_pay. Any other errno shows the server text.
     */
    private void acceptSpeedCall() {
        UserService.getInstance().acceptSpeed("", FriendID, "4", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept result) {
                if (result.getErrno() == 0) {
                    // Integer.valueOf requires call_time to be a decimal string; the value becomes
                    // the limit TimerRunnable enforces in seconds.
                    maxCallTime = Integer.valueOf(result.getData().getCall_time());
                    m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        m_am.setMode(AudioManager.MODE_IN_CALL);
                    }
                    // Starts the 2-second window during which the Hangup control is ignored, so a
                    // tap that lands just after answering does not end the call.
                    lastClickAcceptTime = System.currentTimeMillis();
                    acceptCall();
                } else if (result.getErrno() == -5) {
                    rejectCall();
                    new SendGiftUtil().analysisGiftData(SpeedAudioActivity.this, result.getData().getQuick_pay(), 0);
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                }
            }

            @Override
            public void onFail(int errno, String content) {
                ToastUtil.showShortToastCenter(content);
            }
        });
    }


    /**
     * Registers for the custom call-state action. MessageChangeReceiver closes the screen when the
     * broadcast names the current host.
     */
    void registerBoardcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("callStateAction131");
        myReceiver = new MessageChangeReceiver();

        registerReceiver(myReceiver, filter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so the call
     * is wrapped and the error only printed.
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
     * Acts only when the broadcast's "userId" extra equals mHostId. In that case it rejects the
     * call through the SDK, stops the duration ticks and finishes; a missing or different id only
     * logs.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userId = intent.getStringExtra("userId");
            if (userId != null) {
                if (userId.equals(mHostId)) {
                    ILiveSDKManager.getInstance().rejectCall(mCallId);
                    dateHandler.removeCallbacks(TimerRunnable);
                    finish();
                }
            }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    /*
     * 延迟执行，切记耗时操作
     */
    private Runnable TimerRunnable = new Runnable() {

        // Duration tick, first posted by CallEstablish after one second and then reposting itself
        // every second. It counts the second, refreshes both duration labels, and enforces the
        // heartbeat cut-off, the maximum length and the 10-second refresh.
        @Override
        public void run() {
            // Only a run that arrives more than 900 ms after the last counted one adds a second
            // and schedules the next run. An early run adds nothing and schedules nothing, so
            // overlapping posts cannot double the count. `time` starts at 0, so the first run
            // always counts.
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer = timer + 1000;

                // From one hour on the label includes hours. For example, 75,000 ms goes through
                // ms2MS, while 3,600,000 ms and above go through ms2HMS. The formatted text is
                // kept in the static sendCustomCallRecordUtils.timeStr before it is shown.
                if (timer >= 60 * 60 * 1000) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                callAudioCenterView.setCallStatus(getResourceString(R.string.call_duration) + sendCustomCallRecordUtils.timeStr);
                tv_time.setText("通话中：" + sendCustomCallRecordUtils.timeStr);
                dateHandler.postDelayed(this, 1000);

            }
            // Until an OK heartbeat has arrived, reaching CALL_TIMEOUT counted seconds (45) posts
            // message 1 for an SDK end call, stops this runnable and closes the screen.
            if (!isRecviveCallHeart) {
                if (timer / 1000 >= CALL_TIMEOUT) {//45
                    mHandler.sendEmptyMessage(1);//1
                    dateHandler.removeCallbacks(TimerRunnable);
                    finish();
                }

            }

            // For isCall 0 only: once the counted seconds reach maxCallTime, it opens the
            // application's quick_pay page and posts message 2, which runs endCall.
            if (isCall == 0) {
                if (timer / 1000 >= maxCallTime) {
                    Log.i(TAG, "Exceeded maximum single call duration： " + timer);
                    new SendGiftUtil().analysisGiftData(SpeedAudioActivity.this, MiChatApplication.quick_pay, 0);
                    mHandler.sendEmptyMessage(2);
                }
            }
            // Fires when exactly ten permitted seconds remain. For example, with maxCallTime 60
            // the check fires at 50 s. If the refresh returns 120, it fires again at 110 s.
            if (maxCallTime - timer / 1000 == 10) {
                acceptTime("get_time");
            }
        }
    };

    /**
     * Uses the same accept endpoint with "get_time" to re-read the permitted length. With errno 0
     * the new call_time replaces maxCallTime, and a value below 1 ends the call, closes the screen
     * and opens the payment page. Errno -5 takes the same ending path; any other errno shows the
     * server text.
     */
    private void acceptTime(String getTime) {
        UserService.getInstance().acceptSpeed(getTime, FriendID, "4", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept result) {
                if (result.getErrno() == 0) {
                    maxCallTime = Integer.parseInt(result.getData().getCall_time());
                    if (maxCallTime < 1) {
                        endCall();
                        finish();
                        new SendGiftUtil().analysisGiftData(SpeedAudioActivity.this, result.getData().getQuick_pay(), 0);
                    }
                } else if (result.getErrno() == -5) {
                    endCall();
                    finish();
                    new SendGiftUtil().analysisGiftData(SpeedAudioActivity.this, result.getData().getQuick_pay(), 0);
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                }
            }

            @Override
            public void onFail(int errno, String content) {
                ToastUtil.showShortToastCenter(content);
            }
        });
    }

    // 启动传感器管理
    void initSensorManage() {
        // Turns the screen on and registers for proximity updates at normal rate; onSensorChanged
        // then switches the screen with the sensor, and onDestroy unregisters the listener.
        ScreenManagerUtil.turnOnScreen(this);

        mSenserManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
    }

    // 注册耳机插孔监听广播
    void RegisterHeadset() {
        // Passes this activity as the HeadsetCallback, so plug changes reach setMode.
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver can be called with the
        // current state right after registering.
        receiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(receiver, filter);
    }

    // 注销耳机插孔监听广播
    void UnRegisterHeadset() {
        // The null check makes this a no-op if RegisterHeadset never ran; unregistering the same
        // receiver twice would throw.
        if (receiver != null)
            unregisterReceiver(receiver);
    }


    private void loadGiftData() {
        // Reads the cached gift list JSON from the "michat_systemsetting" preferences, keyed by
        // the gift-list endpoint plus the call gift mode. This lets the gift pager show data
        // before the network answer arrives. An empty cache gives the default "" to the parser.
        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting")
                .getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        if (giftsListInfo != null && !FriendID.equals("")) {
            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
        }
        // When IS_MI is false it fetches floating gift data and inflates it into
        // call_audio_float_view; when true it hides the voice signature row in the centre view
        // instead.
        if (!UserLoginHelper.IS_MI()) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {

                @Override
                public void onSuccess(GiftFloatBean result) {
                    View inflate = LayoutInflater.from(SpeedAudioActivity.this).inflate(R.layout.gift_float_layout, null);
                    ((GiftFloatView) findViewById(R.id.call_audio_float_view)).addViews(inflate, result);
                }

                @Override
                public void onFail(int errno, String content) {

                }
            });
        } else {
            callAudioCenterView.mCallVoiceSignature.setVisibility(View.GONE);
        }

        // Fresh call-mode gift list for this partner. It replaces the cached copy, adds one
        // floating icon per floating_window entry, and refills the gift pager.
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {

            @Override
            public void onSuccess(GiftsListsInfo result) {
                // The reply can arrive after the screen has started closing; returning early
                // avoids touching views of a finishing activity.
                if (isFinishing()) {
                    return;
                }
                giftsListInfo = result;
                if (result.floating_window != null) {
                    for (int i = 0; i < result.floating_window.size(); i++) {
                        addFloatView(result.floating_window.get(i).img, result.floating_window.get(i).url);

                    }
                }

                if (!FriendID.equals("")) {
                    sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                }

            }

            @Override
            public void onFail(int errno, String content) {

            }
        });
    }

    /**
     * 添加浮窗点击事件监听
     *
     * @param img 图标url
     * @param url 跳转地址
     */
    private void addFloatView(String img, final String url) {
        // Builds a 70dp square icon with an 8dp bottom margin. A tap hands its url to
        // PaseJsonData.parseWebViewTag. The view is added to mFloatView before Glide loads the
        // image into it.
        ImageView imageView = new ImageView(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70)
                , DimenUtil.dp2px(this, 70));
        layoutParams.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url, SpeedAudioActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this)
                .load(img)
                .into(imageView);
    }


    @Override
    protected void initView() {
        super.initView();
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        chatService = new ChatService(mHostId, TIMConversationType.C2C);
        // Asks for the partner's profile together with photo, trend, honor and gift headers, each
        // flagged "Y".
        OtherUserInfoReqParam infoReqParam = new OtherUserInfoReqParam();
        infoReqParam.userid = FriendID;
        infoReqParam.getphotoheader = "Y";
        infoReqParam.getphotoheader = "Y";
        infoReqParam.gettrendheader = "Y";
        infoReqParam.gethonorheader = "Y";
        infoReqParam.getgiftheader = "Y";
        new UserService().getUserinfo(infoReqParam, new ReqCallback<OtherUserInfoReqParam>() {

            @Override
            public void onSuccess(OtherUserInfoReqParam result) {
                setData(result);
            }

            @Override
            public void onFail(int errno, String content) {
                if (errno == -1) {
                    ToastUtil.showShortToastCenter(SpeedAudioActivity.this, getResources().getString(R.string.net_error));
                } else {
                    ToastUtil.showShortToastCenter(SpeedAudioActivity.this, content);
                }
            }
        });

        avRootView = (AVRootView) findViewById(R.id.av_root_view);

        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);

        //头像，信息布局
        callAudioCenterView = (CallAudioCenterView) findViewById(R.id.callAudioCenterView);
        //挂断，接听等布局
        callAudioBottomView = (CallAudioBottomView) findViewById(R.id.callAudioBottomView);
        //主动呼叫，等待对方接听
        if (mCallId == 0) {
            callAudioBottomView.showCallingView();
            callAudioCenterView.setCallStatus(getResourceString(R.string.message_waiting));//等待接听
        } else {
            callAudioBottomView.showAcceptingView();
            callAudioCenterView.setCallStatus(getResourceString(R.string.call_voice_invitation));//邀请你语音聊天
        }

        callControl = new CallControl(avRootView);
        // Without a wired headset the call starts on the loudspeaker and the "s" icon; with one it
        // starts on the earpiece and the "n" icon. setMode can change this later when the headset
        // state is reported.
        if (!m_am.isWiredHeadsetOn()) {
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
        callAudioBottomView.setOnControlListener(new OnControlListener() {
            @Override
            public void onControl(OperationType type) {
                switch (type) {
                    //快速回复
                    case QuickReply:
                        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices
                        // skip the check before showing the popup.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        View contentView = LayoutInflater.from(SpeedAudioActivity.this).inflate(R.layout.quickreply_popwindow, null);
                        handleLogic(contentView, SpeedAudioActivity.this);
                        quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(SpeedAudioActivity.this)
                                .setView(contentView)
                                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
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
                    //麦克风点击事件
                    case Muted:
                        callControl.changeMic();
                        break;
                    //扬声器点击事件
                    case LoudSpeaker:

                        // Flips the speaker based on callControl's current state rather than a
                        // local flag, so it stays correct after setMode or tv_out changed it.
                        if (callControl.isSpeaker()) {
                            callControl.setSpeaker(false);
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                        } else {
                            callControl.setSpeaker(true);
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                        }
                        break;
                    case Accept://接听
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        } else {
                            m_am.setMode(AudioManager.MODE_IN_CALL);
                        }
                        lastClickAcceptTime = System.currentTimeMillis();
                        acceptCall();
                        break;
                    case Reject://拒绝
                        rejectCall();
                        break;
                    case Hangup://挂断
                        // Ignores hangups within 2000 ms of accepting. For example, an accept at t
                        // and a hangup at t+1.5 s does nothing, while a hangup at t+2.1 s ends the
                        // call.
                        if (System.currentTimeMillis() - lastClickAcceptTime > 2000) {
                            endCall();
                        }
                        break;
                    case SendGift:
                        sendGift();
                        break;
                    default:
                        break;
                }
            }
        });

        // When OfflineRecCall.initFlag is already set, the AV view is attached now. Otherwise
        // message 4 performs the same attachment two seconds later without checking the flag
        // again.
        if (OfflineRecCall.initFlag) {
            //初始化avRootView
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

        initSpeedView();
    }

    /**
     * Opens the gift picker as a bottom popup at full screen width. It returns early on a
     * finishing or destroyed activity (on API 17 and above) because a popup cannot be shown there.
     */
    private void sendGift() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        sendGiftControl(sendGiftsViewPager, this);
        // Height is three quarters of the width left after 32dp, plus 61dp and 30dp. For example,
        // on a 1080 px wide screen where dp2px multiplies by 3, (1080 - 96) / 4 = 246, times 3 =
        // 738, plus 183 plus 90 = 1011 px. The integer division truncates before the multiply.
        int heightP = (DimenUtil.getScreenWidth(this)
                - DimenUtil.dp2px(this, 32)) / 4 * 3 + DimenUtil.dp2px(this, 61) + DimenUtil.dp2px(MiChatApplication.getContext(), 30);


        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this), heightP)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);

        // Refills the pager each time the popup opens, so it shows whichever gift list was loaded
        // last.
        if (!FriendID.equals("") && giftsListInfo != null) {
            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
        }
    }

    private void initSpeedView() {

        tv_speed_pay = (TextView) findViewById(R.id.tv_speed_pay);
        tv_free_text = (TextView) findViewById(R.id.tv_free_text);
        tv_speed_pay.setOnClickListener(this);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_exit.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        cl_bottom = (ConstraintLayout) findViewById(R.id.cl_bottom);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_out = (TextView) findViewById(R.id.tv_out);
        tv_out.setOnClickListener(this);
        tv_mute = (TextView) findViewById(R.id.tv_mute);
        tv_mute.setOnClickListener(this);
        iv_change = (ImageView) findViewById(R.id.iv_change);
        iv_change.setOnClickListener(this);
        rc_gift = (RecyclerView) findViewById(R.id.rc_gift);
        iv_gift = (ImageView) findViewById(R.id.iv_gift);
        iv_gift.setOnClickListener(this);
        tv_gift = (TextView) findViewById(R.id.tv_gift);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_last = (TextView) findViewById(R.id.tv_last);
        tv_last_content = (TextView) findViewById(R.id.tv_last_content);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv = (TextView) findViewById(R.id.tv);
        tv_reject = (TextView) findViewById(R.id.tv_reject);
        tv_reject2 = (TextView) findViewById(R.id.tv_reject2);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        tv_reject.setOnClickListener(this);
        tv_reject2.setOnClickListener(this);
        tv_answer.setOnClickListener(this);
        cl = (ConstraintLayout) findViewById(R.id.cl);
        showSpeedView();
        addSpeedData();

    }

    /**
     * Chooses one of four layouts from isOnSpeedAudio and onCallEstablish. It runs once from
     * initSpeedView before the call connects and again from CallEstablish. Any connected layout
     * shows the timer, gift list, top-up offer and free counter and hides the answer and reject
     * buttons. Before connecting, auto-accept mode shows the price and countdown views without
     * buttons, while manual mode shows the answer and both reject buttons.
     */
    private void showSpeedView() {
        if (MiChatApplication.isOnSpeedAudio) {
            if (onCallEstablish) {
                iv_back.setVisibility(View.GONE);
                iv_change.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                cl_bottom.setVisibility(View.VISIBLE);
                tv_speed_pay.setVisibility(View.VISIBLE);
                tv_free_text.setVisibility(View.VISIBLE);
                tv_free.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                rc_gift.setVisibility(View.VISIBLE);
                tv_gift.setVisibility(View.VISIBLE);
                iv_gift.setVisibility(View.VISIBLE);
                tv_money.setVisibility(View.GONE);
                tv_last.setVisibility(View.GONE);
                tv_last_content.setVisibility(View.GONE);
                tv_people.setVisibility(View.GONE);
            } else {
                cl_bottom.setVisibility(View.GONE);
                tv_speed_pay.setVisibility(View.GONE);
                tv_free_text.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
                tv_gift.setVisibility(View.GONE);
                iv_gift.setVisibility(View.GONE);
                rc_gift.setVisibility(View.GONE);
                tv_money.setVisibility(View.VISIBLE);
                tv_last.setVisibility(View.VISIBLE);
                tv_free.setVisibility(View.GONE);
                tv_last_content.setVisibility(View.VISIBLE);
            }
            // In auto-accept mode the answer and reject buttons stay hidden in both states,
            // because the countdown accepts on its own.
            tv_answer.setVisibility(View.GONE);
            tv_reject.setVisibility(View.GONE);
            tv_reject2.setVisibility(View.GONE);
        } else {
            if (onCallEstablish) {
                iv_back.setVisibility(View.GONE);
                iv_change.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                cl_bottom.setVisibility(View.VISIBLE);
                tv_speed_pay.setVisibility(View.VISIBLE);
                tv_free_text.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_gift.setVisibility(View.VISIBLE);
                iv_gift.setVisibility(View.VISIBLE);
                rc_gift.setVisibility(View.VISIBLE);
                tv_money.setVisibility(View.GONE);
                tv_last.setVisibility(View.GONE);
                tv_free.setVisibility(View.VISIBLE);
                tv_last_content.setVisibility(View.GONE);
                tv_people.setVisibility(View.GONE);
                tv_answer.setVisibility(View.GONE);
                tv_reject.setVisibility(View.GONE);
                tv_reject2.setVisibility(View.GONE);
            } else {
                tv_people.setVisibility(View.GONE);
                iv_change.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                iv_gift.setVisibility(View.GONE);
                tv_gift.setVisibility(View.GONE);
                rc_gift.setVisibility(View.GONE);
                tv_money.setVisibility(View.GONE);
                tv_last.setVisibility(View.GONE);
                tv_last_content.setVisibility(View.GONE);
                tv_answer.setVisibility(View.VISIBLE);
                tv_reject.setVisibility(View.VISIBLE);
                tv_reject2.setVisibility(View.VISIBLE);
                cl_bottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends two independent requests whose replies may arrive in either order. Pair info fills the
     * waiting-user count and hands its data to initSpeedData. The show request fills the
     * per-minute price label. Errors of either request only show toasts.
     */
    private void addSpeedData() {
        UserService.getInstance().getSpeedInfo("4", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo result) {
                if (result.getErrno() == 0) {
                    tv_people.setText("有" + result.getData().getTotal_num() + "人正在这里进行缘分电话");
                    initSpeedData(result);
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                }
            }

            @Override
            public void onFail(int errno, String content) {
                ToastUtil.showShortToastCenter(content);
            }
        });
        UserService.getInstance().getShow("4", FriendID, new ReqCallback<SpeedShow>() {
            @Override
            public void onSuccess(SpeedShow result) {
                if (result.getErrno() == 0) {
                    tv_money.setText(result.getPrice() + "金币/分钟");
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                }
            }

            @Override
            public void onFail(int errno, String content) {
                ToastUtil.showShortToastCenter(content);
            }
        });
    }

    /**
     * Applies the partner profile fetched in initView, returning if the activity is already
     * destroyed. The centre view gets the nickname, sex, charm, wealth, signature (from memotext)
     * and middle-size photo. That photo is also blurred with BlurTransformation radius 6 and
     * sampling 3 for the background. The large image behind the waiting layout is set only outside
     * auto-accept mode.
     */
    private void setData(OtherUserInfoReqParam result) {


        if (isDestroyed())
            return;


        SendCallCustomParam callCustomData = new SendCallCustomParam();
        callCustomData.charmvalue = result.charmvalue;
        callCustomData.headpho = result.midleheadpho;
        callCustomData.nickname = result.nickname;
        callCustomData.sex = result.sex;
        callCustomData.plutevalue = result.plutevalue;
        callCustomData.signature = result.memotext;

        //头像、昵称、魅力值、财富值布局
        callAudioCenterView.bindData(callCustomData);
        //设置背景
        if (!StringUtil.isEmpty(callCustomData.headpho)) {
            GlideInstance.with(this)
                    .load(callCustomData.headpho)
                    .dontAnimate()
                    .error(R.drawable.callvideo_headpho)
                    .transform(new BlurTransformation(SpeedAudioActivity.this, 6, 3))
                    .into(ivBgView);
        }

        GlideUtils.loadImageView(this, result.headpho, civ_head);
        if (!MiChatApplication.isOnSpeedAudio) {
            GlideUtils.loadImageView(this, result.headpho, iv_bg);
        }
        tv_name.setText(result.nickname);
        tv_num.setText("蜜蜜号：" + result.userid);

    }

    /**
     * Call-state events arrive on the main thread. Status 3 switches the background and runs
     * CallEstablish. Status 4 leaves the SDK room asynchronously and handles the end at once
     * without waiting for the result. Status 5 and unknown values do nothing, and status 6 ends
     * the call locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + data.status);
        if (data.status == 3) {//已接通
            iv_bg.setImageResource(R.mipmap.speed_audio);
            CallEstablish(data.callid);
        } else if (data.status == 4) {//已终止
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

            onRemoteCallEnd(data.callid, data.endResult);
        } else if (data.status == 5) {//不处理
        } else if (data.status == 6) {
            endCall();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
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
        return super.onKeyDown(keyCode,
                event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        ChatMessage message = event.getChatMessage();
        if (message == null) {
            return;
        }
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + message.getSender());
        if (!message.getSender().equals(FriendID)) {
            return;
        }
        int flag = JsonParse.getUserAction(message.getDesc());
        if (flag == 1001) {
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + flag);
            endCall();
        }
        if (message.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
            return;
        }
        if (message.getSummary().equals(CustomMessage.SUMMARY_AUDIO)) {
        } else if (message.getSummary().equals(CustomMessage.SUMMARY_VIDEO)) {
        } else if (message.getSummary().equals(CustomMessage.SUMMARY_GIFT)) {
        } else if (message.getSummary().equals(CustomMessage.SUMMARY_CUPID)) {
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(SpeedAudioActivity.this);
            builder.setTitle(getResourceString(R.string.message_call_refuse));
            builder.setMessage(message.getDesc());
            builder.setPositiveButton(getResourceString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    endCall();
                }
            });
            builder.setNegativeButton(getResourceString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    endCall();
                }
            });
            builder.show();
        }
    }

    /**
     * Fills the three quick-reply buttons from the "refusemessage" preferences, falling back to
     * the built-in texts when a key is missing. One listener serves all four controls, dispatching
     * on the view id.
     */
    private void handleLogic(final View contentView, Context context) {
        RoundButton quick1 = (RoundButton) contentView.findViewById(R.id.rb_quick1);
        RoundButton quick2 = (RoundButton) contentView.findViewById(R.id.rb_quick2);
        RoundButton quick3 = (RoundButton) contentView.findViewById(R.id.rb_quick3);
        final ImageView ib_close = (ImageView) contentView.findViewById(R.id.ib_close);

        SPUtil spUtil = new SPUtil("refusemessage");

        quick1.setText(spUtil.getString("refuseone", "现在不方便接电话"));
        quick2.setText(spUtil.getString("refusetwo", "请半小时后再打来"));
        quick3.setText(spUtil.getString("refusethree", "亲爱的 先送我礼物哦~"));


        final View.OnClickListener mQuickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rb_quick1://发送快速回复
                        qucikText = quick1.getText().toString();
                        SendQuickReply(qucikText);

                        break;
                    case R.id.rb_quick2://发送快速回复
                        qucikText = quick2.getText().toString();
                        SendQuickReply(qucikText);

                        break;
                    case R.id.rb_quick3://发送快速回复
                        qucikText = quick3.getText().toString();
                        SendQuickReply(qucikText);

                        break;
                    case R.id.ib_close://快速回复关闭按钮
                        // Only the close button dismisses without replying; the other three send
                        // their text and then reject through SendQuickReply.
                        quickReplyWindow.dissmiss();
                        break;
                    default:

                        break;
                }
            }
        };

        quick1.setOnClickListener(mQuickListener);
        quick2.setOnClickListener(mQuickListener);
        quick3.setOnClickListener(mQuickListener);
        ib_close.setOnClickListener(mQuickListener);
    }

    /**
     * Sends the text as a chat message to mHostId. Success and failure both close the popup and
     * reject the call, so a failed send never keeps the call ringing.
     */
    protected void SendQuickReply(String text) {
        TextMessage message = new TextMessage(text);
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage result) {
                KLog.d(result);
                quickReplyWindow.dissmiss();
                rejectCall();
            }

            @Override
            public void onFail(int errno, String content) {
                KLog.d(content);
                quickReplyWindow.dissmiss();
                rejectCall();
            }
        });

    }

    /**
     * 接听
     */
    protected void acceptCall() {
        // Answers through the SDK using the call id, host and call type kept by the base activity;
        // the connected state arrives later as a TIMCallStateEvent with status 3.
        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, 0, 0);
    }

    /**
     * 拒绝
     */
    protected void rejectCall() {
        // The order is SDK reject, stop duration ticks, then finish. finish only schedules
        // closing, so the flag assignment below still runs.
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        dateHandler.removeCallbacks(TimerRunnable);
        finish();

        isClickRejectOrEndCall = true;
    }

    /**
     * 挂断
     */
    protected void endCall() {
        // Ends the call through the SDK. If more than three minutes were counted (over 180,000 ms)
        // and the local database shows the partner is not followed, it opens the follow screen.
        // Then it closes this screen, stops the ticks and posts CloseCallAudioEvent(true).
        // onDestroy calls this too, so the SDK end and the event are also sent when the screen is
        // torn down.
        ILiveSDKManager.getInstance().endCall(mCallId);


        if (timer > (1000 * 60 * 3)) {
            if (!OtherUserInfoDB.isFollowFriend(FriendID)) {
                HomeIntentManager.navToFollowActivity(FriendID);
            }
        }

        finish();


        if (dateHandler != null) {
            dateHandler.removeCallbacks(TimerRunnable);
        }

        isClickRejectOrEndCall = true;

        EventBus.getDefault().post(new CloseCallAudioEvent(true));
    }


    private void sendCall() {
        // Places an outgoing call to the first number only while no call id exists, and keeps the
        // id the SDK returns; with an empty list it does nothing.
        if (mCallId == 0 && callNumbers.size() >= 1) {
            mCallId = ILiveSDKManager.getInstance().makeCall(m_am, callNumbers.get(0), mCallType, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_speed_pay:
                // Opens the top-up page only after pair info has loaded, adding "?type=pair" to
                // its quick_pay address.
                if (speedInfo != null) {
                    new SendGiftUtil().analysisGiftData(this, speedInfo.getData().getQuick_pay() + "?type=pair", 0);
                }
                break;
            case R.id.tv_exit:
                // Exit leaves the speed match (boy_stop, which also ends the pair), as the woman's
                // GirlSpeedAudioActivity's exit does.
                UserService.getInstance().boyStop(new ReqCallback<SResult>() {
                    @Override
                    public void onSuccess(SResult result) {

                    }

                    @Override
                    public void onFail(int errno, String content) {

                    }
                }, "4", "in_activity");
                endCall();
                break;
            case R.id.tv_reject:
                rejectCall();
                rejects(2);
                break;
            case R.id.tv_reject2:
                rejectCall();
                rejects(1);
                break;
            case R.id.tv_answer:
                tv_free_text.setVisibility(View.VISIBLE);
                tv_free.setVisibility(View.VISIBLE);
                startFreeTimer();
                acceptSpeedCall();
                break;
            case R.id.tv_change:
                endCall();
                break;
            case R.id.tv_mute:
                // The icon is chosen from the flag before it flips. For example, from false it
                // shows sp_mute and the flag becomes true, while callControl toggles the real
                // microphone.
                if (micEnalbe) {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_no_mute), null, null);

                } else {
                    tv_mute.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_mute), null, null);
                }
                micEnalbe = !micEnalbe;
                callControl.changeMic();
                break;
            case R.id.tv_out:
                if (speaker) {
                    tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_in), null, null);

                } else {
                    tv_out.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.sp_out), null, null);

                }
                speaker = !speaker;
                // The speaker change reads callControl, while the icon follows the local `speaker`
                // flag.
                if (callControl.isSpeaker()) {
                    callControl.setSpeaker(false);
                    ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                } else {
                    callControl.setSpeaker(true);
                    ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                }
                break;
            case R.id.iv_gift:
                sendGift();
                break;
            case R.id.iv_back:
                rejectCall();
                rejects(1);
                finish();
                break;
            case R.id.iv_change:
                rejectCall();
                rejects(1);
                break;
            case R.id.iv_fol:
                GiftsService giftsService = new GiftsService();
                giftsService.sendGift(FriendID, speedGift.getId(), "1", "call_pair_voice", "", new ReqCallback<SendGiftBean>() {
                    @Override
                    public void onSuccess(SendGiftBean result) {
                        ToastUtil.showShortToastCenter("赠送成功");
                    }

                    @Override
                    public void onFail(int errno, String content) {
                        ToastUtil.showShortToastCenter(content);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void setMode(int callback) {
        Log.i(TAG, "callback = " + callback);
        isHeadset = callback;
        if (callback == 1) {
            callControl.setSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        } else {
            callControl.setSpeaker(true);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        }
    }

    /**
     * 通话已建立回调
     */
    public void CallEstablish(int uid) {
        KLog.e(TAG, "onCallEstablish->0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }

        onCallEstablish = true;
        Log.i(TAG, "Mute the ringtone for waiting");

        callAudioBottomView.showCalledView();

        dateHandler.postDelayed(TimerRunnable, 1000);

        if (CallTimer == null) {
            startTimer();
        }
        showSpeedView();
        if (MiChatApplication.isOnSpeedAudio) {
            MiChatApplication.getContext().finishActivity(MiChatApplication.getContext().getTop2Activity());
        }

    }

    /**
     * 结束通话
     */
    public void onRemoteCallEnd(int id, int reason) {

        Log.e("XDBG_END", "onCallEnd->id: " + id + "|" + reason);
        WriteLogFileUtil.writeFileToSD(TAG, "onCallEnd->id: " + id + "|" + reason);

        if (isCall == 1) {

            if (reason == 5) {
                Toast.makeText(this, getResourceString(R.string.message_calling), Toast.LENGTH_SHORT).show();
            }
            dateHandler.removeCallbacks(TimerRunnable);
            finish();

        }


        if (isCall == 0) {
            int serverPos = MiChatApplication.callUserListBean.size();
            Log.i(TAG, "callUserListBean size = " + serverPos);
            if (serverPos == 1) {
                if (dateHandler != null) {
                    dateHandler.removeCallbacks(TimerRunnable);
                }
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id111111");
                finish();
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->22222222");
            }
            if (serverPos > 1) {
                MiChatApplication.callUserListBean.remove(serverPos - 1);
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->33333333");
            }
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation data) {
        chatGiftAnimation.setGiftResource(data.getBitmap());
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int msg, Object obj) {
                if (msg == 1) {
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

    private void addLogMessage(String msg) {

    }

    private void removeGiftAnimationView() {

    }

    private void sendGiftControl(SendGiftsViewPager viewPager, Context context) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (data.isOK()) {
            isRecviveCallHeart = true;
            callTimeout = CALL_TIMEOUT;
        }
        Log.d(TAG, "onEventBus data = 16842798");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OutLineCallEvent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.d(TAG, "OutLineCallEvent ");
        if (data != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + data.userId);
            if (data.userId.equals(mHostId)) {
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
        ILVCallManager.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] >= 1.0) {
                ScreenManagerUtil.turnOnScreen(this);
            } else {
                ScreenManagerUtil.turnOffScreen(this);
            }
        }
    }

    @Override
    protected void onPause() {
        ILVCallManager.getInstance().onPause();
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("---------------", "onStop: ");
    }

    @Override
    protected void onDestroy() {
        Log.e("---------------", "onDestroy: ");
        EventBus.getDefault().post(new ChooseGiftCountActivityEvent());
        EventBus.getDefault().unregister(this);
        onCallEstablish = false;
        stopTimer();
        isRecviveCallHeart = false;
        is_receive_rejectCall_callback = false;
        isClickRejectOrEndCall = false;
        stopWaitLoginIMResultTimer();
        WriteLogFileUtil.writeFileToSD(TAG, "mediaPlayer audio release");


        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }

        if (mSenserManager != null)
            mSenserManager.unregisterListener(this);

        // 注销耳机插孔监听广播
        UnRegisterHeadset();

        mic_open = false;
        // These application-wide statics are shared with other screens; resetting them here marks
        // no call as active once this screen is gone.
        MiChatApplication.call_status = 0;
        if (MiChatApplication.callUserListBean != null)
            MiChatApplication.callUserListBean.clear();

        if (MiChatApplication.hadHungupUserList != null)
            MiChatApplication.hadHungupUserList.clear();


        unRegisterBoardcast();
        stopAcceptTimer();
        stopFreeTimer();
        stopOverTime();
        endCall();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ILiveSDKManager.getInstance().endCall(mCallId);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Heartbeat countdown with its first run after 100 ms and then one per second. Starting at 45
     * it reaches 1 on the run at about 43.1 s, and from then each run posts message 3 until the
     * timer is stopped or the screen finishes.
     */
    public void startTimer() {
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {
            public void run() {
                callTimeout--;
                if (callTimeout <= 1) {
                    mHandler.sendEmptyMessage(3);
                }
                Log.i(TAG, "Call duration callTimeout = " + callTimeout);
            }
        }, 100, 1000);
    }

    /**
     * Only when a timer exists, this cancels it, clears the reference and restores callTimeout to
     * 45, so a later startTimer counts from the full value.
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
     * Created during activity construction on the main thread, so it runs on the main looper. The
     * timer tasks use it to move UI changes and call actions off their background threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 19 and 29 drive the free-time countdown, 8 and 9 the auto-accept
            // countdown, and 1 the no-heartbeat SDK end. 2 and 3 run endCall for the length limit
            // and heartbeat expiry, 4 attaches the AV view later, 6 shows the network error
            // dialog, 5 places the outgoing call, and 7 rejects after the ring timeout.
            switch (msg.what) {
                case 19:
                    // Displays before decrementing, so a start of 30 shows 30 down to 1; 0 is
                    // never shown because the timer task posts 29 instead.
                    tv_free.setText(String.valueOf(freeAcceptTime));
                    freeAcceptTime--;
                    break;
                case 29:
                    acceptTime("get_time");
                    tv_free.setVisibility(View.GONE);
                    break;
                case 8:
                    // Same display-then-decrement order as message 19, so the auto-accept labels
                    // show 5 down to 1 before the accept fires.
                    tvLast.setText(String.valueOf(callAcceptTime));
                    tvLastContent.setText(callAcceptTime + "秒后自动接听");
                    callAcceptTime--;
                    break;
                case 9:
                    tvLast.setVisibility(View.GONE);
                    tvLastContent.setVisibility(View.GONE);
                    break;
                case 1:
                    ILiveSDKManager.getInstance().endCall(mCallId, true);
                    break;
                case 2:
                    endCall();
                    break;
                case 3:
                    endCall();
                    break;
                case 4: {
                    avRootView.setAutoOrientation(false);
                    ILVCallManager.getInstance().initAvView(avRootView);
                    break;
                }
                case 6: {
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(SpeedAudioActivity.this, getResourceString(R.string.system_warning), getResourceString(R.string.net_error));
                    break;
                }
                case 5:
                    sendCall();
                    break;
                case 7:
                    rejectCall();
                    rejects(4);
                    break;


                default:
                    super.handleMessage(msg);

            }

        }
    };

    /**
     * Shows a single-button dialog with the given title and text; its button both dismisses it and
     * ends the call.
     */
    void callErrorTips(final Context context, final String title, final String content) {
        final CustomOnlyButtonDialog customOnlyButtonDialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog,
                content, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();

            }
        });
        customOnlyButtonDialog.setTitle(title).setSubTitle(content).show();

    }

    //等待登陆结果
    Timer waitLoginIMResult = null;
    /**
     * Restored to 8 by stopWaitLoginIMResultTimer.
     */
    int waitLoginIMTimeout = 8;

    /**
     * Acts only while waitLoginIMResult exists, cancelling it and restoring the 8-second value;
     * onDestroy calls it during teardown.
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
     * Stores the pair info for the top-up click and renders the exclusive offer text with the
     * price and gold amount in bold orange. It also fills the horizontal gift list. A null
     * argument leaves the earlier state untouched.
     */
    private void initSpeedData(SpeedInfo speedInfo) {
        if (speedInfo == null) {
            return;
        }
        this.speedInfo = speedInfo;
        SpeedInfo.DataBean.ProductBean product = speedInfo.getData().getProduct();
        String text = "专属充值优惠：<strong><font color='#FA6400'>" +
                product.getPrice() + "元" + product.getGold() + "金币" +
                "</font></strong>";

        Spanned spanned;
        // The two-argument Html.fromHtml exists from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(text);
        }
        tv_speed_pay.setText(spanned);

        SpeedGiftAdapter adapter = new SpeedGiftAdapter(R.layout.new_speed_gift_item, speedInfo.getData().getGift());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_gift.setLayoutManager(manager);
        rc_gift.setAdapter(adapter);

        rc_gift.removeItemDecoration(dividerDecoration);
        rc_gift.addItemDecoration(dividerDecoration);

        // The tapped position indexes the same gift list the adapter shows. The gift is copied
        // into a GiftsListsInfo.GiftBean with id, image, name and price, so the shared
        // ChooseGiftCountDialog can choose a count and send it to FriendID.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            SpeedInfo.DataBean.GiftBean speedGift = this.speedInfo.getData().getGift().get(position);
            GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
            giftBean.id = speedGift.getId();
            giftBean.url = speedGift.getImage();
            giftBean.name = speedGift.getName();
            giftBean.price = speedGift.getPrice();

            new ChooseGiftCountDialog(this, this, giftBean, FriendID, "", 7)
                    .show(getSupportFragmentManager());

        });
    }

}
