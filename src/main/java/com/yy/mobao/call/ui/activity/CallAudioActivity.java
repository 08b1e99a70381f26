/*
 * Runs the screen for a one-to-one voice call, from ringing or dialing through the live call to
 * hang-up. It reads the call parameters from the Intent, then builds the views and the speaker
 * state, then starts sensors, receivers and gift data. Call events come in through EventBus
 * subscribers, broadcast receivers and the headset callback, and they drive the shared call fields
 * (mCallId, onCallEstablish, timer, callTimeout). Two background Timers and the main-thread
 * mHandler share work: the Timer threads only post message codes, and the handler ends the call,
 * places it or shows errors. acceptCall, rejectCall and endCall hand the decision to
 * ILiveSDKManager and then finish the activity.
 */
package com.yy.mobao.call.ui.activity;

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
import android.support.v7.app.AlertDialog;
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mm.framework.klog.KLog;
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
import com.yy.mobao.call.event.CallEndEvent;
import com.yy.mobao.call.event.CallHeartEvent;
import com.yy.mobao.call.event.CloseCallAudioEvent;
import com.yy.mobao.call.event.TIMCallStateEvent;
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
import com.yy.mobao.common.widget.CustomPopWindow;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.home.entity.GiftFloatBean;
import com.yy.mobao.home.event.CallINfoBean;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.home.service.GiftsService;
import com.yy.mobao.home.ui.widget.GiftFloatView;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.utils.DimenUtil;
import com.yy.mobao.utils.JsonParse;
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
 * Acts as the proximity-sensor listener, the (empty) click listener and the headset plug callback.
 * setMode is the headset callback, invoked through the HeadsetReceiver registered in
 * RegisterHeadset.
 */
public class CallAudioActivity extends CallBaseActivity implements SensorEventListener, View.OnClickListener, HeadsetCallback {
    private static final String TAG = CallAudioActivity.class.getSimpleName();
    private AVRootView avRootView;

