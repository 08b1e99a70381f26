/*
 * Runs a one-to-one video call screen. It reads the call record from the launching intent, rings,
 * checks microphone and camera permissions, sets up the TRTC SDK, enters the room once the call is
 * answered and tears everything down when the call ends. Control runs from initView through a
 * delayed applyPermissions to initTRTCSDK, then to addRoom (at once, or after an answer), then to
 * onEnterRoom, and finally to exitRoom and releaseCall. Each state change goes to the peer as a
 * custom IM message: the shared bean is serialized after setStatus derives its user action, and
 * the peer's messages come back as EventBus events. The static layoutManager and isvideo fields
 * expose call state outside the activity, and releaseCall clears both.
 */
package com.yy.mobao.newcall;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.mm.framework.widget.CircleImageView;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.event.CallEndEvent;
import com.yy.mobao.chat.entity.GiftsListsInfo;
import com.yy.mobao.chat.event.SendGiftsEvent;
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
import com.yy.mobao.home.entity.GiftFloatBean;
import com.yy.mobao.home.event.CallINfoBean;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.home.ui.widget.GiftFloatView;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.DrawUtils;
import com.yy.mobao.utils.LifeCycleUtil;
import com.yy.mobao.utils.SPUtil;
import com.yy.mobao.utils.StringUtil;
import com.yy.mobao.utils.TimeUtil;
import com.yy.mobao.utils.dialog.DialogUtil;
import com.yy.mobao.utils.dialog.GeneralV2Dialog;
import com.yy.mobao.utils.sendCustomCallRecordUtils;

