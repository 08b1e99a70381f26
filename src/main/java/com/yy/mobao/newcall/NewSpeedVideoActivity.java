/*
 * Runs a one-to-one "speed" video call on the Tencent TRTC SDK, either as the caller (type 0) or
 * as the callee (type 1), and switches to type 2 once the room is entered. A ChatSysBean parsed
 * from the "value" intent extra is the shared call record. On each state change its status is set,
 * mapped to a userAction by setStatus and sent to the peer as a custom IM message, while the
 * peer's messages come back as EventDto events through EventBus. Before connecting, the screen
 * shows the peer's banner or preview video and countdowns driven by java.util.Timer tasks, which
 * post numbered messages to mHandler; after addRoom, RxTimer and dateHandler track the call
 * length. The exit paths lead into exitRoom and releaseCall, which the isDestroyed flag lets run
 * once and which also finish the activity.
 */
package com.yy.mobao.newcall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kelin.banner.view.BannerView;
import com.luck.picture.lib.permissions.RxPermissions;
import com.mm.framework.widget.CircleImageView;
import com.tencent.TIMMessage;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.ILiveSDKManager;
import com.yy.mobao.chat.entity.GiftsListsInfo;
import com.yy.mobao.chat.event.CustomCallRecordEvent;
import com.yy.mobao.chat.event.SendGiftsEvent;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.chat.ui.emoticons.SendGiftsViewPager;
import com.yy.mobao.chat.view.ChatGiftAnimation;
import com.yy.mobao.chat.view.FastCallBack;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.MichatBaseActivity;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.common.utils.GlideInstance;
import com.yy.mobao.common.utils.GlideUtils;
import com.yy.mobao.common.widget.CustomPopWindow;
import com.yy.mobao.douyin.entity.SResult;
import com.yy.mobao.golden_house.entry.GHouseEntry;
import com.yy.mobao.home.entity.GiftFloatBean;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.home.ui.widget.GiftFloatView;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.entity.SpeedAccept;
import com.yy.mobao.speed_call.entity.SpeedInfo;
import com.yy.mobao.speed_call.entity.SpeedShow;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.DrawUtils;
import com.yy.mobao.utils.FileUtil;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.SendGiftUtil;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.TimeUtil;
import com.yy.mobao.utils.ToastUtil;
import com.yy.mobao.utils.dialog.DialogUtil;
import com.yy.mobao.utils.dialog.GeneralDialog;
import com.yy.mobao.utils.sendCustomCallRecordUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The IM send callbacks are implemented empty, and this activity is passed as the listener for
 * each custom message sent with ChatUilt.setMsgCustom. The live-play callbacks belong to the
 * preview video player and are ignored too.
 */
public class NewSpeedVideoActivity extends MichatBaseActivity implements ChatUilt.OnImMsgClick, ITXLivePlayListener {



    /**
     * Room number from the bean, used as the TRTC roomId when initTRTCSDK builds the enter
     * parameters.
     */
    private int roomid;

    private TRTCCloud mTRTCCloud;               // SDK 对象
    private TRTCCloudDef.TRTCParams mTRTCParams;// SDK 相关参数

    ChatSysBean bean;
    /**
     * waittime is the caller's elapsed wait in ms (timeout at 60000) and newtime is the elapsed
     * call in ms from the call clock. maxtime is the allowed call length, first from the bean and
     * later from the server's call_time. time and timer are the wall-clock stamp and the
     * accumulated ms used by TimerRunnable.
     */
    private long waittime,newtime,maxtime,time,timer;

