/*
 * Runs the three account bindings from the settings screen with a logged-in man. WeChat binds
 * through the login code the test answers with, QQ through a test-signed-in account, and the phone
 * through the bind dialog and the code the backend issued. Each button turns disabled once bound,
 * and the backend then finds the same account by that third-party id or phone. Last, the
 * agreement, privacy and SDK rows are checked to open WebActivity with their HttpApi pages.
 */
package com.yy.mobao.personal;

import static com.yy.mobao.TestSupport.idleUntil;
import static com.yy.mobao.personal.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.tauth.Tencent;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.common.activity.WebActivity;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.personal.ui.activity.SystemSettingActivity2;
import com.yy.mobao.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import backend.BackendServer;
import backend.SmsCode;

/**
 * Job: the settings bind WeChat, QQ and a phone through their stand-ins (each then logs in to the
 * account); the agreement, privacy and SDK rows open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void bindWeChatQqAndPhoneAndOpenThePages() throws Exception {
        backend = MobaoFlow.backend();
        // The WeChat API base is pointed at the test backend, so the code exchange after the
        // answer below reaches it.
        WXEntryActivity.Companion.setWX_API("http://" + backend.host());
        Accounts.Account me = backend.accounts.create("pw-me");
        me.nickname = "Me";
        me.sex = "1";
        backend.accounts.linkDevice(MobaoFlow.DEVICE, me);
        SystemSettingActivity2 settings = settings(launchToHome());
        Button wx = settings.findViewById(R.id.setuserinfo_wx_btn);
        Button qq = settings.findViewById(R.id.setuserinfo_qq_btn);
        Button phone = settings.findViewById(R.id.setuserinfo_phone_btn);

        wx.performClick();
        TestSupport.weChatAnswers("bindcode");
        idleUntil(() -> !wx.isEnabled(), "WeChat bound");
        // The answered code "bindcode" becomes the third-party id "wx-bindcode" on the backend.
        assertSame(me, backend.accounts.byThird("WX", "wx-bindcode"));

        Tencent.setSignedInAccountForTest("qq-me", "qq-token", "Me", "");
        qq.performClick();
        idleUntil(() -> !qq.isEnabled(), "QQ bound");
        assertSame(me, backend.accounts.byThird("QQ", "qq-me"));

        Dialog dialog = dialogAfter(phone::performClick);
        ((EditText) dialog.findViewById(R.id.bind_phone_edit)).setText("13800138000");
        dialog.findViewById(R.id.bind_send_code).performClick();
        ((EditText) dialog.findViewById(R.id.bind_code_edit)).setText(SmsCode.code("13800138000"));
        clickPositive(dialog);
        idleUntil(() -> !phone.isEnabled(), "the phone bound");
        assertSame(me, backend.accounts.byPhone("13800138000"));

        int[] rows = {R.id.stv_agreement, R.id.stv_privacy, R.id.stv_sdk_explain};
        String[] pages = {HttpApi.USER_INTRODUCTION, HttpApi.USER_POLICY, HttpApi.USE_SDK};
        // rows and pages are paired by index; each tap is checked against the next WebActivity
        // started.
        for (int i = 0; i < rows.length; i++) {
            tap(settings.findViewById(rows[i]));
            assertEquals(pages[i], started(WebActivity.class).getStringExtra(WebActivity.URI));
        }
    }
}