import butterknife.OnClick;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends MichatBaseActivity implements ChatUilt.OnImMsgClick {
    /**
     * These three IDs go unchanged into the room parameters (sdkAppId) and the CDN transcoding
     * config (appId and bizId) built further down.
     */
    private static final int SDK_APP_ID = 0;
    private static final int CDN_APP_ID = 0;
    private static final int CDN_BIZ_ID = 0;

    CircleImageView videoHead;
    TextView videoName;
    TextView videoTxt;
    TextView videoTime;
    TextView videoBtn1;
    TextView videoBtn2;
    TextView videoBtn3;
    TextView videoBtn4;
    TextView videoBtn5;
    TextView videoBtn6;
    ImageView videoZoom;
    LinearLayout videoPlay1;
    LinearLayout videoPlay2;
    SeekBar videoProgress1;
    SeekBar videoProgress2;
    TextView videoProgressTxt1;
    TextView videoProgressTxt2;
    ImageView videoBrg;
    ImageView videoHeadBrg;
    /**
     * Every preview and remote render call allocates, finds or recycles its TXCloudVideoView
     * through this layout, keyed by user id and stream type.
     */
    TRTCVideoLayoutManager mTRTCVideoLayout;
    LinearLayout mFloatView;
    /**
     * Set to the live layout in startVideoService and set back to null in releaseCall, so it is
     * non-null only from a move to the background until the call is released.
     */
    public static TRTCVideoLayoutManager layoutManager;
    private GiftsService giftsService = new GiftsService();
    private TRTCCloudListener mTRTCListener;
    private TRTCCloud mTRTCCloud;
    /**
     * These beauty values are read only by setBeautyStyle in initTRTCSDK, so changing them has no
     * effect on a call that is already set up.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    private int mBeautyStyle = TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH;
    private GiftsListsInfo giftsListInfo;
    private SendGiftsViewPager sendGiftsViewPager;
    private CustomPopWindow sendGiftWindow;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    String userid;
    /**
     * 1 shows the answer/decline/quick-reply controls with the peer taken from sends_id; 0 shows
     * the gift, beauty and camera controls and starts the 60-second wait timer; onEnterRoom
     * switches it to 2 once the room is joined.
     */
    private int type = 0;
    /**
     * isAudio true means the microphone is muted, ishand true means the speaker route. isPlay is
     * set only when the screen starts with type 0, and it alone gates the heartbeat messages and
     * the time-limit end in setVoiceTimes.
     */
    private boolean isAudio = false, ishand = true, isPlay = false;
    /**
     * Parsed from the intent JSON and changed in place (status, user action, time, ext, room id)
     * before each Gson serialization, so a field set for one outgoing message is still present in
     * the next.
     */
    ChatSysBean bean;
    /**
     * Maximum call length in seconds; setVoiceTimes compares it as maxtime * 1000 against the
     * millisecond counter newtime.
     */
    private long maxtime;
    /**
     * Both in milliseconds: newtime comes from the billing timer, waittime from the 60-second wait
     * timer.
     */
    private long newtime, waittime;
    private boolean is_online;
    private RxTimer waiTimer, rxTimer;
    private String data;
    /**
     * True from initView until releaseCall, so other code can see that a video call screen is
     * active.
     */
    public static boolean isvideo;
    private ChatGiftAnimation chatGiftAnimation;
    /**
     * Guards the time-limit branch so the end message and exitRoom run only once, even though the
     * timer keeps ticking until it is cancelled.
     */
    boolean issend = false;
    private boolean isBeauty = false;
    /**
     * Remote big streams that currently have video; created in initTRTCSDK and read by
     * updateCloudMixtureParams to place one small tile per entry.
     */
    private ArrayList<TRTCVideoStream> mTRTCVideoStreams;

    @Override
    protected void beforeCreate(Bundle bundle) {
        super.beforeCreate(bundle);
        // These flags let the call screen appear over the lock screen, wake the display and keep
        // it on while ringing or talking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // FLAG_SECURE stops the window content from showing in screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    }

    /**
     * Collects the missing runtime permissions and starts the SDK only when both microphone and
     * camera are granted. Any refusal path ends the call by posting CallEndEvent(true).
     */
    private void applyPermissions() {
        List<String> mPermissions = new ArrayList<>();
        //判断当前Activity是否已经获得了该权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                mPermissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissions.add(Manifest.permission.CAMERA);
            }
            // If even one permission is missing, an explanation dialog appears first, and the
            // system request is made only after its right button is pressed.
            if (mPermissions.size() != 0) {
                DialogUtil.showCallPermissionHintDialog(getSupportFragmentManager(), this, new GeneralV2Dialog.OnClickListener() {
                    @Override
                    public void OnLeftClick() {
                        // Declining the explanation posts CallEndEvent(true), which OnCallEndEvent
                        // turns into a refusal message and exitRoom.
                        EventBus.getDefault().post(new CallEndEvent(true));
                    }

                    @Override
                    public void OnRightClick() {
                        Observer<Boolean> observerPermissionSms = new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                // On refusal a second dialog is shown whose two buttons both end
                                // the call, so the call never continues without both permissions.
                                if (!granted) {
                                    DialogUtil.showNoCallPermissionHintDialog(getSupportFragmentManager(), VideoActivity.this, new GeneralV2Dialog.OnClickListener() {
                                        @Override
                                        public void OnLeftClick() {
                                            EventBus.getDefault().post(new CallEndEvent(true));
                                        }

                                        @Override
                                        public void OnRightClick() {
                                            EventBus.getDefault().post(new CallEndEvent(true));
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
                        };
                        RxPermissions rxPermissions = new RxPermissions(VideoActivity.this);
                        rxPermissions.request(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA
                        )
                                .subscribe(observerPermissionSms);
                    }
                });
            } else {
                initTRTCSDK();
            }
        } else {
            // Below Android M, permissions are granted at install time, so the SDK starts
            // directly.
            initTRTCSDK();
        }
    }

    /**
     * Whichever side this device is on, the call is reported to the peer as refused. btn4 is
     * disabled so that a second tap cannot send another refusal while the activity finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCallEndEvent(CallEndEvent callEndEvent) {
        if (callEndEvent != null && callEndEvent.isEnd()) {
            bean.setStatus(MiChatApplication.Call_Refuse);
            setStatus();
            bean.setExt("CallNotification");
            bean.setAVRoomID("" + bean.getRoom_id());
            TIMConversation timConversation = ChatUilt.setTIM(userid);

            ChatUilt.setMsgCustom(timConversation, this, MiChatApplication.VIDEO,
                    new Gson().toJson(bean), MiChatApplication.VIDEO, this);
            exitRoom();
            videoBtn4.setEnabled(false);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().post(new CallINfoBean());
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        isvideo = true;

        // The "number" extra defaults to 0, and "value" carries the call record as JSON.
        type = getIntent().getIntExtra("number", 0);
        data = getIntent().getStringExtra("value");
        // With no payload, the activity finishes before bean is parsed and before EventBus
        // registration.
        if (StringUtil.isEmpty(data)) {
            finish();
            return;
        }
        Gson gson = new Gson();
        bean = gson.fromJson(data, ChatSysBean.class);
        roomid = bean.getRoom_id();
        // userid always names the other party: for an incoming call (type 1) that is the sender,
        // otherwise the invited user.
        userid = type == 1 ? bean.getSends_id() : bean.getMeet_id();
        maxtime = bean.getMax_call_time();
        is_online = bean.isIs_online();
        // The permission check runs 600 ms after setup, and not at all if the activity is already
        // finishing by then.
        ThreadManager.postDelayed(() -> {
            if (LifeCycleUtil.isFinishing(this)) {
                return;
            }
            applyPermissions();
        }, 600);

        initview(false);

        // Type 0 plays the waiting tone and starts the 60-second timeout. Type 1 plays the
        // incoming ringtone and vibrates with six 800 ms entries, the true flag asking for the
        // pattern to repeat.
        if (type == 0) {
            isPlay = true;
            MediaUtils.getInstance().StartPlay(this, R.raw.call_wait);
            setWaiTimer();
        } else if (type == 1) {
            MediaUtils.getInstance().StartPlay(this, R.raw.called_wait);
            VibratorUtils.Vibrate(this, new long[]{800, 800, 800, 800, 800, 800}, true);
        }

        // Registration happens after bean and userid are set, because every subscriber method
        // reads them.
        EventBus.getDefault().register(this);
        loadGiftData();
        initHead();
    }

    private int roomid;

    /**
     * The listener is attached before any other SDK call so that no callback is lost. The layout
     * learns the local user id before startSDKLocalPreview allocates a view keyed by that id.
     * setAudioHandFree(true) and setLocalAudio(false) reset the call to speaker and unmuted,
     * whatever was tapped before the SDK existed.
     */
    private void initTRTCSDK() {

        mTRTCVideoStreams = new ArrayList<>();
        mTRTCListener = new TRTCCloudListenerImpl(this);
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCCloud.enableCustomVideoCapture(false);

        mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = SDK_APP_ID;
        mTRTCParams.userId = UserSession.getUserid();
        mTRTCParams.userSig = UserSession.getUsersig();
        mTRTCParams.roomId = roomid;
        mTRTCVideoLayout.setMySelfUserId(mTRTCParams.userId);

        mTRTCCloud.setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        setAudioHandFree(true);
        setLocalAudio(false);
        mTRTCCloud.setVideoEncoderMirror(false);
        startSDKLocalPreview(true);
        setTRTCCloudParam();
        // answered is set when addRoom ran before the SDK was ready; entering the room here
        // completes that earlier answer.
        if (answered) {
            addRoom();
        }
    }

    /**
     * Set only by addRoom when mTRTCCloud is still null, and read once at the end of initTRTCSDK.
     */
    private boolean answered;

    /**
     * The ringtone stops before local audio starts so the call sound is not recorded; the call
     * time counters restart from zero on every entry. An answer before initTRTCSDK waits for it.
     */
    private void addRoom() {
        if (mTRTCCloud == null) {
            answered = true;
            return;
        }
        Audiostop();
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        time = 0;
        timer = 0;
        dateHandler.postDelayed(TimerRunnable, 1000);
    }

    /**
     * Both roles stop the media player; only an incoming call (type 1) also stops the vibration
     * started in initView.
     */
    private void Audiostop() {
        if (type == 1) {
            MediaUtils.getInstance().StopPlay();
            VibratorUtils.stop(this);
        } else {
            MediaUtils.getInstance().StopPlay();
        }
    }


    /**
     * Sets every button's icon, label and visibility from type, and uses iscall to hide the
     * ringing header once connected. For example, with type 1 and iscall false, btn1 to btn3 are
     * invisible, btn4 is hang up, btn5 is quick reply, btn6 is answer, and the video layout stays
     * invisible.
     */
    private void initview(boolean iscall) {

        videoBtn1.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this,
                type == 1 ? (ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no) : R.mipmap.phone_gift), null, null);
        videoBtn1.setText(type == 1 ? "免提" : "送礼物");
        videoBtn1.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);

        videoBtn2.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this,
                type == 1 ? R.mipmap.phone_reply : R.mipmap.phone_beauty), null, null);
        videoBtn2.setText(type == 1 ? "快速回复" : "美颜");
        videoBtn2.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);

        videoBtn3.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? (!isAudio ? R.mipmap.phone_voice : R.mipmap.phone_voice_no) : R.mipmap.phone_switch), null, null);
        videoBtn3.setText(type == 1 ? "静音" : "切换摄像头");
        videoBtn3.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);


        videoBtn4.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_hangup : (ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no)), null, null);
        videoBtn4.setText(type == 1 ? "挂断" : "免提");


        videoBtn5.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type != 1 ? (!isAudio ? R.mipmap.phone_voice : R.mipmap.phone_voice_no) : R.mipmap.phone_reply), null, null);
        videoBtn5.setText(type != 1 ? "静音" : "快速回复");

        videoBtn6.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? R.mipmap.phone_answer : R.mipmap.phone_hangup), null, null);
        videoBtn6.setText(type == 1 ? "接听" : "挂断");

        // The two waiting texts differ only in their trailing dots, chosen by is_online.
        videoTime.setText(type == 1 ? "正在邀请你视频聊天" : (is_online ? "等待对方接受邀请..." : "等待对方接受邀请......"));

        videoBrg.setVisibility(iscall ? View.GONE : View.VISIBLE);

        videoHeadBrg.setVisibility(iscall ? View.GONE : type == 1 ? View.VISIBLE : View.GONE);

        videoHead.setVisibility(iscall ? View.GONE : View.VISIBLE);
        videoName.setVisibility(iscall ? View.GONE : View.VISIBLE);

        videoTxt.setVisibility(iscall ? View.GONE : View.VISIBLE);

        // An incoming call shows the video layout only after connecting; the other roles show it
        // from the start so that the local preview is visible while waiting.
        mTRTCVideoLayout.setVisibility(type == 1 ? (iscall ? View.VISIBLE : View.INVISIBLE) : View.VISIBLE);


    }

    //通话状态消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDto message) {
        // Handles the peer's call signals. Answer enters the room; Cancel, Out, Refuse and End
        // leave it and write a remote call-end record with reason codes 1 to 4. SysEnd echoes an
        // end message back when the peer sent it, Chat_End reports the call as failed, and
        // heartbeat messages are only removed.
        if (message.getCode() == EventDto.Call_Come) {

        } else if (message.getCode() == EventDto.Call_Answer) {
            addRoom();
            // The received IM message is removed once it has been acted on.
            message.getMessage().remove();
        } else if (message.getCode() == EventDto.Call_Cancel) {
            // A bean flagged as exceptional does not close the screen here, but the call-end
            // record is still written.
            if (!message.getChatSysBean().isExption())
                exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 1,
                    1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (message.getCode() == EventDto.Call_Out) {
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 2,
                    1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (message.getCode() == EventDto.Call_Refuse) {
            if (!message.getChatSysBean().isExption())
                exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 3,
                    1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (message.getCode() == EventDto.Call_End) {
            if (!message.getChatSysBean().isExption())
                exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 4,
                    1000, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (message.getCode() == EventDto.Call_SysEnd) {

            if (message.getMessage().getSender().equals(userid)) {
                // This local bean is the incoming message's record and shadows the field; it gets
                // the end status and the local elapsed time (at least 1000 ms) before it is sent
                // back. The field is used again after this block.
                ChatSysBean bean = message.getChatSysBean();
                bean.setStatus(MiChatApplication.Call_End);
                bean.setTime(newtime == 0 ? 1000 : newtime);
                bean.setAVRoomID("" + bean.getRoom_id());
                TIMConversation timConversation = ChatUilt.setTIM(userid);
                ChatUilt.setMsgCustom(timConversation, this,
                        MiChatApplication.VIDEO,
                        new Gson().toJson(bean),
                        MiChatApplication.VIDEO, this);
                message.getMessage().remove();
            }

            // The room is left for every SysEnd, whether or not the sender was the peer.
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(), 4,
                    1000, sendCustomCallRecordUtils.mode, "endInfo");

        } else if (message.getCode() == EventDto.Chat_BALANCE) {

        } else if (message.getCode() == EventDto.Chat_HEART) {
            message.getMessage().remove();
        } else if (message.getCode() == EventDto.Chat_End) {
            // The reported status depends on how far the call got: waiting (0) becomes cancel,
            // ringing (1) becomes refuse, connected (2) becomes end. The exception flag marks the
            // record as failed.
            if (type == 0) {
                bean.setStatus(MiChatApplication.Call_Cancel);
            } else if (type == 1) {
                bean.setStatus(MiChatApplication.Call_Refuse);
            } else if (type == 2) {
                bean.setStatus(MiChatApplication.Call_End);
            }
            bean.setExption(true);
            setStatus();
            bean.setExt("CallNotification");
            bean.setAVRoomID("" + bean.getRoom_id());
            TIMConversation timConversation = ChatUilt.setTIM(userid);
            ChatUilt.setMsgCustom(timConversation, this, MiChatApplication.VIDEO,
                    new Gson().toJson(bean), MiChatApplication.VIDEO, this);
            exitRoom();
        }
    }

    //60秒时间倒计时(接听)
    private void setWaiTimer() {
        // Started only for type 0. The tick count becomes elapsed milliseconds, so the call times
        // out when number reaches 60 (60000 ms) unless setVoiceTimes cancels this timer first.
        waiTimer = new RxTimer();
        waiTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                waittime = number * 1000;
                if (waittime == 60 * 1000) {
                    bean.setStatus(MiChatApplication.Call_Out);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VideoActivity.this, MiChatApplication.VIDEO,
                            new Gson().toJson(bean), MiChatApplication.VIDEO, VideoActivity.this);

                    exitRoom();
                }
            }
        });
    }

    //可以计费时间(计费)
    private void setVoiceTimes() {
        if (waiTimer != null) {
            waiTimer.cancel();
            waiTimer = null;
        }
        rxTimer = new RxTimer();
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                newtime = number * 1000;
                // For an isPlay call, a heartbeat message goes out each time newtime is a multiple
                // of 10000, e.g. on ticks 10, 20 and 30.
                if ((newtime % (10000) == 0 && isPlay)) {
                    bean.setAVRoomID("" + bean.getRoom_id());
                    bean.setSender(bean.getSends_id());
                    bean.setCallType("2");
                    bean.setUserAction(136);
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VideoActivity.this, MiChatApplication.HEART,
                            new Gson().toJson(bean), "CallNotification", VideoActivity.this);

                }

                // Ends the call when the limit is reached. With maxtime 300, tick 300 gives
                // newtime 300000 ≥ 300000, so the end message is sent with time 300000 and issend
                // blocks any repeat.
                if (isPlay && newtime >= maxtime * 1000 && !issend) {
                    issend = true;
                    bean.setStatus(MiChatApplication.Call_End);
                    bean.setTime(newtime != 0 ? newtime : 1000);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VideoActivity.this, MiChatApplication.VIDEO,
                            new Gson().toJson(bean), MiChatApplication.VIDEO, VideoActivity.this);

                    exitRoom();
                }

                // getHMStime formats the millisecond counter for the label, which replaced the
                // waiting text.
                videoTime.setText(TimeUtil.getHMStime(newtime));

            }
        });
    }

    /**
     * Maps the string status "1" to "6" onto user action codes 129 to 134 in order, e.g. "4" gives
     * 132. Any other status leaves the previous user action in the bean.
     */
    final void setStatus() {
        switch (bean.getStatus()) {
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
     * Sends the chosen reply as a text message. Only after that send succeeds is the call declined
     * with a refuse message and the room left; a failed send keeps the call ringing.
     */
    private void showReplyToDialog() {
        ReplyToDialog replyToDialog = new ReplyToDialog(this);
        replyToDialog.setOnItemClick(msg -> ChatUilt.setMsgTxt(ChatUilt.setTIM(userid), this, msg, new ChatUilt.OnImMsgClick() {
            @Override
            public void onSuccess(TIMMessage message) {
                bean.setStatus(MiChatApplication.Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VideoActivity.this, MiChatApplication.VIDEO,
                        new Gson().toJson(bean), MiChatApplication.VIDEO, VideoActivity.this);

                exitRoom();
            }

            @Override
            public void onSender(TIMMessage message) {

            }

            @Override
            public void onError(TIMMessage message, int code, String desc) {

            }
        }));
        // The try keeps an exception thrown by show from escaping the click handler.
        try {
            replyToDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The activity is the OnImMsgClick passed with each custom call message; its results are
     * ignored, so a failed send does not change the call.
     */
    @Override
    public void onSuccess(TIMMessage message) {
    }

    @Override
    public void onSender(TIMMessage message) {

    }

    @Override
    public void onError(TIMMessage message, int code, String desc) {

    }

    /**
     * Each button id has two roles chosen by type: an incoming call (1) uses hands-free, quick
     * reply, mute, decline, quick reply and answer; the other roles use gift, beauty, switch
     * camera, hands-free, mute and hang up. This matches the labels set in initview.
     */
    @OnClick({R.id.video_btn1, R.id.video_btn2, R.id.video_btn3, R.id.video_btn4, R.id.video_btn5,
            R.id.video_btn6, R.id.video_zoom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_zoom:
                // From API 23 the overlay permission must be granted first; request code 325
                // brings the result back to onActivityResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 325);
                    } else {
                        startVideoService();
                    }
                } else {
                    startVideoService();
                }

                break;
            case R.id.video_btn1:
                if (type == 1) {
                    setAudioHandFree(!ishand);
                } else {
                    sendGift();
                }
                break;
            case R.id.video_btn2:
                if (type == 1) {

                    showReplyToDialog();
                } else {
                    // Both beauty panels are shown when isBeauty is false and hidden when it is
                    // true, then the flag flips, so each tap toggles them.
                    videoPlay1.setVisibility(isBeauty ? View.GONE : View.VISIBLE);
                    videoPlay2.setVisibility(isBeauty ? View.GONE : View.VISIBLE);
                    isBeauty = !isBeauty;
                }
                break;
            case R.id.video_btn3:
                if (type == 1) {
                    setLocalAudio(!isAudio);
                } else {
                    // Before initTRTCSDK has run there is no SDK instance, and the tap does
                    // nothing.
                    if (mTRTCCloud != null) {
                        mTRTCCloud.switchCamera();
                    }
                }
                break;
            case R.id.video_btn4:
                // Declining as the callee sends a refuse message, leaves, and disables btn4 so the
                // refusal cannot be sent twice.
                if (type == 1) {
                    bean.setStatus(MiChatApplication.Call_Refuse);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    TIMConversation timConversation = ChatUilt.setTIM(userid);
                    ChatUilt.setMsgCustom(timConversation, VideoActivity.this, MiChatApplication.VIDEO,
                            new Gson().toJson(bean), MiChatApplication.VIDEO, VideoActivity.this);

                    exitRoom();
                    videoBtn4.setEnabled(false);
                } else {
                    setAudioHandFree(!ishand);
                }
                break;
            case R.id.video_btn5:
                if (type == 1) {
                    showReplyToDialog();
                } else {
                    setLocalAudio(!isAudio);
                }
                break;
            case R.id.video_btn6:
                if (type == 1) {
                    // The answer message goes out before addRoom, which either enters now or waits
                    // for initTRTCSDK through answered.
                    bean.setStatus(MiChatApplication.Call_Answer);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VideoActivity.this, MiChatApplication.VIDEO,
                            new Gson().toJson(bean), MiChatApplication.VIDEO, VideoActivity.this);

                    addRoom();
                } else if (type == 0) {
                    bean.setStatus(MiChatApplication.Call_Cancel);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VideoActivity.this, MiChatApplication.VIDEO,
                            new Gson().toJson(bean), MiChatApplication.VIDEO, VideoActivity.this);

                    exitRoom();
                } else if (type == 2) {
                    bean.setStatus(MiChatApplication.Call_End);
                    setStatus();
                    bean.setTime(newtime == 0 ? 1000 : newtime);
                    bean.setExt("CallNotification");
                    bean.setAVRoomID("" + bean.getRoom_id());
                    EventBus.getDefault().post(new com.yy.mobao.chat.event.CustomCallRecordEvent(134, videoTime.getText().toString(), userid));
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VideoActivity.this, MiChatApplication.VIDEO,
                            new Gson().toJson(bean), MiChatApplication.VIDEO, VideoActivity.this);

                    exitRoom();
                }
                break;
        }
    }

    /**
     * The call keeps running behind the task, and its layout is handed on through the static
     * field, which releaseCall clears.
     */
    private void startVideoService() {
        moveTaskToBack(true);
        layoutManager = mTRTCVideoLayout;
    }

    //设置免提
    private void setAudioHandFree(boolean isHandFree) {
        // The flag and icon change even before the SDK exists; the audio route itself is set only
        // when mTRTCCloud is present. initTRTCSDK calls this with true, so the call starts on the
        // speaker.
        ishand = isHandFree;
        if (type == 1) {
            videoBtn1.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, isHandFree ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        } else {
            videoBtn4.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, isHandFree ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        }

        if (mTRTCCloud == null) {
            return;
        }
        if (isHandFree) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    //设置禁音
    private void setLocalAudio(boolean isClose) {
        // The icon sits on btn3 for an incoming call and on btn5 otherwise, matching where
        // initview put the mute button. The SDK mute applies only once mTRTCCloud exists.
        isAudio = isClose;
        if (type == 1) {
            videoBtn3.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, isClose ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        } else {
            videoBtn5.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, isClose ? R.mipmap.phone_voice_no : R.mipmap.phone_voice), null, null);
        }

        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalAudio(isClose);
        }
    }

    /**
     * time holds the wall-clock time of the last counted tick, and timer the counted milliseconds;
     * addRoom resets both.
     */
    private long time;
    private long timer = 0;

    /**
     * Stops the display-time runnable first so it cannot repost after release, then hands off to
     * releaseCall.
     */
    final void exitRoom() {
        dateHandler.removeCallbacks(TimerRunnable);
        releaseCall();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private boolean isDestroyed = false;

    /**
     * Teardown guarded by isDestroyed, so exitRoom, onPause and onDestroy can all reach it while
     * the teardown runs only once. Sound and timers stop before the SDK leaves the room, and the
     * SDK is released before EventBus unregistration and finish.
     */
    private void releaseCall() {
        if (isDestroyed) {
            return;
        }
        Audiostop();
        // The preview-stop branch is wrapped in a try, so it also returns quietly when the SDK or
        // room parameters were never created, e.g. after a permission refusal.
        startSDKLocalPreview(false);

        if (waiTimer != null) {
            waiTimer.cancel();
        }
        waiTimer = null;
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        rxTimer = null;
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
            // The listener is detached before the shared instance is destroyed, so no callback
            // reaches this activity during destruction.
            TRTCCloud.destroySharedInstance();
        }

        EventBus.getDefault().unregister(this);
        layoutManager = null;
        isvideo = false;
        finish();
        // The flag is set only after finish, so any code reached during teardown still sees it as
        // false.
        isDestroyed = true;

    }

    /**
     * The gift popup is dismissed on every pause. A pause that is part of finishing releases the
     * call at once instead of waiting for onDestroy.
     */
    @Override
    public void onPause() {
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        super.onPause();
        if (isFinishing()) {
            releaseCall();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseCall runs the teardown here unless exitRoom or onPause already ran it.
        releaseCall();
        isDestroyed = true;
    }

    /**
     * Back is consumed, so the call can only be left through the on-screen buttons or a call
     * event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Handles the overlay permission request made by video_zoom: still denied shows a toast,
     * granted moves the call to the background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 325) {
            if (!Settings.canDrawOverlays(this)) {
                ToastUtils.showShort("授权失败");
            } else {
                startVideoService();
            }
        }
    }

    /**
     * Starting allocates the local big-stream view keyed by the local user id; if the layout has
     * no free view, a toast is shown and no preview starts. Stopping releases that same view.
     */
    private void startSDKLocalPreview(boolean start) {
        if (start) {
            TXCloudVideoView cloudVideoView = mTRTCVideoLayout.allocCloudVideoView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (cloudVideoView != null) {
                mTRTCCloud.startLocalPreview(true, cloudVideoView);
            } else {
                showShortToast("通话失败");
            }
        } else {
            try {
                mTRTCCloud.stopLocalPreview();
                mTRTCVideoLayout.recyclerCloudViewView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The main stream is 1280x720 portrait at 15 fps and 1250 kbps, with server-controlled QoS
     * that favours clarity.
     */
    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
        param.videoFps = 15;
        param.videoBitrate = 1250;
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(param);

        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
        mTRTCCloud.setNetworkQosParam(qosParam);

        TRTCCloudDef.TRTCVideoEncParam smallParam = new TRTCCloudDef.TRTCVideoEncParam();
        smallParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90;
        smallParam.videoFps = 15;
        smallParam.videoBitrate = 100;
        smallParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        // The small-stream parameters are filled in, but the false flag keeps the small stream
        // off; remote users are pulled as the big stream.
        mTRTCCloud.enableEncSmallVideoStream(false, smallParam);

        mTRTCCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * Shows or stops one remote stream. An existing view is reused before a new one is allocated,
     * and only the big and sub stream types are rendered.
     */
    private void startSDKRender(String userId, boolean isVideoAvailable, int streamType) {
        if (isVideoAvailable) {
            TXCloudVideoView txCloudVideoView = mTRTCVideoLayout.findCloudViewView(userId, streamType);
            if (txCloudVideoView == null) {
                txCloudVideoView = mTRTCVideoLayout.allocCloudVideoView(userId, streamType);
            }
            mTRTCVideoLayout.setViewss();
            if (txCloudVideoView != null) {
                mTRTCCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f,0.0f,0.1f,0.0f));

                if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG){
                    mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    mTRTCCloud.startRemoteView(userId, txCloudVideoView);
                } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB){
                    mTRTCCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    mTRTCCloud.startRemoteSubStreamView(userId, txCloudVideoView);
                }
            }
        } else {
            // When video goes away, the big stream's view stops but stays allocated; the sub
            // stream's view is also recycled.
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                mTRTCCloud.stopRemoteView(userId);
            } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                mTRTCCloud.stopRemoteSubStreamView(userId);
                mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }
        }
        }

    /**
     * Builds a 720x1280 transcoding canvas with the local user full-screen at z-order 0 and each
     * tracked remote stream as a 180x320 tile in a right-hand column.
     */
    private void updateCloudMixtureParams() {
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = CDN_APP_ID;
        config.bizId = CDN_BIZ_ID;
        config.videoWidth = 720;
        config.videoHeight = 1280;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = 1500;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        TRTCCloudDef.TRTCMixUser anchor = new TRTCCloudDef.TRTCMixUser();
        anchor.userId = mTRTCParams.userId;
        anchor.zOrder = 0;
        anchor.x = 0;
        anchor.y = 0;
        anchor.width = config.videoWidth;
        anchor.height = config.videoHeight;

        config.mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        config.mixUsers.add(anchor);

        int index = 0;
        for (TRTCVideoStream user : mTRTCVideoStreams) {
            TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
            mixUser.userId = user.userId;
            mixUser.streamType = user.streamType;
            mixUser.zOrder = ++index;
            mixUser.x = 535;
            // Tiles stack down from y 60 in steps of 320: the first remote (index 1) sits at y 60
            // and the second at y 380. x 535 plus width 180 ends at 715, inside the 720-wide
            // canvas.
            mixUser.y = 50 + (index - 1) * 320 + 10;
            mixUser.width = 180;
            mixUser.height = 320;
            config.mixUsers.add(mixUser);
        }

        mTRTCCloud.setMixTranscodingConfig(config);
    }

    /**
     * One tracked remote stream: a user id with its TRTC stream type.
     */
    private static class TRTCVideoStream {
        public String userId;
        public int streamType;
    }

    /**
     * Matches on both user id and stream type, skipping entries with a null user id.
     */
    private boolean isContainVideoStream(String userId, int streamType) {
        for (TRTCVideoStream user : mTRTCVideoStreams) {
            if (user != null && user.userId != null
                    && user.userId.equals(userId) && user.streamType == streamType)
                return true;
        }
        return false;
    }

    /**
     * Removes only the first matching entry; if there is no match, the list is left unchanged.
     */
    private void removeVideoStream(String userId, int streamType) {
        int index = -1;
        for (int i = 0; i < mTRTCVideoStreams.size(); ++i) {
            TRTCVideoStream user = mTRTCVideoStreams.get(i);
            if (user != null && user.userId != null
                    && user.userId.equals(userId) && user.streamType == streamType) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mTRTCVideoStreams.remove(index);
        }
    }

    /**
     * Holds the activity through a WeakReference and checks it in each callback before acting.
     */
    private class TRTCCloudListenerImpl extends TRTCCloudListener {
        private WeakReference<VideoActivity> mWefActivity;

        public TRTCCloudListenerImpl(VideoActivity activity) {
            super();
            mWefActivity = new WeakReference<VideoActivity>(activity);
        }

        // SDK 错误回调
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Any SDK error ends the call without sending a call message to the peer.
            VideoActivity activity = mWefActivity.get();
            if (activity != null) {
                activity.exitRoom();
                activity.finish();
            }
        }

        // 该回调用于接受和处理退出房间的回调
        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
        }

        @Override
        public void onEnterRoom(long elapsed) {
            // Joining the room switches the screen to the connected state: type becomes 2, the
            // talk timer replaces the wait timer, the buttons are rebuilt with iscall true and the
            // mix layout is refreshed.
            super.onEnterRoom(elapsed);
            VideoActivity activity = mWefActivity.get();
            if (activity != null) {
                videoBtn6.setEnabled(true);
                videoZoom.setVisibility(View.GONE);
                type = 2;
                setVoiceTimes();
                activity.initview(true);
                activity.updateCloudMixtureParams();
            } else {
                activity.exitRoom();
            }

        }

        @Override
        public void onUserEnter(String userId) {
            VideoActivity activity = mWefActivity.get();
        }

        @Override
        public void onUserExit(String userId, int reason) {
            // Stops and recycles both the big and sub views of the user who left, then rebuilds
            // the mix.
            super.onUserExit(userId, reason);
            VideoActivity activity = mWefActivity.get();
            if (activity != null) {
                mTRTCCloud.stopRemoteView(userId);
                mTRTCCloud.stopRemoteSubStreamView(userId);
                activity.mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                activity.mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);

                activity.updateCloudMixtureParams();
            }
        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            // The stream is rendered or stopped first, the tracked list is updated without
            // duplicates, and the mix is rebuilt from that list.
            super.onUserVideoAvailable(userId, available);
            VideoActivity activity = mWefActivity.get();

            TRTCVideoStream mTRTCVideoStream = new TRTCVideoStream();
            mTRTCVideoStream.userId = userId;
            mTRTCVideoStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;

            if (activity != null) {
                activity.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);

                if (available) {
                    if (!activity.isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                        activity.mTRTCVideoStreams.add(mTRTCVideoStream);
                    }
                } else {
                    activity.removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                }
                activity.updateCloudMixtureParams();
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

        }
    }

    /**
     * Loads the peer's avatar and nickname; with an empty userid, or a failed request, the header
     * keeps its layout defaults.
     */
    private void initHead() {
        if (!StringUtil.isEmpty(userid)) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userid;
            new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam bean) {
                    GlideUtils.loadImageView(VideoActivity.this, bean.headpho, videoHead);
                    videoName.setText(bean.nickname);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    //<<-------------------------------//礼物动画事件---------------------------->>
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation event) {
        // The callback is replaced on every event. Start is posted so it runs after the view is
        // laid out, and it is also called directly below.
        chatGiftAnimation.setGiftResource(event.getBitmap());
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int nAction, Object objParam) {

            }
        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        // The animation view is added over the whole content on the first gift event.
        if (chatGiftAnimation.getParent() == null) {
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        chatGiftAnimation.start(true);
    }

    //<<-------------------------------//礼物模块---------------------------->>
    private void loadGiftData() {
        // The cached call-mode gift list is read from preferences first so the gift pager has data
        // before the network request returns.
        String song = new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        giftsListInfo = GiftsListsInfo.PaseJsonData(song);
        if (giftsListInfo != null && !userid.equals("")) {
            sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
        }
        // Floating gift data is fetched only when UserLoginHelper.IS_MI() is false, and is
        // inflated into the call_audio_float_view container.
        if (!UserLoginHelper.IS_MI()) {
            giftsService.giftFloatData(new com.yy.mobao.common.callback.ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean bean) {
                    LayoutInflater inflater = LayoutInflater.from(VideoActivity.this);
                    View parent = inflater.inflate(R.layout.gift_float_layout, null);
                    GiftFloatView giftFloatView = VideoActivity.this.findViewById(R.id.call_audio_float_view);
                    giftFloatView.addViews(parent, bean);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
        // The fresh list replaces the cached one, adds one floating icon per floating_window
        // entry, and refills the pager. The result is dropped if the activity is finishing.
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userid, new com.yy.mobao.common.callback.ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo bean) {
                if (isFinishing())
                    return;
                giftsListInfo = bean;
                if (bean.floating_window != null) {
                    for (int i = 0; i < bean.floating_window.size(); i++) {
                        addFloatView(bean.floating_window.get(i).img, bean.floating_window.get(i).url);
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

    /**
     * Each icon is a 70 dp square with an 8 dp bottom margin, appended to mFloatView; a tap hands
     * its url to parseWebViewTag.
     */
    private void addFloatView(String imageUrl, String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        params.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(url, VideoActivity.this);
            }
        });
        mFloatView.addView(imageView);

        GlideInstance.with(this).load(imageUrl).into(imageView);
    }

    private void sendGift() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (this.isFinishing() || this.isDestroyed())) {
            return;
        }
        // 查看礼物
        int image_width = DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32);
        // The window height is derived from the screen width. With a 1080 px screen at density 3:
        // 1080 - 96 = 984, then 984 / 4 * 3 = 738 (integer division first), plus 183 and 90 gives
        // 1011 px.
        int image_height = image_width / 4 * 3;
        image_height = image_height + DimenUtil.dp2px(this, 61) + DimenUtil.dp2px(this, 30);
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this), image_height)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                }).create().showAtLocation(this.videoBrg, Gravity.BOTTOM, 0, 0);
        // The pager is refilled on each opening, using whichever gift list was loaded last.
        if (!userid.equals("")) {
            if (giftsListInfo != null) {
                sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }
    //<<-------------------------------//通话计时---------------------------->>

    private Handler dateHandler = new Handler();
    /**
     * Counts the call time shown in call records. Each run at least 900 ms after the previous
     * counted one adds 1000 ms and reposts itself one second later.
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // time starts at 0 after addRoom, so the first run always counts.
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer = timer + 1000;
                // From one hour (3600000 ms) on the text includes hours via ms2HMS; below that
                // ms2MS gives minutes and seconds, e.g. 61000 ms.
                if (timer >= 60 * 60 * 1000) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                dateHandler.postDelayed(TimerRunnable, 1000);
            }
        }
    };
}