    /**
     * Only changes the waiting text in initview: three dots after the prompt when online, six when
     * offline.
     */
    private boolean is_online;


    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.video_head)
    CircleImageView videoHead;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.video_play1)
    LinearLayout videoPlay1;
    @BindView(R.id.video_play2)
    LinearLayout videoPlay2;
    @BindView(R.id.video_Brg)
    ImageView videoBrg;
    @BindView(R.id.video_headBrg)
    ImageView videoHeadBrg;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.video_zoom)
    ImageView videoZoom;

    @BindView(R.id.tv_videoLayout)
    TRTCVideoLayoutManager mTRTCVideoLayout;

    @BindView(R.id.video_btn1)
    TextView videoBtn1;
    @BindView(R.id.video_btn2)
    TextView videoBtn2;
    @BindView(R.id.video_btn3)
    TextView videoBtn3;
    @BindView(R.id.video_btn4)
    TextView videoBtn4;
    @BindView(R.id.video_btn5)
    TextView videoBtn5;
    @BindView(R.id.video_btn6)
    TextView videoBtn6;

    @BindView(R.id.video_txt)
    TextView videoTxt;

    /**
     * Being static, this reference outlives the instance until releaseCall sets it back to null.
     */
    @SuppressLint("StaticFieldLeak")
    public static TRTCVideoLayoutManager layoutManager;

    private String data;
    /**
     * 0 for the caller, 1 for the callee (from the "number" extra, default 0), and 2 once
     * onEnterRoom fires. initview, onViewClicked, setAudioHandFree, setLocalAudio and the Chat_End
     * branch all branch on it.
     */
    private int type = 0;
    /**
     * Peer's user id: the callee takes sends_id from the bean, and any other type takes meet_id.
     * It is the IM target for every message and the id sent in the user-info, gift and server
     * calls.
     */
    String userid;
    private boolean isAudio = false;//是否静音
    private boolean ishand = true; //是否扬声器
    /**
     * Set only on the caller path in initView; setVoiceTimes sends its 10-second heartbeat only
     * when this is true.
     */
    private boolean isPlay=false; //是否主叫
    private boolean isBeauty=false; //是否美颜


    @BindView(R.id.banner)
    BannerView bannerView;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_speed_new;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);

        // Lets the call screen show over the lock screen and wake the display; FLAG_SECURE then
        // keeps the window content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Status events from the preview video player are not used.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {

    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * Reads the call record from the intent and builds the pre-connect screen. In order, it sets
     * up the delayed permission request that creates the SDK, the tone or ringing for this side,
     * EventBus registration, the gift data, the peer header and the preview content. It then
     * starts the countdown that fits the mode and ends with the first server check of remaining
     * time.
     */
    @Override
    protected void initView() {
        super.initView();
        // Created before anything else, the pager is filled later by loadGiftData and shown by
        // sendGift.
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);

        // Static flag raised here and again in addRoom, and cleared by exitRoom and onDestroy.
        VideoActivity.isvideo=true;

        // A missing extra gives 0, so an intent without "number" is treated as the caller side.
        type = getIntent().getIntExtra("number",0);
        data = getIntent().getStringExtra("value");
        // Without the JSON there is no bean to read, so the activity finishes before any field
        // that depends on it is set, and returning here avoids parsing an empty value.
        if (StringUtil.isEmpty(data)){
            finish();
            return;
        }

        bean = new Gson().fromJson(data,ChatSysBean.class);
        roomid = bean.getRoom_id();
        userid = type==1? bean.getSends_id():bean.getMeet_id();
        // This starting value is later overwritten by acceptTime and acceptSpeedCall with the
        // server's call_time.
        maxtime= bean.getMax_call_time();
        is_online = bean.isIs_online();


        // The permission request runs one second later through ThreadManager, after checking that
        // the activity is not finishing. initTRTCSDK creates the SDK only after a grant, so
        // mTRTCCloud stays null until then, and addRoom checks for that.
        ThreadManager.postDelayed(() -> {
            if (LifeCycleUtil.isFinishing(NewSpeedVideoActivity.this))
                return;
            RxPermissions rxPermissions = new RxPermissions(NewSpeedVideoActivity.this);
            rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable disposable) {}
                @Override
                public void onNext(Boolean isRight) {
                    if (!isRight) {
                        // Both dialog buttons do the same thing: mark the call refused, tell the
                        // peer, tear down and report reason 2 to the server.
                        DialogUtil.showCallPermissionHintDialog(getSupportFragmentManager(), NewSpeedVideoActivity.this, new GeneralDialog.OnClickListener() {
                            @Override
                            public void OnLeftClick() {
                                bean.setStatus(MiChatApplication.Call_Refuse);
                                setStatus();
                                bean.setExt("CallNotification");
                                bean.setAVRoomID(bean.getRoom_id() + "");
                                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                                //断开房间
                                exitRoom();

                                rejects(2);
                            }
                            @Override
                            public void OnRightClick() {
                                bean.setStatus(MiChatApplication.Call_Refuse);
                                setStatus();
                                bean.setExt("CallNotification");
                                bean.setAVRoomID(bean.getRoom_id() + "");
                                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                                //断开房间
                                exitRoom();

                                rejects(2);
                            }
                        });
                    } else {
                        initTRTCSDK();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
                @Override
                public void onComplete() {
                }
            });
        }, 1000);


        // Lays out the pre-connect screen; initview(true) replaces it from onEnterRoom.
        initview(false);

        // The caller plays the waiting tone and arms the 60-second no-answer timeout. The callee
        // plays the ring tone and vibrates using six 800 ms steps until Audiostop stops both.
        if (type==0){
            isPlay=true;//主叫
            MediaUtils.getInstance().StartPlay(NewSpeedVideoActivity.this, R.raw.call_wait);
            setWaiTimer();
        }else if (type==1){
            MediaUtils.getInstance().StartPlay(NewSpeedVideoActivity.this, R.raw.called_wait);
            long[] pattern = {800, 800, 800, 800, 800, 800};
            VibratorUtils.Vibrate(this, pattern, true);
        }
        // Registered here and unregistered in onDestroy; onMessageEvent and onEventBus both run on
        // the main thread.
        EventBus.getDefault().register(this);
        loadGiftData();

        initHead();

        videoShow();

        // Outside the speed activity, the auto-answer countdown and the change and quick-answer
        // controls are hidden. Inside it, the manual answer and reject buttons are hidden instead,
        // and iv_reject2 is relabelled "换人" even though it is hidden.
        if (!MiChatApplication.isOnSpeed){
            tv_show.setVisibility(View.GONE);
            tv_show_contents.setVisibility(View.GONE);
            tv_change.setVisibility(View.GONE);
            iv_answer_q.setVisibility(View.GONE);
        }

        if (MiChatApplication.isOnSpeed){
            iv_reject2.setText("换人");
            iv_reject.setVisibility(View.GONE);
            iv_reject2.setVisibility(View.GONE);
            iv_answer.setVisibility(View.GONE);
        }

        // Speed mode starts the five-second auto-answer countdown; otherwise the 15-tick overtime
        // timer ends the call if it never connects.
        if (MiChatApplication.isOnSpeed){
            startShowTimer();
        }else {
            startOverTime();
        }

        // Asks the server at once whether any call time remains. An empty times argument marks
        // this first check, and "get_time" is sent when the free countdown ends.
        acceptTime("");
    }

    /**
     * Creates the shared TRTCCloud, attaches the weak-reference listener and fills the enter
     * parameters from the session and roomid. It then applies beauty, render, audio and encoder
     * settings and starts the local preview. It enters the room itself only when onCallEstablish
     * is already true, which covers an answer that arrived during the one-second permission delay;
     * otherwise addRoom enters later.
     */
    final void initTRTCSDK() {
        mTRTCVideoStreams = new ArrayList<>();

        //这些不是UI相关的，设置事件监听，初始化SDK以及设置各种状态参数
        mTRTCListener = new TRTCCloudListenerImpl(this);
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCCloud.enableCustomVideoCapture(false);

        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = 0; // 替换为 TRTC 应用的 SDKAppID
        mTRTCParams.userId = UserSession.getUserid();
        mTRTCParams.userSig = UserSession.getUsersig();
        mTRTCParams.roomId = roomid;
        // Must follow the userId assignment above; startSDKLocalPreview later allocates the local
        // view under the same id.
        mTRTCVideoLayout.setMySelfUserId(mTRTCParams.userId);

        // Uses the field defaults: style 0, smoothing 5, whitening 3, ruddy 2.
        mTRTCCloud.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);

        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);

        // 关闭重力感应
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);


        // Both calls use mTRTCCloud directly, so they must come after it is set. They also set the
        // button icons, starting with the speaker on and the microphone unmuted.
        setAudioHandFree(true);
        setLocalAudio(false);


        //我们这里不做镜像
        mTRTCCloud.setVideoEncoderMirror(false);

        // If the layout cannot allocate a local view, the user sees "通话失败" and setup continues
        // without a local preview.
        startSDKLocalPreview(true);
        setTRTCCloudParam();
        if (onCallEstablish) {
            mTRTCCloud.startLocalAudio();
            mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        }

    }


    /**
     * Seconds of free time for the accept countdown, parsed once when the activity is constructed;
     * a non-numeric value makes Integer.parseInt throw. Message 8 shows and decrements it each
     * tick, and a tick that finds it at 1 or less sends message 9. So a value of 3 shows 3 and
     * then 2 before the server is asked with "get_time".
     */
    int callAcceptTime=Integer.parseInt(UserLoginHelper.getSpeedFreeTime());
    /**
     * Auto-answer countdown in seconds. Message 11 shows and decrements it, so the user sees 5, 4,
     * 3, 2, 1, and the sixth tick, about 5.1 s after start, finds it below 1 and sends message 12.
     */
    int showVideoTime=5;
    /**
     * Ticks allowed before an unconnected call is ended. Each tick above 0 decrements it, and the
     * tick that finds 0 sends message 7. With 15, the end comes on the sixteenth tick, about 15.1
     * s after start.
     */
    int overTime=15;//直接进入倒计时时间
    /**
     * Switches from ringing to a live call: it stops the tone and vibration, enters the room if
     * the SDK exists, hides the preview banner, video and answer controls, and sets
     * onCallEstablish. initTRTCSDK checks that flag when the SDK is created later, and the show
     * and overtime timers check it to stop themselves. time and timer are reset so TimerRunnable
     * counts from zero; its first run passes the 900 ms check because time is 0.
     */
    private void addRoom() {

        VideoActivity.isvideo=true;
        Audiostop();
        // mTRTCCloud is null until permissions are granted and initTRTCSDK runs; in that case the
        // room is entered there instead.
        if (mTRTCCloud != null) {
            mTRTCCloud.startLocalAudio();
            mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        }

        iv_income_bg.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        // Stops the preview player and clears its last frame; this does nothing when the banner
        // was shown and no player was made.
        stopPlay(true);

        tv_show_contents.setVisibility(View.GONE);
        tv_show.setVisibility(View.GONE);
        tv_change.setVisibility(View.GONE);
        iv_answer_q.setVisibility(View.GONE);

        iv_answer.setVisibility(View.GONE);
        iv_reject.setVisibility(View.GONE);
        iv_reject2.setVisibility(View.GONE);

        onCallEstablish=true;
        time=0;
        timer=0;
        dateHandler.postDelayed(TimerRunnable,1000);
    }

    /**
     * Asks the server how much paid call time is left for this peer under call type "3". With
     * errno 0 and a call_time below 1, or with errno -5, it sends Call_End, tears down and opens
     * the quick_pay page. Any other errno only shows the server's text. A non-numeric call_time
     * makes parseInt throw inside the callback.
     */
    private void acceptTime(String times){
        UserService.getInstance().acceptSpeed(times, userid,"3", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept speedInfo) {

                if (speedInfo.getErrno()==0){
                    maxtime= Integer.parseInt(speedInfo.getData().getCall_time());
                    if (maxtime<1){
                        bean.setStatus(MiChatApplication.Call_End);
                        setStatus();
                        bean.setExt("CallNotification");
                        bean.setAVRoomID(bean.getRoom_id() + "");
                        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                        //断开房间
                        exitRoom();
                        finish();
                        new SendGiftUtil().analysisGiftData(NewSpeedVideoActivity.this, speedInfo.getData().getQuick_pay(),0);
                    }
                }else if (speedInfo.getErrno()==-5){

                    bean.setStatus(MiChatApplication.Call_End);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                    //断开房间
                    exitRoom();
                    finish();

                    new SendGiftUtil().analysisGiftData(NewSpeedVideoActivity.this, speedInfo.getData().getQuick_pay(),0);
                } else {
                    ToastUtil.showShortToastCenter(speedInfo.getContent());
                }
            }
            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    /**
     * Both sides stop the tone; only the callee started vibrating, so only it stops the vibrator.
     */
    private void Audiostop() {
        if (type==1){
            MediaUtils.getInstance().StopPlay();
            VibratorUtils.stop(this);
        }else {
            MediaUtils.getInstance().StopPlay();
        }
    }

    /**
     * Sets the six call buttons and the header for the current type. Type 1 gets hands-free, quick
     * reply, mute, hang up and answer, with button 5 hidden. Types 0 and 2 get gift, beauty,
     * switch camera, hands-free, mute and hang up. onEnterRoom sets type to 2 before calling
     * initview(true), so both sides show the caller-style controls once connected. isCall turns
     * the waiting background and text off and the peer's head, name and number on.
     */
    private void initview(boolean isCall) {
        videoBtn1.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this,type == 1 ? (ishand?R.mipmap.phone_hands : R.mipmap.phone_hands_no) : R.mipmap.phone_gift),null,null);
        videoBtn1.setText(type==1?"免提":"送礼物");
        videoBtn2.setCompoundDrawablesRelative(null,DrawUtils.setDrawable(this, type==1?R.mipmap.phone_reply:R.mipmap.phone_beauty),null,null);
        videoBtn2.setText(type==1?"快速回复":"美颜");
        videoBtn3.setCompoundDrawablesRelative(null,DrawUtils.setDrawable(this,type==1?(!isAudio?R.mipmap.phone_voice : R.mipmap.phone_voice_no):R.mipmap.phone_switch),null,null);
        videoBtn3.setText(type==1?"静音":"切换摄像头");
        videoBtn4.setCompoundDrawablesRelative(null,DrawUtils.setDrawable(this, type==1?R.mipmap.phone_hangup : (ishand?R.mipmap.phone_hands : R.mipmap.phone_hands_no)),null,null);
        videoBtn4.setText(type==1?"挂断":"免提");

        videoBtn5.setVisibility(type==1?View.GONE:View.VISIBLE);
        videoBtn5.setCompoundDrawablesRelative(null,DrawUtils.setDrawable(this,isAudio? R.mipmap.phone_voice_no : R.mipmap.phone_voice),null,null);
        videoBtn6.setCompoundDrawablesRelative(null,DrawUtils.setDrawable(this,type==1?R.mipmap.phone_answer : R.mipmap.phone_hangup),null,null);
        videoBtn6.setText(type==1?"接听":"挂断");

        videoTime.setText(type==1?"正在邀请你视频聊天":(is_online?"等待对方接受邀请...":"等待对方接受邀请......"));
        videoBrg.setVisibility(isCall?View.GONE:View.VISIBLE);

        // The large head background shows only while the callee is waiting.
        videoHeadBrg.setVisibility(isCall?View.GONE:(type==1?View.VISIBLE:View.GONE));
        videoHead.setVisibility(isCall?View.VISIBLE:View.GONE);
        videoName.setVisibility(isCall?View.VISIBLE:View.GONE);
        tv_num.setVisibility(isCall?View.VISIBLE:View.GONE);

        videoTxt.setVisibility(!isCall?View.VISIBLE:View.GONE);

        // The callee keeps the video area invisible while ringing; the caller sees it during the
        // wait, with the local preview.
        mTRTCVideoLayout.setVisibility(type==1?(isCall ? View.VISIBLE : View.INVISIBLE):View.VISIBLE);

    }


    /**
     * Handles call signalling from the peer on the main thread. Cancel and Out apply only when the
     * incoming sends_id matches this call's bean. Cancel, Out, Refuse and End are all skipped when
     * the incoming bean is flagged exption, which the Chat_End branch below sets on the beans it
     * sends. Call_Come and Chat_BALANCE are received but do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDto event) {
        if (event.getCode()==EventDto.Call_Come){

        }else if (event.getCode()==EventDto.Call_Answer){
            // On the peer's answer, this side sends its own Call_Answer status, joins the room and
            // then calls remove on the received message.
            bean.setStatus(MiChatApplication.Call_Answer);
            setStatus();
            bean.setExt("CallNotification");
            bean.setAVRoomID(bean.getRoom_id() + "");
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, this);
            addRoom();
            event.getMessage().remove();
        }else if (event.getCode()==EventDto.Call_Cancel){
            if(event.getChatSysBean().isExption())return;
            if (!event.getChatSysBean().getSends_id().equals(bean.getSends_id()))return;
            exitRoom();
        }else if (event.getCode()==EventDto.Call_Out){
            if(event.getChatSysBean().isExption())return;
            if (!event.getChatSysBean().getSends_id().equals(bean.getSends_id()))return;
            exitRoom();
        }else if (event.getCode()==EventDto.Call_Refuse){
            if(event.getChatSysBean().isExption())return;
            exitRoom();
        }else if (event.getCode()==EventDto.Call_End){

            // The call-record event with code 134 is posted before the exption check, so it goes
            // out even for flagged beans.
            EventBus.getDefault().post(new CustomCallRecordEvent(134, MiChatActivity.call_desc, userid));

            if(event.getChatSysBean().isExption())return;
            exitRoom();
        }else if (event.getCode()==EventDto.Call_SysEnd){


            // Only when the system end came from the peer is a Call_End with the call length sent
            // back; teardown follows either way.
            if (event.getMessage().getSender().equals(userid)){
                ChatSysBean bean1 =event.getChatSysBean();
                bean1.setStatus(MiChatApplication.Call_End);
                // An untimed call (newtime 0) is reported as 1000 ms; otherwise the elapsed ms is
                // used, such as 42000 after 42 ticks.
                bean1.setTime(newtime==0? 1000:newtime);
                bean1.setAVRoomID(bean1.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean1), MiChatApplication.SPEEDVIDEO, this);
                event.getMessage().remove();
            }

            exitRoom();
        }else if (event.getCode() ==  EventDto.Chat_BALANCE){
        }else if (event.getCode() == EventDto.Chat_HEART){
            event.getMessage().remove();
        }else if (event.getCode() == EventDto.Chat_End){
                // The status sent depends on how far the call got: a waiting caller sends Cancel,
                // a ringing callee sends Refuse, and a connected call (type 2) sends End.
                if (type == 0){
                    bean.setStatus(MiChatApplication.Call_Cancel);
                }else if (type == 1){
                    bean.setStatus(MiChatApplication.Call_Refuse);
                }else if (type == 2){
                    bean.setStatus(MiChatApplication.Call_End);
                }
                // This flag makes the Cancel, Out, Refuse and End handling in onMessageEvent
                // return early for such a bean.
                bean.setExption(true);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                //断开房间
                exitRoom();
        }
    }

    /**
     * The caller's no-answer timeout. RxTimer reports a tick count each second, which is turned
     * into ms. Only the tick where the value equals exactly 60000 (tick 60) sends Call_Out and
     * tears down, so it fires once. setVoiceTimes and releaseCall cancel it.
     */
    private void setWaiTimer(){
        waiTimer = new RxTimer();
        waiTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                waittime = number*1000;
                if (waittime==60000){
                    bean.setStatus(MiChatApplication.Call_Out);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                    //断开房间
                    exitRoom();
                }
            }
        });
    }

    /**
     * Replaces the wait timer with the call clock once the room is entered. Each tick stores the
     * elapsed ms in newtime and shows it as text. On multiples of 10000 ms, only the caller sends
     * a HEART custom message with userAction 136 and call type "3": tick 10 sends one, tick 15
     * does not.
     */
    private void setVoiceTimes(){
        if (waiTimer!=null){
            waiTimer.cancel();
            waiTimer=null;
        }
        rxTimer = new RxTimer();
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                newtime = number*1000;
                if (newtime%(10*1000)==0){
                    if (isPlay){
                        bean.setAVRoomID(bean.getRoom_id() + "");
                        bean.setSender(bean.getSends_id());
                        bean.setCallType("3");
                        bean.setUserAction(136);
                        bean.setExt("CallNotification");
                        bean.setAVRoomID(bean.getRoom_id() + "");
                        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.HEART, new Gson().toJson(bean), "CallNotification", NewSpeedVideoActivity.this);

                    }
                }

                videoTime.setText(TimeUtil.getHMStime(newtime));

            }

        });
    }

    /**
     * Derives userAction from status: "1" through "6" become 129 through 134, so status "3" gives
     * 131. Any other status leaves the previous userAction in place. This is why callers set the
     * status first and call this before serializing the bean.
     */
    final void setStatus() {
        switch (bean.getStatus()){
            case "1":
                bean.setUserAction(129);
                break;
            case "2":
                bean.setUserAction(130);
                break;
            case "3":
                bean.setUserAction(131);
                break;
            case "4":
                bean.setUserAction(132);
                break;
            case "5":
                bean.setUserAction(133);
                break;
            case "6":
                bean.setUserAction(134);
                break;
        }
    }

    /**
     * Buttons 1 to 6 are interpreted by type in the same way initview labels them, so a change to
     * one must be mirrored in the other. The remaining controls behave the same on every side.
     */
    @OnClick({R.id.video_btn1, R.id.video_btn2, R.id.video_btn3, R.id.video_btn4, R.id.video_btn5,
            R.id.video_btn6, R.id.video_zoom,R.id.iv_reject,R.id.iv_answer,R.id.iv_answer_q, R.id.tv_change,
            R.id.iv_reject2,R.id.iv_pay_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_btn1://免提
                if (type==1) {
                    setAudioHandFree(!ishand);
                }else {
                    sendGift();
                }
                break;

            case R.id.video_btn2://美颜
                if (type==1) {
                    // The chosen reply goes out as plain text, and the call is marked refused,
                    // signalled and torn down only after that send succeeds.
                    final ReplyToDialog replyToDialog = new ReplyToDialog(this);
                    replyToDialog.setOnItemClick(new ReplyToDialog.OnItemClick() {
                        @Override
                        public void OnItem(String replyText) {
                            ChatUilt.setMsgTxt(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, replyText, new ChatUilt.OnImMsgClick() {
                                @Override
                                public void onSuccess(TIMMessage msg) {
                                    bean.setStatus(MiChatApplication.Call_Refuse);
                                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                                    exitRoom();
                                }
                                @Override
                                public void onError(TIMMessage msg, int code, String desc) {
                                }

                                @Override
                                public void onSender(TIMMessage msg) {
                                }
                            });

                        }
                    });
                    replyToDialog.show();
                }else {
                    // Both beauty panels follow the flag before it flips. The first press (flag
                    // false) shows both and sets the flag true; the next press hides both.
                    videoPlay1.setVisibility(!isBeauty?View.VISIBLE:View.GONE);
                    videoPlay2.setVisibility(isBeauty?View.GONE:View.VISIBLE);
                    isBeauty=!isBeauty;
                }

                break;

            case R.id.video_btn3://静音
                if (type==1) {
                    setLocalAudio(!isAudio);
                }else {
                    // Precondition: initTRTCSDK has run, since mTRTCCloud is used here without a
                    // null check.
                    mTRTCCloud.switchCamera();
                }
                break;

            case R.id.video_btn4://免提
                if (type==1) {
                    bean.setStatus(MiChatApplication.Call_Refuse);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                    exitRoom();
                    // Disabling the button after hanging up stops a second refuse from being sent
                    // while the activity finishes.
                    videoBtn4.setEnabled(false);
                }else {
                    setAudioHandFree(!ishand);
                }
                break;

            case R.id.video_btn5://静音
                if (type==1) {

                }else {
                    setLocalAudio(!isAudio);
                }
                break;

            case R.id.video_btn6://接听/挂断
                if (type == 1){
                    // On the callee side this sends Call_Answer and joins the room; onEnterRoom
                    // later sets type to 2, so this button then means hang up.
                    bean.setStatus(MiChatApplication.Call_Answer);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                    addRoom();
                }else if (type == 0){
                    bean.setStatus(MiChatApplication.Call_Refuse);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                    //断开房间
                    exitRoom();
                }else if (type == 2){
                    // A connected call ends with its measured length, or 1000 ms when no tick was
                    // counted.
                    bean.setStatus(MiChatApplication.Call_End);
                    setStatus();
                    bean.setTime(newtime==0? 1000:newtime);
                    //断开房间
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                    exitRoom();
                }
                break;

            case R.id.video_zoom:
                // On Android 6.0 and later, drawing over other apps needs the user's grant. The
                // settings screen is opened with request code 325, and onActivityResult continues
                // from there; older versions go straight to startVideoService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 325);
                    } else {
                        startVideoService();
                    }
                } else {
                    startVideoService();
                }
                break;

            // Both "next person" controls refuse this call and report reason 1 to the server,
            // unlike the plain reject, which reports 2.
            case R.id.iv_reject2:
            case R.id.tv_change:    //下一位

                bean.setStatus(MiChatApplication.Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, this);
                //断开房间
                exitRoom();

                rejects(1);
                break;

            // Falls into the iv_answer_q case, so a manual answer also shows the free countdown
            // and calls acceptSpeedCall. Because addRoom has already set onCallEstablish,
            // acceptSpeedCall then only starts the countdown and skips a second answer.
            case R.id.iv_answer:
                bean.setStatus(MiChatApplication.Call_Answer);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                addRoom();
                // 继续执行快速接听的逻辑
            case R.id.iv_answer_q://接听
                tvLast.setVisibility(View.VISIBLE);
                tvLastContent.setVisibility(View.VISIBLE);
                acceptSpeedCall();
                break;

            case R.id.iv_reject: //挂断
                bean.setStatus(MiChatApplication.Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, this);
                //断开房间
                exitRoom();

                rejects(2);
                break;

            // speedInfo is filled only by a successful getSpeedInfo in videoShow, so the press
            // does nothing before that; "?type=pair" is appended to the pay link.
            case R.id.iv_pay_speed: //跳充值页面

                if (speedInfo != null) {
                    new SendGiftUtil().analysisGiftData(this,speedInfo.getData().getQuick_pay()+"?type=pair",0);
                }
                break;
        }
    }

    /**
     * The layout is stored in a static field so the floating window can reuse it; releaseCall sets
     * it back to null.
     */
    private void startVideoService() {
        // Sends the whole task to the background instead of finishing, so the call keeps running.
        moveTaskToBack(true);
        layoutManager=mTRTCVideoLayout;
    }

    //免提音
    private void setAudioHandFree(boolean ishand) {
        // The icon sits on button 1 for the callee and on button 4 otherwise, matching initview.
        // True routes audio to the speaker and false to the earpiece; mTRTCCloud must already
        // exist.
        this.ishand = ishand;
        if (type==1){
            videoBtn1.setCompoundDrawablesRelative(null,DrawUtils.setDrawable(this,ishand?R.mipmap.phone_hands:R.mipmap.phone_hands_no),null,null);
        }else {
            videoBtn4.setCompoundDrawablesRelative(null,DrawUtils.setDrawable(this,ishand?R.mipmap.phone_hands:R.mipmap.phone_hands_no),null,null);
        }
        if (ishand) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    //静音
    private void setLocalAudio(boolean isAudio) {
        // The mute icon sits on button 3 for the callee and on button 5 otherwise. True mutes the
        // local microphone in the SDK, while the field keeps the state the buttons toggle from.
        this.isAudio = isAudio;
        if (type==1){
            videoBtn3.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, isAudio? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        }else {
            videoBtn5.setCompoundDrawablesRelative(null,DrawUtils.setDrawable(this,isAudio? R.mipmap.phone_voice_no : R.mipmap.phone_voice),null,null);
        }
        mTRTCCloud.muteLocalAudio(isAudio);
    }

    /**
     * Stops the call-length runnable, clears the in-call flags and the accept and show countdowns,
     * then hands over to releaseCall, which does the rest and finishes the activity.
     */
    final void exitRoom() {
        dateHandler.removeCallbacks(TimerRunnable);
        VideoActivity.isvideo=false;
        onCallEstablish=false;
        stopAcceptTimer();
        stopShowTimer();
        releaseCall();
    }

    /**
     * Guard that makes releaseCall do its work only once; exitRoom, onPause while finishing,
     * onDestroy and the SDK error callback can each reach it.
     */
    private boolean isDestroyed=false;
    /**
     * Releases in order: the tone, the local preview, both RxTimers, then the TRTC room, listener
     * and shared instance. After that come the static layout, the preview player and the remaining
     * Timers, and finally the activity is finished.
     */
    private void releaseCall() {
        if(isDestroyed){
            return;
        }
        // 逐步释放 SDK 资源
        Audiostop();
        // The preview is stopped while the SDK instance still exists, before destroySharedInstance
        // below.
        startSDKLocalPreview(false);
        if (waiTimer!=null){
            waiTimer.cancel();
        }
        waiTimer=null;
        if (rxTimer!=null) {
            rxTimer.cancel();
        }
        rxTimer=null;

        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom(); // 如果已经进房，那么退出房间
            mTRTCCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
        }
        layoutManager=null;
        stopPlay(true);
        stopAcceptTimer();
        stopOverTime();
        // isDestroyed is set only after finish, so every step above runs on the first call.
        finish();
        isDestroyed = true;
    }

    @Override
    public void onPause() {
        if (sendGiftWindow!=null)sendGiftWindow.dissmiss();
        super.onPause();
        // Releases as soon as the activity is leaving rather than waiting for onDestroy, so the
        // camera and room are freed early.
        if (this.isFinishing()){
            releaseCall();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseCall runs here too, so release happens even if exitRoom or onPause did not run it
        // first.
        VideoActivity.isvideo=false;
        releaseCall();
        isDestroyed=true;
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed, so the call can only be left through the on-screen controls or
        // remote events.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 325 is the overlay-permission request made by the zoom button; a refusal only shows
        // "授权失败".
        if (requestCode == 325) {
            if (!Settings.canDrawOverlays(this)) {
                ToastUtils.showShort("授权失败");
            } else {
                startVideoService();
            }
        }

    }



    //本地采集与渲染
    private void startSDKLocalPreview(boolean start) {
        // The local preview uses the local user id with stream type 0. Stopping is wrapped in a
        // try because it can run when the SDK or its parameters were never created, such as after
        // a denied permission, and the exception is only printed.
        if (start) {
            TXCloudVideoView local = mTRTCVideoLayout.allocCloudVideoView(mTRTCParams.userId, 0);
            if (local != null) {  //如果不为null就启动
                mTRTCCloud.startLocalPreview(true, local);
            } else {
                showShortToast("通话失败");
            }
        } else {
            try {
                mTRTCCloud.stopLocalPreview();
                mTRTCVideoLayout.recyclerCloudViewView(mTRTCParams.userId, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 视频编码与网络流控相关设置
    private void setTRTCCloudParam() {

        // Main encoder: portrait, 15 fps and 1250 kbps. The small stream is configured but
        // disabled, and the remote big stream is preferred when pulling video.
        TRTCCloudDef.TRTCVideoEncParam encParams2 = new TRTCCloudDef.TRTCVideoEncParam();
        encParams2.videoResolution = 112;
        encParams2.videoFps = 15;//帧率
        encParams2.videoBitrate = 1250;//码率
        encParams2.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParams2);
        //网络流控参数
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;
        qosParam.preference = 2;
        mTRTCCloud.setNetworkQosParam(qosParam);

        TRTCCloudDef.TRTCVideoEncParam encParams3 = new TRTCCloudDef.TRTCVideoEncParam();
        encParams3.videoResolution = 100;
        encParams3.videoFps = 15;
        encParams3.videoBitrate = 100;
        encParams3.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.enableEncSmallVideoStream(false, encParams3);

        //优先拉取大画面
        mTRTCCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * One entry per remote stream being shown; the list drives the picture-in-picture slots in
     * updateCloudMixtureParams.
     */
    private static class TRTCVideoStream {
        // 视频流所属的用户的Id
        public String userId;
        // 视频流类型：大画面或辅流
        public int streamType;
    }
    /**
     * Created in initTRTCSDK; the listener's callbacks add and remove entries, with no duplicate
     * per user id and stream type.
     */
    private ArrayList<TRTCVideoStream> mTRTCVideoStreams;


    private TRTCCloudListener mTRTCListener;

    /**
     * Each callback fetches the activity through the WeakReference before touching its views or
     * SDK.
     */
    private class TRTCCloudListenerImpl extends TRTCCloudListener {
        private WeakReference<NewSpeedVideoActivity> mWefActivity;
        public TRTCCloudListenerImpl(NewSpeedVideoActivity activity) {
            mWefActivity = new WeakReference<>(activity);
        }

        // 错误通知，SDK 出现不可恢复的错误时退出房间
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // On an SDK error the call is torn down through exitRoom, which ends in releaseCall
            // and finish.
            NewSpeedVideoActivity activity = mWefActivity.get();
            if (activity != null) {
                activity.exitRoom();
                activity.finish();
            }
        }

        // 已进入房间的回调
        @Override
        public void onEnterRoom(long result) {
            // Entering the room makes the call live: hang-up is enabled, zoom is hidden, and type
            // is set to 2 so the buttons take their connected meanings. The call clock then
            // replaces the wait timer, and the connected layout and mix config are applied.
            super.onEnterRoom(result);
            NewSpeedVideoActivity activity = mWefActivity.get();
            if (activity != null) {
                activity.videoBtn6.setEnabled(true);
                activity.videoZoom.setVisibility(View.GONE);
                // type and setVoiceTimes act on the enclosing activity directly, not through the
                // weak reference.
                type=2;
                setVoiceTimes();
                activity.initview(true);
                activity.updateCloudMixtureParams();
            } else {
                activity.exitRoom();
            }
        }

        // 已离开房间的回调
        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);

        }

        // 远端用户离开房间，停止并回收其画面
        @Override
        public void onUserExit(String userId, int reason) {
            // Stops both the big and the sub view of the leaving user, returns both views to the
            // layout and rebuilds the mix config.
            super.onUserExit(userId, reason);
            NewSpeedVideoActivity activity = mWefActivity.get();
            if (activity != null) {
                activity.mTRTCCloud.stopRemoteView(userId);
                activity.mTRTCCloud.stopRemoteSubStreamView(userId);
                activity.mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                activity.mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
                activity.updateCloudMixtureParams();
            }
        }

        // 远端用户进入房间的回调
        @Override
        public void onUserEnter(String userId) {
            // Nothing is started here; remote video begins from onUserVideoAvailable.
            NewSpeedVideoActivity activity = mWefActivity.get();
        }

        /**
         * 同一房间中的某个用户的视频画面状态通知
         * @param userId       用户 ID
         * @param available 该用户是否有视频画面
         */
        // 要在这里去做打开/关闭显示渲染流画面的操作
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Rendering is switched first, then the stream list is updated. An entry is added only
            // if it is not already present and removed when video stops, and the mix is rebuilt
            // either way.
            super.onUserVideoAvailable(userId, available);
            NewSpeedVideoActivity activity = mWefActivity.get();
            TRTCVideoStream ss = new TRTCVideoStream();
            ss.userId = userId;
            ss.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
            if (activity != null) {
                activity.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);

                if (available) {
                    if (!activity.isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                        activity.mTRTCVideoStreams.add(ss);
                    }
                } else {
                    activity.removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                }
                activity.updateCloudMixtureParams();
            }
        }

        @Override
        public void  onNetworkQuality( TRTCCloudDef.TRTCQuality trtcQuality,  ArrayList<TRTCCloudDef.TRTCQuality> arrayList){

        }
    }

    /*
     * 开始或停止渲染远端用户的画面
     *
     * @param userId 用户id
     * @param available 该用户是否有视频画面
     * @param streamType 视频流类型（大画面或辅流）
     */
    private void startSDKRender(String userId, boolean available, int streamType) {
        // Reuses a view already allocated for this user and stream, or allocates one; if none can
        // be had, nothing is rendered. Stopping the big stream leaves its view allocated until
        // onUserExit recycles it, while stopping the sub stream recycles its view at once.
        if (available) {
            TXCloudVideoView remoteCloudVideoView = mTRTCVideoLayout.findCloudViewView(userId, streamType);
            if (remoteCloudVideoView == null) {
                remoteCloudVideoView = mTRTCVideoLayout.allocCloudVideoView(userId, streamType);
            }

            mTRTCVideoLayout.setViewss();

            if (remoteCloudVideoView != null) {
                // 设置调试信息的显示边距
                mTRTCCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0,0,0.1f, 0f));
                if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                    mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    mTRTCCloud.startRemoteView(userId, remoteCloudVideoView);
                } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                    // 渲染远端的辅流画面
                    mTRTCCloud.setRemoteSubStreamViewFillMode(userId,  TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    mTRTCCloud.startRemoteSubStreamView(userId, remoteCloudVideoView);
                }
            }
        } else {
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                mTRTCCloud.stopRemoteView(userId);
            } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                mTRTCCloud.stopRemoteSubStreamView(userId);
                mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }
        }
    }

    /**
     * Builds the cloud mix: a 720x1280 canvas at 15 fps and 1500 kbps, with 48 kHz mono audio at
     * 64 kbps. The local user fills the canvas at zOrder 0, and each tracked remote stream is a
     * 180x320 tile at x 535, whose right edge is 715. Tiles stack downward: the first at y 60, the
     * second at 380, the third at 700.
     */
    private void updateCloudMixtureParams() {
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = 0; //从控制台中获取
        config.bizId = 0; //从控制台中获取
        config.videoWidth = 720;
        config.videoHeight = 1280;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = 1500;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
        mixUser.userId = mTRTCParams.userId;
        mixUser.zOrder = 0;
        mixUser.x = 0;
        mixUser.y = 0;
        mixUser.width = 720;
        mixUser.height = 1280;
        config.mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        config.mixUsers.add(mixUser);

        int index = 0;

        for (TRTCVideoStream ss: mTRTCVideoStreams) {
            TRTCCloudDef.TRTCMixUser mixUser1 = new TRTCCloudDef.TRTCMixUser();
            mixUser1.userId = ss.userId;
            mixUser1.streamType = ss.streamType;
            // zOrder counts up from 1, so each later tile is drawn above the earlier ones and all
            // of them above the local picture.
            mixUser1.zOrder = ++index;
            mixUser1.x = 535;
            mixUser1.y = 50+(index-1)*320+10;
            mixUser1.width = 180;
            mixUser1.height = 320;
            config.mixUsers.add(mixUser1);
        }

        mTRTCCloud.setMixTranscodingConfig(config);
    }

    /**
     * True when a non-null entry matches both the user id and the stream type; null entries and
     * entries with a null id are skipped.
     */
    private boolean isContainVideoStream(String userId, int streamType) {
        for (TRTCVideoStream stream : mTRTCVideoStreams) {
            if (stream != null
                    && stream.userId != null
                    && stream.userId.equals(userId)
                    && stream.streamType == streamType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first matching entry; with no match the list is left unchanged.
     */
    private void removeVideoStream(String userId, int streamType) {
        int index = -1;
        for (int i = 0; i < mTRTCVideoStreams.size(); i++) {
            TRTCVideoStream stream = mTRTCVideoStreams.get(i);
            if (stream != null
                    && stream.userId != null
                    && stream.userId.equals(userId)
                    && stream.streamType == streamType) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mTRTCVideoStreams.remove(index);
        }
    }

    /**
     * Beauty settings applied once in initTRTCSDK; nothing in this class changes them afterwards.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    private int mBeautyStyle = 0;

    private RxTimer waiTimer;// 等待对方接受计时器
    private RxTimer rxTimer;// 通话计时器
    /**
     * Created during construction on the main thread, so TimerRunnable runs there.
     */
    private Handler dateHandler = new Handler();

    /**
     * Loads the peer's avatar, nickname and number when userid is set. The three views become
     * visible only on success, and failures are ignored.
     */
    private void initHead(){

        if (!StringUtil.isEmpty(userid)) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userid;
            new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {

                    GlideUtils.loadImageView(NewSpeedVideoActivity.this, otherUserInfoReqParam.headpho, videoHead);
                    videoName.setText(otherUserInfoReqParam.nickname);
                    tv_num.setText("蜜蜜号：" + otherUserInfoReqParam.userid);

                    videoHead.setVisibility(View.VISIBLE);
                    videoName.setVisibility(View.VISIBLE);
                    tv_num.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }

    }


    /////////////////////////////////////////////////////////////
    //
    //                      送礼物
    //
    /////////////////////////////////////////////////////////////
    private ChatGiftAnimation chatGiftAnimation;

    /**
     * Each gift event sets the bitmap and starts the animation, both through a posted Runnable and
     * directly. The view is added to the content only when it has no parent, so the first gift
     * attaches it and later gifts reuse it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation mGiftsAnimation) {
        chatGiftAnimation.setGiftResource(mGiftsAnimation.getBitmap());
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int viewData, Object ob) {
            }
        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });

        // The animation view is added to the content on the first gift event.
        if (chatGiftAnimation.getParent() == null) {
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        chatGiftAnimation.start(true);
    }

    private GiftsListsInfo giftsListInfo;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private GiftsService giftsService = new GiftsService();
    /**
     * Fills the gift pager in up to two rounds: first from the list cached in SPUtil under the
     * call-mode key, then from a fresh getGiftsListByMode response. That response also adds one
     * floating image per floating_window entry and is dropped if the activity is finishing. The
     * gift float banner is requested only when UserLoginHelper.IS_MI() is false.
     */
    private void loadGiftData() {
        String giftListData = new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        giftsListInfo = GiftsListsInfo.PaseJsonData(giftListData);
        if (giftsListInfo != null && !userid.equals("")) {
            sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
        }

        if (!UserLoginHelper.IS_MI()) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean giftFloatBean) {
                    View inflate = LayoutInflater.from(NewSpeedVideoActivity.this).inflate(R.layout.gift_float_layout, null);
                    GiftFloatView call_audio_float_view = findViewById(R.id.call_audio_float_view);
                    call_audio_float_view.addViews(inflate, giftFloatBean);
                 }
                 @Override
                 public void onFail(int code, String msg) {
                 }
                });
        }


        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userid, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListInfoa) {
                if (isFinishing()) {
                    return;
                }
                giftsListInfo = giftsListInfoa;
                if (giftsListInfoa.floating_window != null) {
                    for (int i = 0; i < giftsListInfoa.floating_window.size(); i++) {
                        addFloatView(giftsListInfoa.floating_window.get(i).img, giftsListInfoa.floating_window.get(i).url);
                    }
                }
                if (!userid.equals("")) {
                    sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @BindView(R.id.float_view)
    LinearLayout mFloatView;

    /**
     * Adds a 70dp square image with an 8dp gap below it to the float column; tapping it hands its
     * url to PaseJsonData.parseWebViewTag. The image loads through Glide after the view is added.
     */
    private void addFloatView(String imgPath, String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        params.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url, NewSpeedVideoActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this).load(imgPath).into(imageView);
    }

    private CustomPopWindow sendGiftWindow;
    private SendGiftsViewPager sendGiftsViewPager;

    /**
     * Opens the gift panel as a full-width popup at the bottom, skipped when the activity is
     * finishing or destroyed. Its height is (screen width minus 32dp) divided by 4 and then
     * multiplied by 3, plus 61dp and 30dp. At 1080 px and density 3 that is 984/4*3 = 738, plus
     * 183 and 90, giving 1011 px. The integer division happens before the multiply.
     */
    private void sendGift() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        int imgHeight = (DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32)) / 4 * 3;
        int tabHeight = DimenUtil.dp2px(this, 61);
        int textHeight = DimenUtil.dp2px(this, 30);
        int height = imgHeight + tabHeight + textHeight;
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this), height)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false)              //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)                     //控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(videoBrg, Gravity.BOTTOM, 0, 0);
        if (!userid.equals("") && giftsListInfo != null) {
            sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
        }
    }




    ////////////////////////////////////////////
    //
    //                       无缝视频
    //
    ////////////////////////////////////////////


    /*视频区域*/
    @BindView(R.id.iv_income_bg)
    ImageView iv_income_bg;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    String videoUrl;

    @BindView(R.id.video_progress_txt1)
    TextView videoProgressTxt1;
    @BindView(R.id.video_progress_txt2)
    TextView videoProgressTxt2;
    @BindView(R.id.video_progress1)
    SeekBar videoProgress1;
    @BindView(R.id.video_progress2)
    SeekBar videoProgress2;

    private TXVodPlayer tvp = null;
    private TXVodPlayConfig tvpConfig = null;

    /*视频结束*/

    private void videoShow() {
        // Two server calls prepare the pre-connect screen. getSpeedInfo sets the pay icon, keeps
        // speedInfo for the pay button and shows the price text. getShow picks banner images when
        // its type is "0" and a preview video for any other type.
        UserService.getInstance().getSpeedInfo("3", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo info) {

                if (info.getErrno() == 0) {
                    GlideUtils.loadImageView(iv_pay_speed.getContext(),info.getData().getPay_icon(), iv_pay_speed);
                    speedInfo=info;
                    tvLastContent.setText("倒计时结束后男生开始计费"+info.getData().getPrice() + "金币/分钟");
                }else {
                    ToastUtil.showShortToastCenter(info.getContent());
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });

        UserService.getInstance().getShow("3", userid, new ReqCallback<SpeedShow>() {
            @Override
            public void onSuccess(SpeedShow info) {

                if (info!=null&&info.getData()!=null&&info.getData().getType()!=null){
                    if (info.getData().getType().equals("0")){
                        initBanner(info.getData().getList().getImg_url());
                        bannerView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);
                    }else {
                        videoUrl=info.getData().getList().getVideo_url();
                        initVedio(videoUrl);
                        bannerView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        // When a preview video is shown, ILiveSDKManager's stopMic is called.
                        ILiveSDKManager.getInstance().stopMic();
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }



    /**
     * Creates the preview player with a disk cache in FileUtil.VIDEO_PATH holding at most 20
     * items, then starts playback.
     */
    private void initVedio(String vedioUrl) {
        tvp = new TXVodPlayer(this);
        tvpConfig = new TXVodPlayConfig();
        tvpConfig.setCacheFolderPath(FileUtil.VIDEO_PATH);
        tvpConfig.setMaxCacheItems(20);
        videoView.disableLog(true);
        startPlay(vedioUrl);
    }

    /**
     * Uses hardware decoding, portrait rotation and resolution-adjusted rendering, with this
     * activity as the play listener.
     */
    private void startPlay(String vedioUrl) {
        tvp.setPlayerView(videoView);
        tvp.setPlayListener(this);
        tvp.enableHardwareDecode(true);
        tvp.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        tvp.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        tvp.setConfig(tvpConfig);
        tvp.startPlay(vedioUrl);
    }

    /**
     * Detaches the listener before stopping; tvp stays null when the banner path was taken, which
     * is why it is checked.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (tvp != null) {
            tvp.setPlayListener(null);
            tvp.stopPlay(clearLastFrame);
        }
    }

    /**
     * Each image url is wrapped in a GHouseEntry with an empty second field before being handed to
     * the banner.
     */
    private void initBanner(List<String> banner) {
        List data = new ArrayList<>();
        for (int i = 0; i < banner.size(); i++) {
            data.add(new GHouseEntry(banner.get(i),""));
        }
        bannerView.setEntries(data);
    }

    /**
     * IM send callbacks for the custom messages; all three are left empty, so send results are
     * ignored.
     */
    @Override
    public void onSender(TIMMessage msg) {

    }

    @Override
    public void onSuccess(TIMMessage msg) {


    }

    @Override
    public void onError(TIMMessage msg, int code, String desc) {

    }

    private int CALL_TIMEOUT = 45;
    private int callTimeout = 45;
    private Timer CallTimer = null;
    private Timer AcceptCallTimer = null;
    /**
     * Safe to call repeatedly, because the field is nulled after cancel.
     */
    public void stopAcceptTimer() {
        if (AcceptCallTimer != null) {
            AcceptCallTimer.cancel();
            AcceptCallTimer = null;
        }
    }

    /**
     * Restarts the free-time countdown: any running one is cancelled first, then a Timer thread
     * ticks after 100 ms and then every second. Because it runs off the main thread, it only posts
     * message 8 or 9 to mHandler, which does the UI work.
     */
    public void startAcceptTimer() {
        stopAcceptTimer();

        AcceptCallTimer = new Timer();
        AcceptCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callAcceptTime<=1){
                    mHandler.sendEmptyMessage(9);
                }else {
                    mHandler.sendEmptyMessage(8);
                }



            }
        }, 100, 1000);
    }



    private Timer callOverTime = null;
    public void stopOverTime() {
        if (callOverTime != null) {
            callOverTime.cancel();
            callOverTime = null;
        }
    }

    /**
     * Ticks after 100 ms and then every second. A tick that finds the call established cancels the
     * Timer but still runs its countdown step for that tick.
     */
    public void startOverTime() {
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
        }, 100, 1000);
    }

    private Timer showVideoTimer = null;
    public void stopShowTimer() {
        if (showVideoTimer != null) {
            showVideoTimer.cancel();
            showVideoTimer = null;
        }
    }

    /**
     * Same pattern for the auto-answer countdown: message 11 on each tick while showVideoTime is
     * at least 1, and message 12 once it drops below 1. The Timer cancels itself once the call is
     * established.
     */
    public void startShowTimer() {
        stopShowTimer();

        showVideoTimer = new Timer();
        showVideoTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (onCallEstablish) {
                    stopShowTimer();
                }
                if (showVideoTime<1){
                    mHandler.sendEmptyMessage(12);
                }else {
                    mHandler.sendEmptyMessage(11);
                }



            }
        }, 100, 1000);
    }


    /**
     * Main-thread receiver for the numbered messages from the Timer threads. 7 ends an unconnected
     * call on overtime and reports reason 4. 8 and 9 run the free-time countdown and its end,
     * which asks the server with "get_time". 10 answers and joins. 11 and 12 run the auto-answer
     * countdown, and at its end answer via message 10 and start the free-time countdown.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case 7:
                    bean.setStatus(MiChatApplication.Call_End);
                    bean.setTime(newtime==0? 1000:newtime);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                    //断开房间
                    exitRoom();

                    rejects(4);
                    break;


                case 8:

                    tvLast.setText(String.valueOf(callAcceptTime));
                    // This fixed text replaces, on every tick, the price-based text that videoShow
                    // set.
                    tvLastContent.setText("倒计时结束后男生开始计费，20金币/分钟");
                    callAcceptTime--;

                    videoTime.setVisibility(View.GONE);
                    break;

                case 9:

                    // When the free countdown ends, the server is asked again with "get_time",
                    // which ends the call if no paid time remains.
                    acceptTime("get_time");
                    tvLast.setVisibility(View.GONE);
                    tvLastContent.setVisibility(View.GONE);
                    videoTime.setVisibility(View.VISIBLE);
                    stopAcceptTimer();

                    break;


                case 10:
                    bean.setStatus(MiChatApplication.Call_Answer);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                    addRoom();

                    break;

                case 11:

                    tv_show.setText(String.valueOf(showVideoTime));

                    tv_show_contents.setText(showVideoTime+"秒后自动接听");
                    showVideoTime--;

                    break;
                case 12:
                    stopShowTimer();

                    tv_change.setVisibility(View.GONE);
                    iv_answer_q.setVisibility(View.GONE);

                    tv_show.setVisibility(View.GONE);
                    tv_show_contents.setVisibility(View.GONE);

                    // Message 10 is only queued, so answering runs after this case finishes and
                    // after the countdown views below are made visible.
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




    /*布局控件*/
    @BindView(R.id.iv_pay_speed)
    ImageView iv_pay_speed;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.tv_show_contents)
    TextView tv_show_contents;
    @BindView(R.id.iv_reject)
    TextView iv_reject;
    @BindView(R.id.iv_answer)
    TextView iv_answer;

    @BindView(R.id.iv_answer_q)
    TextView iv_answer_q;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.iv_reject2)
    TextView iv_reject2;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_last_content)
    TextView tvLastContent;


    /**
     * Reports the rejection to the server with call type "3" and a source of "in_activity" or
     * "in_home", taken from MiChatApplication.isOnSpeed. The parameter shadows the type field.
     * Callers pass 1 for the next-person controls, 2 for a reject or a denied permission, and 4
     * for the overtime end. Only failures are shown, as a toast.
     */
    final void rejects(int type) {
        String from= MiChatApplication.isOnSpeed?"in_activity":"in_home";
        UserService.getInstance().reject(from,"3",userid, String.valueOf(type), new ReqCallback<SResult>() {
            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }

            @Override
            public void onSuccess(SResult result) {
            }
        });
    }

