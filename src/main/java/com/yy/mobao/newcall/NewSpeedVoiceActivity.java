package com.yy.mobao.newcall;

import android.view.View;
import android.widget.TextView;

import com.yy.mobao.R;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.speed_call.entity.SpeedInfo;

/**
 * Incoming speed-match voice call (custom message ext "4"). It runs as the one-to-one voice call
 * does, and also shows the free period and the price per minute that follows it.
 */
public class NewSpeedVoiceActivity extends VoiceActivity {
    TextView tvLast;
    TextView tvLastContent;
    TextView tv_free;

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
}
