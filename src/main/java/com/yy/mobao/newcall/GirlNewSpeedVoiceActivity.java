/*
 * Runs the woman's side of a speed-match voice call on top of VoiceActivity. After the base setup
 * it sends the invitation from the "value" extra, shows the free seconds at once, and fills in the
 * per-minute earnings once the speed voice price arrives. Its own layout buttons are passed to the
 * base class as the base buttons they stand for, so hang-up, speaker and mute logic lives in one
 * place.
 */
package com.yy.mobao.newcall;

import android.view.View;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.entity.SpeedInfo;

/**
 * Speed-match voice call placed by the woman (ChatUilt.setCall type "4", extras number=0 and the
 * ChatSysBean JSON as value). ChatUilt sends nothing for this type, so the screen sends the
 * invitation itself (ext "4", which rings on the man's NewSpeedVoiceActivity) and then runs as the
 * caller's voice call. tv_out and tv_mute are the speaker and mute; tv_exit cancels and leaves.
 */
public class GirlNewSpeedVoiceActivity extends VoiceActivity {
    TextView tv_exit;
    TextView tv_out;
    TextView tv_mute;
    TextView tv_free_text;
    TextView tv_free;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voice_speed_girl;
    }

    @Override
    protected void initView() {
        super.initView();
        // Stops here when the base setup has closed the screen, so no invitation is sent for a
        // call that is not shown.
        if (isFinishing()) {
            return;
        }
        ChatUilt.setMsgCustom(ChatUilt.setTIM(userid), this, MiChatApplication.SPEEDVOICE,
                getIntent().getStringExtra("value"), MiChatApplication.SPEEDVOICE, this);
        // Set before the price request, so the free period shows even when that request fails.
        tv_free.setText("前" + UserLoginHelper.getSpeedFreeTime() + "秒免费");
        // "4" is the speed voice type, the code ChatUilt.setCall uses for this screen.
        UserService.getInstance().getSpeedInfo("4", new ReqCallback<SpeedInfo>() {
            @Override
            public void onSuccess(SpeedInfo info) {
                // Checked because the reply may arrive after the screen has closed; on a non-zero
                // errno the text keeps its layout value.
                if (info.getErrno() == 0 && !isFinishing()) {
                    tv_free_text.setText("倒计时结束后开始收益" + info.getData().getPrice() + "金币/分钟");
                }
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }

    @Override
    public void onViewClicked(View view) {
        // Maps each button to a base-class view so that VoiceActivity's switch on its own ids does
        // the work; any other view is passed on as it is.
        switch (view.getId()) {
            case R.id.tv_exit:
                super.onViewClicked(voiceHangupOne);
                break;
            case R.id.tv_out:
                super.onViewClicked(voiceHands);
                break;
            case R.id.tv_mute:
                super.onViewClicked(voiceMute);
                break;
            default:
                super.onViewClicked(view);
                break;
        }
    }
}
