/*
 * Handles the receiving man's side of a speed-match voice call on top of VoiceActivity. Answering
 * goes through the base class first and then calls acceptTime(""), which, when call time remains,
 * starts a one-second countdown over the free period. When the countdown ends it hides the price
 * rows and calls acceptTime("get_time") to start paid time. If the server reports no call time
 * left, the call is ended with a Call_End signal and the quick-pay offer is shown. The timer is
 * the only state these steps share, and onDestroy cancels it.
 */
package com.yy.mobao.newcall;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.entity.SpeedAccept;
import com.yy.mobao.speed_call.entity.SpeedInfo;
import com.yy.mobao.utils.SendGiftUtil;
import com.yy.mobao.utils.ToastUtil;

/**
 * Incoming speed-match voice call (custom message ext "4"). It runs as the one-to-one voice call
 * does, and also shows the free period and the price per minute that follows it; as
 * NewSpeedVideoActivity, answering accepts the speed call's time and the free period's end asks for
 * the paid time ("get_time").
 */
public class NewSpeedVoiceActivity extends VoiceActivity {
    TextView tvLast;
    TextView tvLastContent;
    TextView tv_free;
    /**
     * Null until the free countdown starts after a successful answer; onDestroy tests it for that
     * reason.
     */
    private RxTimer freeTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice_speed_new;
    }

    @Override
    protected void initView() {
        super.initView();
        if (isFinishing()) {
            return;
        }
        // Shows the free seconds before the price reply arrives, so the user sees them even when
        // that request fails.
        tv_free.setText("前" + UserLoginHelper.getSpeedFreeTime() + "秒免费");
        tv_free.setVisibility(View.VISIBLE);
        UserService.getInstance().getSpeedInfo("4", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo info) {
                if (info.getErrno() == 0 && !isFinishing()) {
                    tvLast.setVisibility(View.VISIBLE);
                    tvLastContent.setVisibility(View.VISIBLE);
                    tvLastContent.setText("倒计时结束后男生开始计费" + info.getData().getPrice() + "金币/分钟");
                }
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }

    @Override
    public void onViewClicked(View view) {
        // The base class handles the answer click first, and only then is the speed time
        // requested.
        super.onViewClicked(view);
        if (view.getId() == R.id.voice_answer) {
            acceptTime("");
        }
    }

    /** Counts the free seconds down in tvLast; at their end the paid time is asked for. */
    private void startFreeTimer() {
        // getSpeedFreeTime must be a decimal string, or parseInt throws here.
        int free = Integer.parseInt(UserLoginHelper.getSpeedFreeTime());
        freeTimer = new RxTimer();
        // Worked example for free = 30: a tick numbered n shows 29 - n, and the tick where n + 1
        // reaches 30 shows 0, stops the timer, hides the rows and asks for paid time; with free 0
        // or less the first tick already ends it.
        freeTimer.interval(1000, number -> {
            tvLast.setText(String.valueOf(free - number - 1));
            if (number + 1 >= free) {
                freeTimer.cancel();
                tvLast.setVisibility(View.GONE);
                tvLastContent.setVisibility(View.GONE);
                acceptTime("get_time");
            }
        });
    }

    /**
     * As NewSpeedVideoActivity's: "" on answering starts the free seconds, "get_time" pays a minute;
     * no call time left, or errno -5, ends the call and opens the quick pay.
     */
    private void acceptTime(String time) {
        UserService.getInstance().acceptSpeed(time, userid, "4", new ReqCallback<SpeedAccept>() {
            @Override
            public void onSuccess(SpeedAccept accept) {
                // call_time is parsed from a string and must be numeric; 1 or more means time
                // remains, and only the answer call ("") then starts the free countdown, while a
                // successful "get_time" changes nothing on screen.
                if (accept.getErrno() == 0 && Integer.parseInt(accept.getData().getCall_time()) >= 1) {
                    if (time.isEmpty() && !isFinishing()) {
                        startFreeTimer();
                    }
                } else if (accept.getErrno() == 0 || accept.getErrno() == -5) {
                    // Order matters: the bean is marked Call_End and the screen updated before the
                    // bean is reused as the outgoing signal.
                    bean.setStatus(MiChatApplication.Call_End);
                    setStatus();
                    // ext and AVRoomID are set so that the receiver reads the JSON as a
                    // "CallNotification" with a text room id, as MessageIncome expects.
                    bean.setExt("CallNotification");
                    bean.setAVRoomID(bean.getRoom_id() + "");
                    ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), NewSpeedVoiceActivity.this, MiChatApplication.VOICE, new Gson().toJson(bean), MiChatApplication.VOICE, NewSpeedVoiceActivity.this);
                    // The room is left after the end signal is sent, and the quick-pay data from
                    // the same reply is shown afterwards.
                    exitRoom();
                    new SendGiftUtil().analysisGiftData(NewSpeedVoiceActivity.this, accept.getData().getQuick_pay(), 0);
                } else {
                    ToastUtil.showShortToastCenter(accept.getContent());
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // A request failure only shows its message; the call and any running timer go on.
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the base teardown so that no tick touches the views or sends "get_time"
        // after the screen is gone.
        if (freeTimer != null) {
            freeTimer.cancel();
        }
        super.onDestroy();
    }
}
