/*
 * Runs a voice call screen over Tencent TRTC, on both the calling and the called side, with the
 * call state carried in a ChatSysBean parsed from the launching Intent. The field type drives the
 * flow: 0 while calling out, 1 while being called, and 2 once onEnterRoom reports the room was
 * entered. setIntView and the click handler read type to label and route the buttons. Each state
 * change reaches the peer as a custom IM message built from bean after setStatus maps its status
 * to a user action, while EventBus events (EventDto, CallEndEvent, gift animations) drive answers
 * and hang-ups. Permissions are checked before initTRTCSDK creates the SDK, and addRoom enters the
 * room only after that, so an early answer is parked in answered. End paths go through exitRoom
 * and releaseCall, which tear down timers, audio, the SDK and the EventBus subscription once and
 * finish the activity.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.mm.framework.widget.CircleImageView;
import com.tencent.TIMMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.event.CallEndEvent;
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

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ChatUilt.OnImMsgClick so it can pass itself as the callback for the custom messages
 * it sends; those callbacks are empty.
 */
public class VoiceActivity extends MichatBaseActivity implements ChatUilt.OnImMsgClick {

    @BindView(R.id.voice_zoom)
    ImageView voiceZoom;
    @BindView(R.id.voice_head)
    CircleImageView voiceHead;
    @BindView(R.id.voice_name)
    TextView        voiceName;
    @BindView(R.id.voice_txt)
    TextView        voice_txt;
    @BindView(R.id.voice_brg)
    ImageView       voiceBrg;
    @BindView(R.id.voice_time)
    TextView        voiceTime;
    @BindView(R.id.voice_mute)
    TextView        voiceMute;
    @BindView(R.id.voice_gift)
    TextView        voiceGift;
    @BindView(R.id.voice_hands)
    TextView        voiceHands;
    @BindView(R.id.voice_hangup_one)
    TextView        voiceHangupOne;
    @BindView(R.id.voice_answer)
    TextView        voiceAnswer;
    @BindView(R.id.voice_hangup)
    TextView        voiceHangup;
    @BindView(R.id.mfloatlayout)
    LinearLayout    mFloatView;
    private GiftsService  giftsService       = new GiftsService();
    private GiftsListsInfo giftsListInfo;
    private SendGiftsViewPager sendGiftsViewPager;
    private CustomPopWindow    sendGiftWindow;
    /**
     * Call state: 0 while calling out and waiting, 1 while incoming and ringing, 2 once connected;
     * only onEnterRoom sets 2.
     */
    private int                type          = 0;
    /**
     * Raw JSON from the "value" extra; an empty value finishes the activity before anything else
     * is set up.
     */
    private String             data;
    /**
     * The peer's user id: the payload's sends_id when being called, its meet_id otherwise; every
     * IM message this screen sends targets it.
     */
    String                     userid;
    /**
     * True while the local microphone is muted; flipped by the mute button through setLocalAudio.
     */
    private boolean            isAudio       = false;
    /**
     * True when audio goes to the speaker rather than the earpiece; initTRTCSDK sets it true.
     */
    private boolean            ishand        = true;
    /**
     * Set only on the calling side in initView, so the heartbeat messages and the max-call-time
     * hang-up in setVoiceTimes run only there.
     */
    private boolean            isPlay        = false;
    ChatSysBean bean;
    /**
     * Public static flag, set true in initView and cleared in releaseCall.
     */
    public static boolean isvoice;
    boolean isheart;
    private boolean is_online;
    /**
     * newtime is the elapsed call time in ms from rxTimer, waittime the elapsed waiting time in ms
     * from waiTimer, time the wall-clock moment of the last TimerRunnable tick, and maxtime the
     * call limit from the payload in seconds, compared after multiplying by 1000.
     */
    private long    newtime, waittime, time, maxtime;
    private int roomid;
    /**
     * Keeps the max-time end message to a single send even if further ticks arrive before exitRoom
     * takes effect.
     */
    boolean issend = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private ChatGiftAnimation chatGiftAnimation;
    /**
     * Ticks once per second during a connected call; created by setVoiceTimes.
     */
    private RxTimer           rxTimer;
    /**
     * Ticks during the outgoing wait; cancelled and nulled when the call connects or ends.
     */
    private RxTimer           waiTimer;
    // TRTC 应用 ID
    private static final int        TRTC_SDK_APP_ID = 0;
    private TRTCCloudDef.TRTCParams mTRTCParams;                    // 设置进房所需重要参数
    private TRTCCloud               mTRTCCloud;                     // 声明 SDK 核心类
    private TRTCCloudListener       mTRTCListener;                  // 事件回调通知

