/*
 * Checks WeChat and QQ login, both for one account linked to both services and for openids no
 * account knows. The WeChat entry is pointed at the local backend, and each login is driven by the
 * test hooks of the two SDKs. opened reports the next started activity together with its OPENID
 * extra. A new openid must reach EditInfoActivity carrying that openid; a linked one must reach
 * MainActivity with no extra.
 */
package com.quatetia.ui.login;

import static com.quatetia.QuatetiaFlow.nextStarted;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.login.activity.EditInfoActivity;
import com.quatetia.ui.login.activity.LoginActivity;
import com.quatetia.ui.main.MainActivity;
import com.tencent.tauth.Tencent;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    private static String opened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result reads "null" when no OPENID extra was put, which is how the known-user cases
        // are told apart. Taking the intent also removes it from the recorded starts, so the next
        // wait needs a new start.
        return intent.getComponent().getClassName() + " " + intent.getStringExtra(EditInfoActivity.OPENID);
    }

    @Test
    public void knownAccountsEnterAndUnknownOnesSignUp() throws Exception {
        backend = TestSupport.startBackend();
        WXEntryActivity.Companion.setWX_API("http://" + backend.host());
        Accounts.Account known = backend.accounts.add("200001", "pw");
        // The WeChat link is stored as "wx-" plus the code the app receives, so answering
        // "knowncode" resolves to this account and "newcode" to none.
        backend.accounts.linkThird("WX", "wx-knowncode", known);
        backend.accounts.linkThird("QQ", "qq-known", known);
        LoginActivity login = QuatetiaFlow.agreeAndLogin();

        TestSupport.weChatAnswers("newcode");
        idleUntil(() -> nextStarted() != null, "WeChat login of a new user");
        assertEquals(EditInfoActivity.class.getName() + " wx-newcode", opened());
        TestSupport.weChatAnswers("knowncode");
        idleUntil(() -> nextStarted() != null, "WeChat login of a known user");
        assertEquals(MainActivity.class.getName() + " null", opened());

        // QQ is faked through the signed-in account the SDK reports. Its first value is the openid
        // matched against the linked "qq-known".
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