/**
 * Set by a successful getSpeedInfo in videoShow and read by the pay button.
 */
SpeedInfo speedInfo;

    /**
     * Server check when the user answers a speed call. With time left, it starts the free
     * countdown and, unless onCallEstablish is already set (as after the iv_answer fall-through),
     * sends Call_Answer and joins the room. With a call_time below 1 it sends Call_End and opens
     * the pay page. errno -5 tears down and opens the pay page without signalling, and other
     * errors only show the server's text.
     */
    private void acceptSpeedCall() {
        UserService.getInstance().acceptSpeed("", userid,"3", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept speedInfo) {

                // The callback parameter shadows the speedInfo field, which stays unchanged here.
                if (speedInfo.getErrno()==0){
                    maxtime= Integer.parseInt(speedInfo.getData().getCall_time());
                    if (maxtime<1){
                        bean.setStatus(MiChatApplication.Call_End);
                        setStatus();
                        bean.setExt("CallNotification");
                        bean.setAVRoomID(bean.getRoom_id() + "");
                        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                        //断开房间
                        exitRoom();
                        finish();
                        new SendGiftUtil().analysisGiftData(NewSpeedVideoActivity.this, speedInfo.getData().getQuick_pay(),0);
                        return;
                    }
                    startAcceptTimer();
                    if (onCallEstablish) {
                        return;
                    }
                    bean.setStatus(MiChatApplication.Call_Answer);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVideoActivity.this, MiChatApplication.SPEEDVIDEO, new Gson().toJson(bean), MiChatApplication.SPEEDVIDEO, NewSpeedVideoActivity.this);
                    addRoom();

                }else if (speedInfo.getErrno()==-5){
                    //断开房间
                    exitRoom();

                    new SendGiftUtil().analysisGiftData(NewSpeedVideoActivity.this, speedInfo.getData().getQuick_pay(),0);
                }else {
                    ToastUtil.showShortToastCenter(speedInfo.getContent());
                }



            }
            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }



    /**
     * True from addRoom until exitRoom; initTRTCSDK, acceptSpeedCall and the show and overtime
     * timers read it.
     */
    boolean onCallEstablish = false;//通话是否建立起来


    /*计时操作*/
    private Runnable TimerRunnable = new Runnable() {
        // Counts the call length on dateHandler for the call-record text. A run counts only when
        // more than 900 ms have passed since the last counted run, and then adds exactly 1000 ms
        // to timer. The next run is posted only from inside that branch.
        @Override
        public void run() {

            if ((Math.abs(time - System.currentTimeMillis()))>900) { //为了计时的准确性
                time=System.currentTimeMillis();
                timer=timer+1000;
                // From one hour (3,600,000 ms) upward the text includes hours through
                // StringUtil.ms2HMS; below that, ms2MS is used, so after 61 counted runs timer is
                // 61000 and still takes the minutes-and-seconds form.
                if (timer>=(60*60*1000)){
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                }else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                dateHandler.postDelayed(TimerRunnable,1000);
            }

        }
    };
}