    /**
     * Asks for microphone and camera together on API 23 and above before creating the SDK; below
     * 23, or with both already granted, the SDK is created at once. A refusal at either dialog
     * posts CallEndEvent(true), which OnCallEndEvent turns into a refuse message followed by
     * exitRoom.
     */
    private void applyPermissions() {
        List<String> permissionArrayList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionArrayList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionArrayList.add(Manifest.permission.CAMERA);
            }
            if (permissionArrayList.size() != 0) {
                DialogUtil.showCallPermissionHintDialog(getSupportFragmentManager(), VoiceActivity.this,
                        new GeneralV2Dialog.OnClickListener() {
                            @Override
                            public void OnLeftClick() {
                                EventBus.getDefault().post(new CallEndEvent(true));
                            }

                            @Override
                            public void OnRightClick() {
                                RxPermissions permission = new RxPermissions(VoiceActivity.this);
                                permission.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                                        .subscribe(new Observer<Boolean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Boolean granted) {
                                                // When the system request is denied, both buttons of
                                                // the follow-up dialog end the call the same way.
                                                if (!granted) {
                                                    DialogUtil.showNoCallPermissionHintDialog(getSupportFragmentManager(),
                                                            VoiceActivity.this, new GeneralV2Dialog.OnClickListener() {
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
                                        });

                            }
                        });
            } else {
                initTRTCSDK();
            }
        } else {
            initTRTCSDK();
        }
    }

