package com.quatetia.ui.login;

import static com.quatetia.QuatetiaFlow.nextStarted;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.login.activity.EditInfoActivity;
import com.quatetia.ui.login.activity.LoginActivity;
import com.quatetia.ui.main.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: WeChat and QQ login: a known account enters the app, an unknown one goes to sign-up with its
 * third-party profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * WeChat hands its auth answer (the code standing for one WeChat user) to the app's entry screen,
     * as the WeChat app does: through the SDK's message channel, with WeChat's token.
     */
    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    private static String opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getStringExtra(EditInfoActivity.OPENID);
    }

    @Test
    public void knownAccountsEnterAndUnknownOnesSignUp() throws Exception {
        backend = TestSupport.startBackend();
        WXEntryActivity.Companion.setWX_API("http://" + backend.host());
        Accounts.Account known = backend.accounts.add("200001", "pw");
        backend.accounts.linkThird("WX", "wx-knowncode", known);
        backend.accounts.linkThird("QQ", "qq-known", known);
        LoginActivity login = QuatetiaFlow.agreeAndLogin();

        weChatAnswers("newcode");
        idleUntil(() -> nextStarted() != null, "WeChat login of a new user");
        assertEquals(EditInfoActivity.class.getName() + " wx-newcode", opened());
        weChatAnswers("knowncode");
        idleUntil(() -> nextStarted() != null, "WeChat login of a known user");
        assertEquals(MainActivity.class.getName() + " null", opened());

        Tencent.setSignedInAccountForTest("qq-new", "qq-token", "QQ用户", "");
        login.findViewById(R.id.imgQQ).performClick();
        idleUntil(() -> nextStarted() != null, "QQ login of a new user");
        assertEquals(EditInfoActivity.class.getName() + " qq-new", opened());
        Tencent.setSignedInAccountForTest("qq-known", "qq-token", "QQ用户", "");
        login.findViewById(R.id.imgQQ).performClick();
        idleUntil(() -> nextStarted() != null, "QQ login of a known user");
        assertEquals(MainActivity.class.getName() + " null", opened());
    }
}