    private ImageView ivBgView;
    private CallAudioCenterView callAudioCenterView;
    /**
     * Holds the accept/reject, hang-up, mute, speaker, quick-reply and gift buttons; initView
     * picks which set is shown, and CallEstablish switches it to the in-call set.
     */
    private CallAudioBottomView callAudioBottomView;
    private GiftsListsInfo giftsListInfo;
    /**
     * Popups built on demand in the QuickReply and SendGift cases; each field keeps only the
     * latest window so that handleLogic, SendQuickReply, onPause and onDestroy can dismiss it.
     */
    private CustomPopWindow quickReplyWindow, sendGiftWindow;
    private SendGiftsViewPager sendGiftsViewPager;
    /**
     * Holds the text of the last quick-reply button tapped; it is set just before SendQuickReply
     * sends it.
     */
    private String qucikText;
    LinearLayout mFloatView;
    View mMaskView;
    /**
     * Receiver for the "callStateAction131" broadcast; it is kept in a field so
     * unRegisterBoardcast can remove it in onDestroy.
     */
    MessageChangeReceiver myReceiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_audio;
    }

    @Override
    protected void getIntentData() {
        // Posts CallINfoBean before reading extras. The defaults are CallType 1, isCall -1
        // (neither caller nor callee branch runs), and MiChatActivity.MAX_CALL_TIME when no limit
        // is passed.
        super.getIntentData();
        EventBus.getDefault().post(new CallINfoBean());
        Intent intent = getIntent();
        mCallType = intent.getIntExtra("CallType", 1);
        isCall = intent.getIntExtra("isCall", -1);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.MAX_CALL_TIME);
        FriendID = intent.getStringExtra("FriendID");
        // m_am is static and is assigned here; initView calls m_am.isWiredHeadsetOn(), so this
        // method has to run before initView.
        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //通信模式
        if (Build.VERSION.SDK_INT >= 11) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");
    }

    @Override
    protected void initData() {
        super.initData();
        // loadGiftData writes to sendGiftsViewPager and callAudioCenterView, so initView must
        // already have created them.
        loadGiftData();
        ScreenManagerUtil.screenLongLight(CallAudioActivity.this);
        initSensorManage();
        RegisterHeadset();
        registerBoardcast();

        //audio_call_mask
        if (UserLoginHelper.IS_MI() && mMaskView != null) {
            mMaskView.setVisibility(View.GONE);
        }
    }

    void registerBoardcast() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action reach MessageChangeReceiver; the receiver then
        // filters by userId.
        filter.addAction("callStateAction131");
        myReceiver = new MessageChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    void unRegisterBoardcast() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
        // The catch keeps onDestroy from crashing on a second call or on a failed registration.
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCallEndEvent(CallEndEvent event) {
        // Only an event whose isEnd() is true rejects the call. Other CallEndEvents are ignored.
        if (event != null) {
            if (event.isEnd()) {
                rejectCall();
            }
        }
    }

    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast closes this call only when its userId equals mHostId. In that case the
            // call is rejected in the SDK, the duration ticker stops and the screen finishes,
            // without going through rejectCall.
            String userId = intent.getStringExtra("userId");
            if (userId != null && userId.equals(mHostId)) {
                ILiveSDKManager.getInstance().rejectCall(mCallId);
                dateHandler.removeCallbacks(TimerRunnable);
                finish();
            }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    void initSensorManage() {
        // Wakes the screen first, then listens to the default proximity sensor at
        // SENSOR_DELAY_NORMAL. onDestroy unregisters this listener.
        ScreenManagerUtil.turnOnScreen(this);
        mSenserManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // 注册距离感应器监听
        mSenserManager.registerListener(this, mSenserManager
                        .getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    void RegisterHeadset() {
        // 监听headset 插拔
        receiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(receiver, filter);
    }

    void UnRegisterHeadset() {
        // receiver is only set by RegisterHeadset; the null check covers an onDestroy that runs
        // before initData.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 加载本地及服务端的礼物列表
     */
    private void loadGiftData() {
        // 取本地的礼物配置
        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting")
                .getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        // Fills the gift pager from the cached call-mode gift list first, so gifts show before the
        // network reply. A null parse result, or an empty FriendID, leaves the pager empty for
        // now.
        if (giftsListInfo != null) {
            if (!FriendID.equals("")) {
                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }
        //悬浮按钮
        if (!UserLoginHelper.IS_MI()) {
            // The floating gift widget is only fetched for non-IS_MI builds; IS_MI builds hide the
            // voice signature instead.
            giftsService.giftFloatData(new ReqCallback<GiftFloatBean>() {
                @Override
                public void onSuccess(GiftFloatBean result) {
                    // Inflates gift_float_layout and gives it, together with the server result, to
                    // the GiftFloatView already in the layout; on failure nothing is shown.
                    View view = LayoutInflater.from(CallAudioActivity.this).inflate(R.layout.gift_float_layout, null);
                    GiftFloatView giftFloatView = (GiftFloatView) findViewById(R.id.call_audio_float_view);
                    giftFloatView.addViews(view, result);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        } else {
            callAudioCenterView.mCallVoiceSignature.setVisibility(View.GONE);
        }

        // The server list replaces the cached giftsListInfo. A SendGift tap that comes later
        // therefore uses the fresher data.
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo result) {
                // The reply can arrive after the screen closed; without this check it would add
                // views to a finishing activity.
                if (isFinishing()) return;
                giftsListInfo = result;
                if (result.floating_window != null) {
                    // Each floating_window entry becomes one tappable icon. A null list adds none.
                    for (int i = 0; i < result.floating_window.size(); i++) {
                        addFloatView(result.floating_window.get(i).img, result.floating_window.get(i).url);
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

    private void addFloatView(String img, String url) {
        // mFloatView is never assigned in this class, so this early return is the path taken
        // unless something else sets it.
        if (mFloatView == null) {
            return;
        }
        ImageView iv = new ImageView(this);
        // Each icon is a 70 dp square with 8 dp below it, so icons stack in mFloatView with a gap.
        // Tapping one passes its url to PaseJsonData.parseWebViewTag.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimenUtil.dp2px(this, 70), DimenUtil.dp2px(this, 70));
        lp.bottomMargin = DimenUtil.dp2px(this, 8);
        iv.setLayoutParams(lp);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaseJsonData.parseWebViewTag(url, CallAudioActivity.this);
            }
        });
        // The view is added before Glide loads the image into it, so the space is reserved while
        // the image downloads.
        mFloatView.addView(iv);
        GlideInstance.with(this).load(img).into(iv);
    }

    @Override
    protected boolean hasTitleBar() {
        return super.hasTitleBar();
    }

    @Override
    protected void initView() {
        super.initView();
        // The pager and chat service must exist before loadGiftData (run from initData) and before
        // SendQuickReply. chatService starts out aimed at mHostId.
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());

        chatGiftAnimation = new ChatGiftAnimation(this);
        chatService = new ChatService(mHostId, TIMConversationType.C2C);

        // Asks for the peer's profile, including the photo, trend, honor and gift headers. The
        // reply fills the centre card and the blurred background through setData.
        OtherUserInfoReqParam otherUser = new OtherUserInfoReqParam();
        otherUser.userid = FriendID;
        otherUser.getphotoheader = "Y";
        otherUser.getphotoheader = "Y";
        otherUser.gettrendheader = "Y";
        otherUser.gethonorheader = "Y"; //获取贵族信息
        otherUser.getgiftheader = "Y"; //获取守护信息

        new UserService().getUserinfo(otherUser, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam result) {
                setData(result);
            }

            @Override
            public void onFail(int code, String msg) {
                // A code of -1 shows the generic network-error string; any other failure code
                // shows the server's own message.
                if (code == -1) {
                    ToastUtil.showShortToastCenter(CallAudioActivity.this, MiChatApplication.getContext().getResources().getString(R.string.net_error));
                } else {
                    ToastUtil.showShortToastCenter(CallAudioActivity.this, msg);
                }
            }
        });
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);

        callAudioCenterView = (CallAudioCenterView) findViewById(R.id.callAudioCenterView);
        callAudioBottomView = (CallAudioBottomView) findViewById(R.id.callAudioBottomView);

        // mCallId of 0 means no call id exists yet, so this side is dialing and shows the waiting
        // state. A non-zero id is an incoming invitation and gets the accept/reject buttons.
        if (mCallId == 0) {
            callAudioBottomView.showCallingView();
            callAudioCenterView.setCallStatus(getResourceString(R.string.message_waiting));
        } else {
            callAudioBottomView.showAcceptingView();
            callAudioCenterView.setCallStatus(getResourceString(R.string.call_voice_invitation));
        }

        callControl = new CallControl(avRootView);
        // The starting audio route follows the headset. With a wired headset plugged in, the
        // speaker is off and isHeadset is 0; otherwise the speaker is on and isHeadset is 1. The
        // matching icon is set on the bottom view.
        if (m_am.isWiredHeadsetOn()) {
            isHeadset = 0;
            callControl.setSpeaker(false);//听筒
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        } else {
            callControl.setSpeaker(true);//扬声器
            isHeadset = 1;
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        }
        // The same CallControl is shared by the in-call view and the accept view, so mute and
        // speaker state stay the same across the two.
        callAudioBottomView.setCallControl(callControl);
        callAudioBottomView.callAcceptView.setCallControl(callControl);
        callAudioBottomView.setOnControlListener(new OnControlListener() {
            @Override
            public void onControl(OperationType type) {
                switch (type) {
                    case Muted:
                        callControl.changeMic();
                        break;
                    case Accept:
                        // Resets the audio mode before accepting, then stamps lastClickAcceptTime
                        // for the Hangup guard below.
                        if (Build.VERSION.SDK_INT >= 11) {
                            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        } else {
                            m_am.setMode(AudioManager.MODE_IN_CALL);
                        }
                        lastClickAcceptTime = System.currentTimeMillis();
                        acceptCall();
                        break;
                    case Reject:
                        rejectCall();
                        break;
                    case Hangup:
                        // Hang-up taps within 2000 ms of tapping Accept are ignored. For example,
                        // with Accept at t and Hangup at t+1500 ms, nothing happens, while a tap
                        // at t+2100 ms ends the call.
                        if ((System.currentTimeMillis() - lastClickAcceptTime) > 2000) {
                            endCall();
                        }
                        break;
                    case QuickReply:
                        // isDestroyed() only exists from API 17, so older devices skip the
                        // lifecycle check. Showing a popup on a destroyed activity would fail with
                        // a bad window token.
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        View quickView = LayoutInflater.from(CallAudioActivity.this)
                                .inflate(R.layout.quickreply_popwindow, null);
                        // handleLogic wires the three reply buttons before the window exists. They
                        // reach quickReplyWindow through the field, which is set just below before
                        // any tap can happen.
                        handleLogic(quickView, CallAudioActivity.this);
                        quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(CallAudioActivity.this)
                                .setView(quickView)
                                .enableBackgroundDark(true)
                                .setBgDarkAlpha(0.7f) // 控制亮度
                                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("TAG", "onDismiss");
                                    }
                                })
                                .create().showAtLocation(ivBgView, Gravity.CENTER, 0, 0);
                        break;
                    case LoudSpeaker:
                        // Flips the route based on CallControl's current state and passes
                        // onCallEstablish so the SDK knows whether the call is already live.
                        // Unlike setMode, this branch does not change the icons here.
                        if (callControl.isSpeaker()) {
                            callControl.setSpeaker(false);// 耳机
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
                        } else {
                            callControl.setSpeaker(true);// 扬声器
                            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
                        }
                        break;
                    case SendGift:
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        sendGiftControl(sendGiftsViewPager, CallAudioActivity.this);
                        // The height is three quarters of the screen width minus 32 dp, plus 61 dp
                        // and 30 dp, using integer division. For example, with a 1080 px width and
                        // 32, 61 and 30 dp becoming 96, 183 and 90 px, it is 984/4*3 + 183 + 90 =
                        // 738 + 273 = 1011 px.
                        int sendPopHeight = (DimenUtil.getScreenWidth(CallAudioActivity.this) - DimenUtil.dp2px(CallAudioActivity.this, 32)) / 4 * 3 + DimenUtil.dp2px(CallAudioActivity.this, 61) + DimenUtil.dp2px(CallAudioActivity.this, 30);

                        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(CallAudioActivity.this)
                                .size(DimenUtil.getScreenWidth(CallAudioActivity.this), sendPopHeight)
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
                                .showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);
                        // Fills the pager again each time the window opens, so a server list that
                        // arrived after initData is shown.
                        if (!FriendID.equals("")) {
                            if (giftsListInfo != null) {
                                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                            }
                        }
                        break;
                }
            }
        });

        // isCall 1 means this side places the call. If the IM login is not done yet,
        // startWaitLoginIMResultTimer keeps polling it and calls sendCall through message 5.
        if (isCall == 1) {
            if (MiChatApplication.isLoginOk) {
                sendCall();
            } else {
                startWaitLoginIMResultTimer();
            }
        }

        // When OfflineRecCall.initFlag is set, the AV view is attached to ILVCallManager right
        // away. Otherwise message 4 does the same after a 2000 ms delay.
        if (OfflineRecCall.initFlag) {

            avRootView.setAutoOrientation(false);
            //SDK加入视频UI通话逻辑
            ILVCallManager.getInstance().initAvView(avRootView);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(4);
                }
            }, 2000);
        }

    }

    private void setData(OtherUserInfoReqParam result) {
        // The profile reply can outlive the activity; binding views or starting Glide after
        // destroy is skipped.
        if (isDestroyed()) {
            return;
        }
        // Maps the profile fields into the call card's parameter object. midleheadpho is the
        // avatar and memotext is the signature.
        SendCallCustomParam params = new SendCallCustomParam();
        params.charmvalue = result.charmvalue;
        params.headpho = result.midleheadpho;
        params.nickname = result.nickname;
        params.sex = result.sex;
        params.plutevalue = result.plutevalue;
        params.signature = result.memotext;
        callAudioCenterView.bindData(params);
        if (!StringUtil.isEmpty(params.headpho)) {
            // The avatar becomes a blurred full-screen background (blur radius 6, sampling 3). If
            // it fails to load, callvideo_headpho is shown. An empty avatar URL leaves the
            // background as it is.
            GlideInstance.with(this).load(params.headpho).dontAnimate()
                    .error(R.drawable.callvideo_headpho)
                    .transform(new BlurTransformation(this, 6, 3))
                    .into(ivBgView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        // status 3 starts the live-call state, 4 means the far side ended the call (the room is
        // left before cleanup), and 6 is shown as a refusal and ends the call. Other values are
        // only logged.
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + data.status);
        if (data.status == 3) {
            CallEstablish(data.callid);
        } else if (data.status == 4) {//远端结束通话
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
        } else if (data.status == 6) {
            ToastUtil.showShortToastCenter(getResourceString(R.string.call_other_refuse));
            endCall();
            finish();
        }
    }

    /**
     * The single-call limit in seconds; TimerRunnable compares it to timer/1000 on the dialing
     * side only.
     */
    int maxCallTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the call volume through PlayMedia and are still passed on to super.
        // The back key returns true, so super.onKeyDown never sees it.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            PlayMedia.setCallUpVolume(m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            PlayMedia.setCallDownVolume(m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent messageEvent) {
        // The lifecycle guard comes before the dialog is built, since AlertDialog.show on a
        // finished activity would fail with a bad window token.
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        ChatMessage data = messageEvent.getChatMessage();
        if (data == null) {
            return;
        }
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + data.getSender());
        // Messages from anyone but the current peer are ignored, so a chat from a third person
        // cannot end this call.
        if (!data.getSender().equals(FriendID)) { // 不是当前通话的对方
            return;
        }
        // User action 1001 inside a message from the peer ends the call, and the message is still
        // checked below for a dialog.
        int UserAction = JsonParse.getUserAction(data.getDesc());
        if (UserAction == 1001) {
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + UserAction);
            endCall();
        }
        // System, audio, video, gift and cupid custom messages never raise a dialog. Any other
        // message from the peer is shown as a refusal text.
        if (data.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
            return;
        }
        if (data.getSummary().equals(CustomMessage.SUMMARY_AUDIO)) {
            return;
        }
        if (data.getSummary().equals(CustomMessage.SUMMARY_VIDEO)) {
            return;
        }
        if (data.getSummary().equals(CustomMessage.SUMMARY_GIFT)) {
            return;
        }
        if (data.getSummary().equals(CustomMessage.SUMMARY_CUPID)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResourceString(R.string.message_call_refuse));
        builder.setMessage(data.getDesc());
        // Both buttons end the call, so the dialog only delays hang-up until the user sees the
        // text.
        builder.setPositiveButton(getResourceString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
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

    //通话计时的handler
    private Handler dateHandler = new Handler();
    // 工具类
    private GiftsService giftsService = new GiftsService();
    /**
     * Call duration in milliseconds. TimerRunnable adds 1000 per tick, and endCall checks it for
     * the follow prompt.
     */
    private long timer = 00; // 通话时长用的
    /**
     * Wall-clock time of the last counted tick; it starts at 0, so the first tick always passes
     * the 900 ms check.
     */
    private long time;
    /**
     * Heartbeat window in seconds. TimerRunnable checks it against the elapsed time, and
     * startTimer counts callTimeout down from it.
     */
    private int CALL_TIMEOUT = 45;
    private int callTimeout = CALL_TIMEOUT;
    /**
     * Heartbeat countdown timer. It is non-null only between startTimer and stopTimer, and
     * CallEstablish uses that to avoid starting it twice.
     */
    private Timer CallTimer = null;

    /**
     * 1 for the dialing side; the 0 branch in onRemoteCallEnd is the receiving side, and -1
     * matches neither.
     */
    private int isCall = -1;

    /**
     * Set by the first OK heartbeat and never cleared until onDestroy. It only decides whether
     * TimerRunnable's 45-second no-heartbeat cut-off applies.
     */
    boolean isRecviveCallHeart = false;

    /**
     * Both flags are set on reject or end and reset in onDestroy; this class never reads them.
     */
    boolean is_receive_rejectCall_callback = false;
    boolean isClickRejectOrEndCall = false;

    /**
     * Passed to setSpeakerMode so routing changes know whether the call is already connected.
     * CallEstablish sets it and onDestroy clears it.
     */
    boolean onCallEstablish = false;
    String FriendID = "";
    boolean mic_open = false;
    /**
     * Time of the last Accept tap, used by the 2000 ms Hangup guard; 0 means Accept has not been
     * tapped.
     */
    long lastClickAcceptTime = 0;

    /**
     * 通话计时
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick counts only when more than 900 ms of wall time have passed. This drops early
            // or duplicate runs, and only a counted tick reposts itself for the next second.
            if (Math.abs(time - System.currentTimeMillis()) > 900) {
                time = System.currentTimeMillis();
                timer += 1000;
                // At 3600000 ms (one hour) and beyond the time is formatted with ms2HMS, below it
                // with ms2MS. The text goes to the shared timeStr and to the status line.
                if (timer >= 3600000) {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2HMS((int) timer);
                } else {
                    sendCustomCallRecordUtils.timeStr = StringUtil.ms2MS((int) timer);
                }
                callAudioCenterView.setCallStatus(getResourceString(R.string.call_duration) + sendCustomCallRecordUtils.timeStr);
                dateHandler.postDelayed(this, 1000);
            }
            // Without any heartbeat, after 45 counted seconds the SDK is told to end the call
            // (message 1) and the screen closes.
            if (!isRecviveCallHeart) {//收不到心跳则主动断掉通话
                if (timer / 1000 >= CALL_TIMEOUT) {
                    mHandler.sendEmptyMessage(1);
                    dateHandler.removeCallbacks(TimerRunnable);
                    finish();
                }
            }
            // Only the caller enforces maxCallTime. Once timer/1000 reaches it, message 2 runs
            // endCall; for example, with maxCallTime 600 this happens on the tick where timer
            // becomes 600000.
            if (isCall == 1) {
                if (timer / 1000 >= maxCallTime) {
                    Log.i(TAG, "Exceeded maximum single call duration： " + timer + "");
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    };

    /**
     * Seconds left to wait for IM login before dialing gives up; stopWaitLoginIMResultTimer puts
     * it back to 8.
     */
    int waitLoginIMTimeout = 8;
    Timer waitLoginIMResult = null;

    /**
     * 消息处理
     */
    private Handler mHandler = new Handler() {

        // Runs on the main thread, where the Handler was created. Both Timer tasks post here
        // instead of touching views or the SDK from their own threads.
        @Override
        public void handleMessage(Message msg) {
            // 1 ends through the SDK without finishing the activity, 2 and 3 go through endCall, 4
            // attaches the AV view, 5 dials, and 6 shows a network-error dialog whose button ends
            // the call.
            switch (msg.what) {
                case 1:// 未收到心跳
                    ILiveSDKManager.getInstance().endCall(mCallId, true);
                    break;
                case 2:// 超过单次通话最长时长
                    endCall();
                    break;
                case 3:// 心跳超时
                    endCall();
                    break;
                case 4://初始化av
                    avRootView.setAutoOrientation(false);
                    //SDK加入视频UI通话逻辑
                    ILVCallManager.getInstance().initAvView(avRootView);
                    break;
                case 5:
                    sendCall();
                    break;
                case 6:
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(CallAudioActivity.this, getResourceString(R.string.system_warning), getResourceString(R.string.net_error));
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WriteLogFileUtil.writeFileToSD(TAG, "audio onNewIntent");
    }

    @Override
    protected void onResume() {
        // 恢复 AVSDK 逻辑
        ILVCallManager.getInstance().onResume();
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent data) {
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Each OK heartbeat marks heartbeats as seen and refills the countdown to 45. As long as
        // they keep arriving, startTimer never reaches its cut-off.
        if (data.isOK()) {
            isRecviveCallHeart = true;
            callTimeout = CALL_TIMEOUT;
        }
        Log.d(TAG, "onEventBus data = 16842798");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean data) {
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || !isDestroyed()) {
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OutLineCallEvent data) {
        // The lifecycle guard comes first, then the check that the offline user is the host. This
        // only ends the SDK call and leaves finishing the screen to the call-state events.
        if (Build.VERSION.SDK_INT >= 17) {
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
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 传感器精度变化时调用
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    // 距离感应：远离时亮屏，贴近时熄屏
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        // Readings of 1.0 or more count as far and turn the screen on. Anything lower, such as the
        // device held to the ear, turns it off.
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
        // 暂停 AVSDK 逻辑
        ILVCallManager.getInstance().onPause();
        // Dismissed on pause so the popup does not stay attached to a window that is leaving the
        // screen.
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
        // Posts ChooseGiftCountActivityEvent and then unregisters, so no subscriber here runs
        // during teardown.
        EventBus.getDefault().post(new ChooseGiftCountActivityEvent());
        EventBus.getDefault().unregister(this);
        onCallEstablish = false;
        // Both Timers are cancelled so their threads stop posting to mHandler after the activity
        // is gone.
        stopTimer();
        isRecviveCallHeart = false;
        is_receive_rejectCall_callback = false;
        isClickRejectOrEndCall = false;
        stopWaitLoginIMResultTimer();
        WriteLogFileUtil.writeFileToSD(TAG, "mediaPlayer audio release");

        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }
        if (mSenserManager != null) {
            mSenserManager.unregisterListener(this);
        }
        UnRegisterHeadset();
        mic_open = false;
        // Clears process-wide call state: call_status goes back to 0 and the shared call-user and
        // hung-up lists are emptied, so the next call starts fresh.
        MiChatApplication.call_status = 0;
        if (MiChatApplication.callUserListBean != null)
            MiChatApplication.callUserListBean.clear();
        if (MiChatApplication.hadHungupUserList != null)
            MiChatApplication.hadHungupUserList.clear();
        unRegisterBoardcast();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back (when it reaches onBackPressed) only asks the SDK to end the call, without
        // finishing here. onKeyDown already consumes the back key.
        ILiveSDKManager.getInstance().endCall(mCallId);
    }


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Lets an incoming call show over the lock screen, wake the display, dismiss the keyguard
        // and keep the screen on for the whole call.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus after super.onCreate; onDestroy unregisters it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View view) {
    }

    private void handleLogic(View view, Context context) {
        RoundButton rb_quick1, rb_quick2, rb_quick3;
        ImageView ib_close;
        rb_quick1 = (RoundButton) view.findViewById(R.id.rb_quick1);
        rb_quick2 = (RoundButton) view.findViewById(R.id.rb_quick2);
        rb_quick3 = (RoundButton) view.findViewById(R.id.rb_quick3);
        ib_close = (ImageView) view.findViewById(R.id.ib_close);
        // Reply texts come from the "refusemessage" preferences, and the built-in Chinese strings
        // are used when a key is missing.
        SPUtil sp = new SPUtil("refusemessage");
        rb_quick1.setText(sp.getString("refuseone", "现在不方便接电话"));
        rb_quick2.setText(sp.getString("refusetwo", "请半小时后再打来"));
        rb_quick3.setText(sp.getString("refusethree", "亲爱的 先送我礼物哦~"));
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each reply button sends its own current label; close only dismisses the window
                // and leaves the call ringing.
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
                }
            }
        };
        rb_quick1.setOnClickListener(onClick);
        rb_quick2.setOnClickListener(onClick);
        rb_quick3.setOnClickListener(onClick);
        ib_close.setOnClickListener(onClick);
    }

    protected void SendQuickReply(String qucikText) {
        // Sends the text to chatService's target, then dismisses the window and rejects the call.
        // This happens whether the send succeeds or fails, so a failed send still rejects.
        TextMessage textMessage = new TextMessage(qucikText);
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
    }

    public void sendCustomAudioMsg(int UserAction, String desc) {
        Log.i(TAG, "sendCustomAudioMsg   UserAction = " + UserAction + "  desc " + desc);
        // Replaces chatService with one aimed at FriendID, so later quick replies also go to
        // FriendID instead of mHostId.
        chatService = new ChatService(FriendID, TIMConversationType.C2C);
        CustomMessage customMessage = new CustomMessage(UserAction, desc);
        chatService.sendMessage(customMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage result) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    protected void acceptCall() {
        // Accepts with the stored call id, host and call type. The UI only changes when the
        // status-3 event reaches CallEstablish.
        ILiveSDKManager.getInstance().acceptCall(mCallId, mHostId, mCallType, 0, 0);
    }

    protected void rejectCall() {
        // Rejects in the SDK, stops the duration ticker and closes the screen.
        ILiveSDKManager.getInstance().rejectCall(mCallId);
        dateHandler.removeCallbacks(TimerRunnable);
        finish();
        isClickRejectOrEndCall = true;
    }

    protected void endCall() {
        ILiveSDKManager.getInstance().endCall(mCallId);
        // Calls longer than 3 minutes (more than 180000 ms) open the follow screen if the peer is
        // not followed yet; for example, a call of 3:01 (181000 ms) opens it.
        if (timer > 3 * 60 * 1000) {
            if (!OtherUserInfoDB.isFollowFriend(FriendID)) { // 未关注
                HomeIntentManager.navToFollowActivity(FriendID);
            }
        }
        if (dateHandler != null)
            dateHandler.removeCallbacks(TimerRunnable);
        finish();
        isClickRejectOrEndCall = true;
        // Posts CloseCallAudioEvent(true) after finish() so other screens learn that the audio
        // call closed.
        EventBus.getDefault().post(new CloseCallAudioEvent(true));
    }

    private void sendCall() {
        // Dials only once: mCallId of 0 means no call yet, and the returned id is kept. With an
        // empty callNumbers list nothing happens, and only the first number is dialed.
        if ((mCallId == 0) && (callNumbers.size() >= 1)) {
            mCallId = ILiveSDKManager.getInstance().makeCall(m_am, callNumbers.get(0), mCallType, 0, 0);
        }
    }

    @Override
    public void setMode(int isHeadset) {
        Log.i(TAG, "callback = " + isHeadset);
        // A value of 1 turns the speaker off and 0 turns it on. Both loudspeaker icons (in-call
        // and accept view) are updated so they match the new route.
        this.isHeadset = isHeadset;
        if (isHeadset == 1) {// 耳机
            callControl.setSpeaker(false);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, false, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        } else { // 扬声器
            callControl.setSpeaker(true);
            ILiveSDKManager.getInstance().setSpeakerMode(m_am, true, onCallEstablish);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        }
    }

    public void CallEstablish(int id) {
        // Logs the identifiers of the first two AV views before switching into the live-call
        // state.
        KLog.e(TAG, "onCallEstablish->0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());
        if (Build.VERSION.SDK_INT >= 11) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }
        // From here on, setSpeakerMode calls are told that the call is live.
        onCallEstablish = true;

        Log.i(TAG, "Mute the ringtone for waiting");
        callAudioBottomView.showCalledView();
        // The first duration tick runs after 1000 ms. The heartbeat Timer starts only if it is not
        // already running, so a repeated status-3 event does not create a second one.
        dateHandler.postDelayed(TimerRunnable, 1000);
        if (CallTimer == null) {
            startTimer();
        }
    }

    public void onRemoteCallEnd(int id, int error) {
        Log.e("XDBG_END", "onCallEnd->id: " + id + "|" + error);
        WriteLogFileUtil.writeFileToSD(TAG, "onCallEnd->id: " + id + "|" + error);
        // On the dialing side any remote end closes the screen; error 5 first shows the
        // message_calling toast.
        if (isCall == 1) {
            if (error == 5) {
                Toast.makeText(CallAudioActivity.this, getResourceString(R.string.message_calling), Toast.LENGTH_SHORT).show();
            }
            dateHandler.removeCallbacks(TimerRunnable);
            finish();
        }
        // On the receiving side, the screen closes only when a single caller is listed. With more
        // than one, the last entry is removed and the screen stays; with 0 nothing happens.
        if (isCall == 0) {
            int size = MiChatApplication.callUserListBean.size();
            Log.i(TAG, "callUserListBean size = " + size);
            if (size == 1) {
                if (dateHandler != null) {
                    dateHandler.removeCallbacks(TimerRunnable);
                }
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id111111");
                finish();
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->22222222");
            }
            if (size > 1) {
                MiChatApplication.callUserListBean.remove(size - 1);
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->33333333");
            }
        }
    }

    private void sendGiftControl(SendGiftsViewPager sendGiftsViewPager, Context context) {

    }

    /********************* 麦克风切换 耳机／扩音 ********************/
    private SensorManager mSenserManager; // 声明一个传感管理器对象
    public static AudioManager m_am = null; // 音频管理
    private BroadcastReceiver receiver;
    /**
     * Set from the wired-headset check in initView and from each setMode callback.
     */
    private int isHeadset = 0; // 1表示扬声器,0表示耳机

    // 打开通话记时线程
    public void startTimer() {
        // Ticks every 1000 ms, starting 100 ms after the start. Each tick lowers callTimeout, and
        // when it reaches 1 or below, message 3 ends the call. Starting from 45 with no heartbeat,
        // that is the 44th tick, about 43.1 s in.
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callTimeout--;
                if (callTimeout <= 1) {
                    mHandler.sendEmptyMessage(3);
                }
                Log.i(TAG, "Call duration callTimeout = " + callTimeout);
            }
        }, 100, 1000);
    }

    // 关闭通话记时线程
    public void stopTimer() {
        try {
            // Cancelling stops further ticks, and the countdown goes back to 45 so a later
            // startTimer starts with a full window.
            if (CallTimer != null) {
                CallTimer.cancel();
                CallTimer = null;
                /** 恢复计数 */
                callTimeout = CALL_TIMEOUT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 开启MiChat登陆成功检测的定时器
    public void startWaitLoginIMResultTimer() {
        // Cancels any earlier wait first, so only one poll runs and the count starts again from 8.
        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginIMTimeout--;
                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginIMTimeout + " isLoginOk = " + MiChatApplication.isLoginOk);
                // Polls once a second from 100 ms on. If login has succeeded while time remains,
                // it dials through message 5; for example, login done at 3.5 s is seen on the tick
                // at 4.1 s, with 3 left.
                if (waitLoginIMTimeout > 0 && MiChatApplication.isLoginOk) {
                    mHandler.sendEmptyMessage(5);
                    stopWaitLoginIMResultTimer();
                }
                // After 8 ticks without login the poll stops and message 6 shows the network-error
                // dialog.
                if (waitLoginIMTimeout <= 0) {
                    stopWaitLoginIMResultTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }

    /**
     * 错误提示弹窗，关闭后结束通话
     */
    void callErrorTips(Context context, String title, String msg) {
        // The single button dismisses the dialog and then ends the call, so the error always leads
        // to hang-up.
        new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, msg, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
            }
        }).setTitle(title).setSubTitle(msg).show();
    }

    // 关闭检测用户是否登陆成功的定时器
    public void stopWaitLoginIMResultTimer() {
        try {
            // Resets the counter to 8 only when a timer existed. A null timer leaves the count as
            // it is.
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
     * 增加礼物动画，并显示
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation data) {
        // Sets the gift bitmap, and a type 1 callback from the animation removes the overlay when
        // it is done.
        chatGiftAnimation.setGiftResource(data.getBitmap());
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int type, Object data) {
                if (type == 1) {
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
        // A View can have only one parent; addView would throw IllegalStateException if the
        // animation were still attached from an earlier gift, so it is detached first.
        removeGiftAnimationView();
        // Added as a full-screen overlay on top of the content view, then started. The start is
        // also posted to the view's queue so it runs again after layout.
        addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);
    }

    private void removeGiftAnimationView() {
        // Only removes the view when it is attached to a ViewGroup; a detached or null animation
        // is left alone.
        if (chatGiftAnimation != null && chatGiftAnimation.getParent() instanceof ViewGroup) {
            ((ViewGroup) chatGiftAnimation.getParent()).removeView(chatGiftAnimation);
        }
    }

    /**
     * Created in initView for mHostId; sendCustomAudioMsg can later point it at FriendID.
     */
    private ChatService chatService;

    private void addLogMessage(String log) {
    }
}
