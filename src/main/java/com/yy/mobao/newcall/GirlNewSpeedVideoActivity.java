/*
 * Runs the woman's side of a speed-match video call on top of VideoActivity's call logic. After
 * the base setup it sends the invitation message from the intent's "value" extra, then asks the
 * server for the speed video price and shows it on the strip. The back-home button reuses the base
 * cancel action, leaves the speed match on the server, and replaces the screen with the home
 * screen. Every other click goes to the base class unchanged.
 */
package com.yy.mobao.newcall;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.douyin.entity.SResult;
import com.yy.mobao.home.HomeIntentManager;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.entity.SpeedInfo;

/**
 * Speed-match video call placed by the woman (ChatUilt.setCall type "3", extras number=0 and the
 * ChatSysBean JSON as value). ChatUilt sends nothing for this type, so the screen sends the
 * invitation itself (ext "3", which rings on the man's NewSpeedVideoActivity) and then runs as the
 * caller's video call, with the speed strip (cl_speed) showing the price.
 * tv_back_home cancels the call, leaves the speed match and goes to the home screen.
 */
public class GirlNewSpeedVideoActivity extends VideoActivity {
    TextView tv_nums;
    ConstraintLayout clSpeed;
    TextView tv_back_home;
    TextView tvLast;
    TextView tvLastContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_speed_girl;
    }

    @Override
    protected void initView() {
        super.initView();
        // If the base setup has already finished the screen, nothing is sent or requested, so no
        // invitation goes out for a call that is never shown.
        if (isFinishing()) {
            return;
        }
        // Sends the ChatSysBean JSON from the "value" extra unchanged to the peer's IM
        // conversation; SPEEDVIDEO serves as both the message type and its ext.
        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.SPEEDVIDEO,
                getIntent().getStringExtra("value"), MiChatApplication.SPEEDVIDEO, this);
        // "3" is the speed video type, the same code ChatUilt.setCall uses for this screen.
        UserService.getInstance().getSpeedInfo("3", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo info) {
                // The reply comes back asynchronously, so it checks isFinishing before touching
                // the views; any non-zero errno leaves the price rows hidden.
                if (info.getErrno() == 0 && !isFinishing()) {
                    tvLast.setVisibility(View.VISIBLE);
                    tvLastContent.setVisibility(View.VISIBLE);
                    tvLastContent.setText("倒计时结束后开始收益" + info.getData().getPrice() + "金币/分钟");
                }
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_back_home) {
            // Passing videoBtn6 runs the base class's handling for that button, which cancels the
            // call before the speed match is left.
            super.onViewClicked(videoBtn6);
            // Back home leaves the speed match (boy_stop, which also ends the pair), as
            // GirlSpeedAudioActivity's back home does.
            UserService.getInstance().boyStop(new ReqCallback<SResult>() {
                @Override
                public void onSuccess(SResult result) {
                }

                @Override
                public void onFail(int errCode, String message) {
                }
            }, "3", "in_activity");
            // Home is opened before finish, so closing this screen lands on the home screen rather
            // than on whatever started the call.
            HomeIntentManager.navToHomeActivity(this, 0);
            finish();
            // Returns so the base class does not handle the back-home click a second time.
            return;
        }
        super.onViewClicked(view);
    }
}