    /**
     * Handles the end request posted by the permission dialogs: bean is marked refused whatever
     * the call side, sent to the peer, and the screen is torn down. Events whose isEnd is false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCallEndEvent(CallEndEvent event) {
        if (event != null && event.isEnd()) {
            bean.setStatus(MiChatApplication.Call_Refuse);
            setStatus();
            bean.setExt("CallNotification");
            // AVRoomID mirrors room_id as a string before each send; the same pair of lines
            // precedes most sends below.
            bean.setAVRoomID(bean.getRoom_id() + "");
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
            exitRoom();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().post(new CallINfoBean());
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        isvoice = true;
        // The "number" extra selects the call side; when it is missing the default 0 makes this
        // the calling side.
        type = getIntent().getIntExtra("number", 0);
        data = getIntent().getStringExtra("value");
        if (StringUtil.isEmpty(data)) {
            finish();
            return;
        }
        bean = new Gson().fromJson(data, ChatSysBean.class);
        roomid = bean.getRoom_id();
        // Example: when being called (type 1) the peer is the payload's sender; when calling (type
        // 0) it is the meet id.
        userid = type == 1 ? bean.getSends_id() : bean.getMeet_id();
        maxtime = bean.getMax_call_time();
        is_online = bean.isIs_online();
        // Permission handling runs 600 ms later and is skipped if the activity is finishing by
        // then; by that time the EventBus registration below has happened, so a CallEndEvent
        // posted from its dialogs reaches OnCallEndEvent.
        ThreadManager.postDelayed(() -> {
            if (LifeCycleUtil.isFinishing(VoiceActivity.this)) {
                return;
            }
            applyPermissions();
        }, 600);
        setIntView();
        // The caller hears the waiting tone and starts the 60-second wait timer; the callee hears
        // the ring and vibrates with six 800 ms pattern steps and the repeat flag set.
        if (type == 0) {
            isPlay = true;
            MediaUtils.getInstance().StartPlay(VoiceActivity.this, R.raw.called_wait);
            setWaiTimer();
        } else if (type == 1) {
            MediaUtils.getInstance().StartPlay(VoiceActivity.this, R.raw.call_wait);
            VibratorUtils.Vibrate(VoiceActivity.this, new long[]{800, 800, 800, 800, 800, 800}, true);
        }

        // The subscription is registered after the payload checks. An early finish() therefore
        // never registers, and releaseCall unregisters only instances that reached this point.
        EventBus.getDefault().register(this);
        // Gift data and the peer's profile load after registration and rely on userid set above.
        loadGiftData();
        initHead();
    }

    /**
     * Labels the buttons by side. When called (type 1), mute, gift and hands-free are hidden,
     * answer and the second hang-up are shown, and the first button reads quick reply; otherwise
     * the gift slot sends gifts, the hands slot toggles the speaker, and answer and the second
     * hang-up are gone. onEnterRoom calls it again after type becomes 2, giving the connected
     * layout.
     */
    private void setIntView() {
        voiceGift.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ? ishand
                ? R.mipmap.phone_hands : R.mipmap.phone_hands_no : R.mipmap.phone_gift), null, null);
        voiceGift.setText(type == 1 ? "免提" : "送礼物");
        voiceHands.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ?
                R.mipmap.phone_reply : ishand ? R.mipmap.phone_hands : R.mipmap.phone_hands_no), null, null);
        voiceHands.setText(type == 1 ? "快速回复" : "免提");
        voiceGift.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
        voiceHands.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
        voiceMute.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
        voiceHangup.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        voiceAnswer.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // is_online only changes the number of dots in the waiting text.
        voiceTime.setText(type == 1 ? "正在邀请你语音聊天..." : is_online ? "等待对方接受邀请..." : "等待对方接受邀请......");
        voiceHangupOne.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this, type == 1 ?
                R.mipmap.phone_reply : R.mipmap.phone_hangup), null, null);
        voiceHangupOne.setText(type == 1 ? "快速回复" : "挂断");
    }

    /**
     * Creates the SDK with speaker output on and the microphone unmuted. Before this,
     * setAudioHandFree and setLocalAudio change only their icons.
     */
    private void initTRTCSDK() {
        // The listener holds the activity through a WeakReference, so SDK callbacks reach it only
        // while it is still referenced elsewhere.
        mTRTCListener = new TRTCCloudListenerImpl(this);
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCParams = new TRTCCloudDef.TRTCParams();
        // Any toggle made before the SDK existed is overwritten here, resetting ishand to true and
        // isAudio to false.
        setAudioHandFree(true);
        setLocalAudio(false);
        // Completes an answer that arrived while permissions were still pending.
        if (answered) {
            addRoom();
        }
    }

    /**
     * Set by addRoom when it is called before the SDK exists; read by initTRTCSDK after creation.
     */
    private boolean answered;

    /**
     * Stops the ring or tone first, fills the enter-room parameters from the session, and starts
     * the local audio timer loop. mTRTCParams exists only after initTRTCSDK, so an answer before
     * permissions are granted waits for initTRTCSDK, which enters then.
     */
    private void addRoom() {
        if (mTRTCCloud == null || mTRTCParams == null) {
            answered = true;
            return;
        }
        Audiostop();
        // The room id comes from the payload, and the user id and signature from the current
        // session.
        mTRTCParams.sdkAppId = TRTC_SDK_APP_ID;
        mTRTCParams.userId = UserSession.getUserid();
        mTRTCParams.userSig = UserSession.getUsersig();
        mTRTCParams.roomId = roomid;
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.enterRoom(mTRTCParams, 0);
        // Resetting time to 0 makes the first TimerRunnable pass see a gap above 900 ms and tick;
        // timer restarts the recorded duration from zero.
        time = 0;
        timer = 0;
        dateHandler.postDelayed(TimerRunnable, 1000);
    }

    /**
     * Both sides stop the tone; only the called side also stops the vibration started in initView.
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
     * Reacts to call signals delivered as EventDto. A peer answer enters the room. Cancel, refuse
     * and end close the screen unless the bean is flagged as an exception, and always report the
     * remote end, passing 1, 3 or 4 as the fourth argument (time-out passes 2). The system end
     * replies with an end status only when the message came from the peer, then closes either way.
     * Chat_End sends a status chosen by side, flagged as an exception. The empty branches ignore
     * Call_Come, Chat_BALANCE and Chat_HEART.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDto dto) {
        if (dto.getCode() == EventDto.Call_Come) {

        } else if (dto.getCode() == EventDto.Call_Answer) {
            addRoom();
            // The signalling message is removed once handled.
            dto.getMessage().remove();
        } else if (dto.getCode() == EventDto.Call_Cancel) {
            if (!dto.getChatSysBean().isExption())
                exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(),
                    1, 1001, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_Out) {
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(),
                    2, 1001, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_Refuse) {
            if (!dto.getChatSysBean().isExption())
                exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(),
                    3, 1001, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_End) {
            // Call_End also posts a call-record event carrying MiChatActivity.call_desc before
            // leaving.
            EventBus.getDefault().post(new CustomCallRecordEvent(134, MiChatActivity.call_desc, userid));
            if (!dto.getChatSysBean().isExption())
                exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(),
                    4, 1001, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Call_SysEnd) {
            if (dto.getMessage().getSender().equals(userid)) {
                ChatSysBean sysBean = dto.getChatSysBean();
                sysBean.setStatus(MiChatApplication.Call_End);
                // A newtime of 0 means the call clock never ticked, so 1000 ms is sent instead;
                // the same fallback appears wherever an end status carries a time.
                sysBean.setTime(newtime != 0 ? newtime : 1000);
                sysBean.setAVRoomID(sysBean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(sysBean), MiChatApplication.VOICE, VoiceActivity.this);
                dto.getMessage().remove();
            }
            exitRoom();
            sendCustomCallRecordUtils.onRemoteCallEnd(userid, 0, bean.getRoom_id(),
                    4, 1001, sendCustomCallRecordUtils.mode, "endInfo");
        } else if (dto.getCode() == EventDto.Chat_BALANCE) {

        } else if (dto.getCode() == EventDto.Chat_HEART) {

        } else if (dto.getCode() == EventDto.Chat_End) {
            // The status depends on how far the call got: cancel while calling out, refuse while
            // ringing, end once connected.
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
            bean.setAVRoomID(bean.getRoom_id() + "");
            ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
            exitRoom();
        }
    }

    /**
     * The caller's ring time-out: waittime is the tick number times 1000, so on tick 60 it equals
     * 60000 and the time-out status is sent before exiting. The check uses exact equality, so it
     * fires on that one tick only.
     */
    private void setWaiTimer() {
        waiTimer = new RxTimer();
        waiTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                waittime = number * 1000;
                if (waittime == 60000) {
                    bean.setStatus(MiChatApplication.Call_Out);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                    exitRoom();
                }
            }
        });
    }

    /**
     * Replaces the wait timer with the call timer once the room is entered, so the 60-second
     * time-out can no longer fire. Each tick stores newtime and shows it. On the calling side,
     * every tick whose newtime is a multiple of 10000 ms sends a heartbeat, and once newtime
     * reaches maxtime*1000 a single end status is sent and the screen exits. Example:
     * max_call_time 120 ends the call on tick 120 (newtime 120000), with heartbeats on ticks 10,
     * 20, and on up to 120.
     */
    private void setVoiceTimes() {
        if (waiTimer != null) {
            waiTimer.cancel();
        }
        waiTimer = null;
        rxTimer = new RxTimer();
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                newtime = number * 1000;
                if (newtime % 10000 == 0 && isPlay) {
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    // The heartbeat always names the payload's sends_id as sender, uses user
                    // action 136, and goes out as a HEART message.
                    bean.setSender(bean.getSends_id());
                    bean.setCallType("2");
                    bean.setUserAction(136);
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.HEART, new Gson().toJson(bean), "CallNotification", VoiceActivity.this);
                }
                if (isPlay && (newtime >= maxtime * 1000) & !issend) {
                    bean.setStatus(MiChatApplication.Call_End);
                    bean.setTime(newtime != 0 ? newtime : 1000);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                    issend = true;
                    exitRoom();
                }
                voiceTime.setText(TimeUtil.getHMStime(newtime));
            }
        });
    }

    /**
     * Send results of the custom messages this activity sends are not acted on.
     */
    @Override
    public void onSuccess(TIMMessage timMessage) {
    }

    @Override
    public void onError(TIMMessage timMessage, int i, String s) {
    }

    @Override
    public void onSender(TIMMessage timMessage) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Lets the called user pick a canned text. The call is refused and closed only after that text
     * is sent successfully, so a failed send leaves the call ringing.
     */
    private void showReplyToDialog() {
        ReplyToDialog toDialog = new ReplyToDialog(this);
        toDialog.setOnItemClick(str -> {
            ChatUilt.setMsgTxt(ChatUilt.setTIM(userid), VoiceActivity.this, str, new ChatUilt.OnImMsgClick() {
                @Override
                public void onSuccess(TIMMessage message) {
                    bean.setStatus(MiChatApplication.Call_Refuse);
                    setStatus();
                    bean.setExt("CallNotification");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                    exitRoom();
                }

                @Override
                public void onError(TIMMessage message, int code, String desc) {
                }

                @Override
                public void onSender(TIMMessage message) {
                }
            });
        });
        // A failure to show the dialog is only logged, and the call keeps ringing.
        try {
            toDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Button roles follow type, matching setIntView: the gift slot toggles the speaker when called
     * and opens gifts otherwise, and the hands slot opens quick reply when called. The first
     * hang-up also opens quick reply when called, cancels while calling out, and ends with the
     * shown duration once connected; answer and the second hang-up exist only on the called side.
     */
    @OnClick({R.id.voice_zoom, R.id.voice_mute, R.id.voice_gift, R.id.voice_hands, R.id.voice_hangup_one, R.id.voice_answer, R.id.voice_hangup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Minimizing needs the overlay permission on API 23 and above; request code 326 is
            // matched in onActivityResult, which minimizes after a grant.
            case R.id.voice_zoom:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(VoiceActivity.this)) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())), 326);
                    } else {
                        startVoiceService();
                    }
                } else {
                    startVoiceService();
                }
                break;
            case R.id.voice_mute:
                setLocalAudio(!isAudio);
                break;
            case R.id.voice_gift:
                if (type == 1) {
                    setAudioHandFree(!ishand);
                } else {
                    sendGift();
                }
                break;
            case R.id.voice_hands:
                if (type == 1) {
                    showReplyToDialog();
                } else {
                    setAudioHandFree(!ishand);
                }
                break;
            case R.id.voice_hangup_one:
                if (type == 1) {
                    showReplyToDialog();
                } else if (type == 0) {
                    bean.setStatus(MiChatApplication.Call_Cancel);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                    exitRoom();
                } else if (type == 2) {
                    bean.setStatus(MiChatApplication.Call_End);
                    bean.setTime(newtime != 0 ? newtime : 1000);
                    setStatus();
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    // The record event carries the on-screen timer text as formatted by
                    // TimeUtil.getHMStime.
                    EventBus.getDefault().post(new CustomCallRecordEvent(134, voiceTime.getText().toString(), userid));
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                    exitRoom();
                }
                break;
            case R.id.voice_answer:
                // The answer status is sent first and the room entered after; if the SDK is not
                // ready yet, addRoom parks the entry until initTRTCSDK.
                bean.setStatus(MiChatApplication.Call_Answer);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                addRoom();
                break;
            case R.id.voice_hangup:
                bean.setStatus(MiChatApplication.Call_Refuse);
                setStatus();
                bean.setExt("CallNotification");
                bean.setAVRoomID(bean.getRoom_id() + "");
                ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), VoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, VoiceActivity.this);
                exitRoom();
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the activity; isDestroyed
     * lets releaseCall run only once.
     */
    private Handler dateHandler   = new Handler();
    /**
     * Elapsed call time in ms as counted by TimerRunnable, published through
     * sendCustomCallRecordUtils.timeStr.
     */
    private long    timer         = 0;
    private boolean isDestroyed   = false;

    /**
     * A second call clock, independent of rxTimer: each pass arriving more than 900 ms after the
     * previous one adds 1000 ms to timer and reposts itself one second later. Durations of one
     * hour (3600000 ms) or more are formatted with ms2HMS, shorter ones with ms2MS; for example,
     * after 75 passes timer is 75000 and ms2MS is used.
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            if ((Math.abs(time - System.currentTimeMillis()) > 900)) {
                time = System.currentTimeMillis();
                timer = timer + 1000;
                if (timer >= 60 * 60 * 1000) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                dateHandler.postDelayed(this, 1000);
            }
        }

    };

    /**
     * Fetches the peer's profile to show avatar and nickname; nothing happens on failure or when
     * userid is empty. The callback parameter named bean shadows the field.
     */
    void initHead() {
        if (!StringUtil.isEmpty(userid)) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userid;
            new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam bean) {
                    GlideUtils.loadImageView(VoiceActivity.this, bean.headpho, voiceHead);
                    voiceName.setText(bean.nickname);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }
    }

    /**
     * Derives bean's user action from its status string, with "1" through "6" mapping in order to
     * 129 through 134; any other status leaves the previous user action in place. Callers run it
     * after each bean.setStatus and before the bean is serialized.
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

    /*
     * 发送礼物
     * */
    private void sendGift() {
        // Opens nothing once the activity is finishing or destroyed; isDestroyed() here is the
        // platform method from API 17, not the isDestroyed field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        // Example: on a 1080 px wide screen at 3x density, width is 1080 - 96 = 984, and height is
        // 984 / 4 * 3 = 738 plus 183 and 90, giving 1011 px.
        int width = DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32);
        int height = (width / 4 * 3) + DimenUtil.dp2px(this, 61) + DimenUtil.dp2px(this, 30);
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this), height)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(voiceHead, Gravity.BOTTOM, 0, 0);
        // The pager is filled again with gifts already loaded; an empty userid skips this.
        if (!userid.equals("")) {
            if (giftsListInfo != null) {
                sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }
    }

    /**
     * The gift popup is dismissed on every pause; a pause caused by finishing releases the call
     * here instead of waiting for onDestroy.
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

    /**
     * Only moves the whole task to the background; the call keeps running because pausing without
     * finishing releases nothing.
     */
    private void startVoiceService() {
        moveTaskToBack(true);
    }

    /**
     * Updates the speaker icon on whichever button holds the hands-free role for the current type
     * (the gift slot when called, the hands slot otherwise), then routes audio to speaker or
     * earpiece if the SDK exists.
     */
    private void setAudioHandFree(boolean bool) {
        ishand = bool;
        if (type == 1) {
            voiceGift.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this,
                    !bool ? R.mipmap.phone_hands_no : R.mipmap.phone_hands), null, null);
        } else {
            voiceHands.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this,
                    !bool ? R.mipmap.phone_hands_no : R.mipmap.phone_hands), null, null);
        }

        if (mTRTCCloud == null) {
            return;
        }
        if (bool) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * Passing true mutes: it shows the crossed microphone icon and passes true to muteLocalAudio.
     */
    private void setLocalAudio(boolean bool) {
        isAudio = bool;
        voiceMute.setCompoundDrawablesRelative(null, DrawUtils.setDrawable(this,
                !bool ? R.mipmap.phone_voice : R.mipmap.phone_voice_no), null, null);
        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalAudio(bool);     // 静音开关
        }
    }


    /**
     * Stops the seconds runnable, then releases; hang-ups, time-outs and SDK errors all end here.
     */
    final void exitRoom() {
        dateHandler.removeCallbacks(TimerRunnable);
        releaseCall();
    }

    /**
     * Order matters here: the popup and tones stop first, and both timers are cancelled so no
     * later tick can send a message. Only then does the SDK leave the room, drop its listener and
     * destroy the shared instance, before EventBus unregisters and the activity finishes.
     */
    private void releaseCall() {
        if (isDestroyed) {
            return;
        }
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        Audiostop();
        if (waiTimer != null) {
            waiTimer.cancel();
        }
        waiTimer = null;
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        rxTimer = null;
        // 销毁 SDK 实例
        if (null != mTRTCCloud) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
        }

        EventBus.getDefault().unregister(this);
        isvoice = false;
        finish();
        isDestroyed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown also runs here when the activity is destroyed by the system without finishing.
        // If onPause's isFinishing path already ran it, releaseCall returns at once.
        exitRoom();
    }

    /**
     * Consumes every back key event, down and up, so the call screen is left only through its
     * buttons, minimizing, or call-ending events.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Request 326 comes from the minimize button; on return the overlay permission is checked
     * again, with a toast if it is still missing and minimizing otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 326) {
            if (!Settings.canDrawOverlays(this)) {
                showShortToast("授权失败");
            } else {
                startVoiceService();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftsAnimation) {
        // The animation view is added to the content once, and each gift event starts it both
        // immediately and after layout.
        chatGiftAnimation.setGiftResource(giftsAnimation.getBitmap());
        // The callback handed to the animation does nothing.
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int position, Object bean) {
            }
        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        if (chatGiftAnimation.getParent() == null) {
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        chatGiftAnimation.start(true);
    }

    /**
     * Fills the gift pager in two steps. The cached list in the michat_systemsetting preferences
     * under the call-mode key comes first, so gifts show without waiting. The server list then
     * replaces giftsListInfo and adds one floating image button per floating_window entry. The
     * float-view request is made only when UserLoginHelper.IS_MI() is false, and the server
     * callback is dropped once the activity is finishing.
     */
    private void loadGiftData() {
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String giftsStringBymode = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        // A null result leaves the pager unfilled until the server list arrives.
        giftsListInfo = GiftsListsInfo.PaseJsonData(giftsStringBymode);
        if (giftsListInfo != null) {
            if (!userid.equals("")) {
                sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }

        if (!UserLoginHelper.IS_MI()) {
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean giftFloatBean) {
                    // The inflated view and the data go to the GiftFloatView from the activity's
                    // layout.
                    View view = LayoutInflater.from(VoiceActivity.this).inflate(R.layout.gift_float_layout, null);
                    GiftFloatView mGiftFloatView = findViewById(R.id.call_audio_float_view);
                    mGiftFloatView.addViews(view, giftFloatBean);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                }
            });
        }

        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, userid, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListsInfo) {
                if (isFinishing()) {
                    return;
                }
                giftsListInfo = giftsListsInfo;
                if (giftsListsInfo.floating_window != null) {
                    for (int x = 0; x < giftsListsInfo.floating_window.size(); x++) {
                        addFloatView(giftsListsInfo.floating_window.get(x).img, giftsListsInfo.floating_window.get(x).url);
                    }
                }
                if (!userid.equals("")) {
                    sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_AUDIO);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });

    }

    /**
     * Appends a 70 dp square image with an 8 dp bottom gap to mFloatView; tapping it passes its
     * url to PaseJsonData.parseWebViewTag.
     */
    private void addFloatView(String img, final String url) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        layoutParams.bottomMargin = DimenUtil.dp2px(this, 8);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaseJsonData.parseWebViewTag(url, VoiceActivity.this);
            }
        });
        mFloatView.addView(imageView);
        GlideInstance.with(this).load(img).into(imageView);
    }

    /**
     * Routes the SDK callbacks that matter to the activity through a weak reference: an error ends
     * the call, and a room entry switches it to the connected state. onExitRoom, onUserEnter and
     * onUserExit do nothing beyond the base class.
     */
    class TRTCCloudListenerImpl extends TRTCCloudListener {

        private WeakReference<VoiceActivity> mContext;

        public TRTCCloudListenerImpl(VoiceActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            VoiceActivity activity = mContext.get();
            if (activity != null) {
                activity.exitRoom();
            }
        }

        /**
         * type must become 2 before setIntView so the connected labels apply, and setVoiceTimes
         * cancels the wait timer so the 60-second time-out cannot end a connected call.
         */
        @Override
        public void onEnterRoom(long result) {
            VoiceActivity activity = mContext.get();
            if (activity != null) {
                activity.mTRTCCloud.startLocalAudio();
                activity.voiceAnswer.setEnabled(true);
                activity.voiceZoom.setVisibility(View.GONE);
                activity.type = 2;
                activity.setVoiceTimes();
                activity.setIntView();
            }
        }

        @Override
        public void onExitRoom(int reason) {

        }

        @Override
        public void onUserEnter(String uid) {
            super.onUserEnter(uid);
        }

        @Override
        public void onUserExit(String uid, int reason) {
            super.onUserExit(uid, reason);
        }
    }
}
