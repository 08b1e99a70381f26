/*
 * Checks three third-party routes on the login screen against a local backend: WeChat for a new
 * user, QQ for an account already linked, and one-key login, which only falls back to the code
 * login fragment. agreedLogin starts the backend, points WXEntryActivity's API address at it,
 * opens the login screen and checks the agreement box. Each test must call it first, which is also
 * what sets the backend field that stop() relies on. TestSupport and Tencent's test hooks supply
 * the answers the third-party SDKs would give.
 */
package com.yy.mobao.login;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import com.tencent.tauth.Tencent;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.login.ui.activity.LoginActivity;
import com.yy.mobao.new_login.ui.fragment.CodeLoginFragment;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: WeChat and QQ login through their stand-ins (a new WeChat user chooses a sex and is signed up,
 * a known QQ account enters); one-key login says it is not available and offers the code login.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
        UserService.userOldID = "";
        UserService.oldPwd = "";
    }


    private LoginActivity agreedLogin() throws Exception {
        backend = MobaoFlow.backend();
        // WeChat code exchanges are sent to this host, so they reach the local backend.
        WXEntryActivity.Companion.setWX_API("http://" + backend.host());
        LoginActivity login = MobaoFlow.loginScreen();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        return login;
    }

    private static void assertSplashStarted(String what) throws InterruptedException {
        assertEquals(SplashActivity.class.getName(), MobaoFlow.nextStarted(what).getComponent().getClassName());
    }

    @Test
    public void newWeChatUserChoosesSexAndSignsUp() throws Exception {
        LoginActivity login = agreedLogin();

        // The dialog shown before the WeChat answer is remembered so the wait below only accepts a
        // newer, showing dialog as the sex choice.
        Dialog before = ShadowDialog.getLatestDialog();
        // Delivers the code newcode; the account is later looked up under the third-party id
        // wx-newcode.
        TestSupport.weChatAnswers("newcode");
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(),
                "the sex choice");
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        // Choosing girl here is what the final check expects as sex "2".
        sexDialog.findViewById(R.id.quick_login_girl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sexDialog.findViewById(R.id.rb_commit).performClick();

        assertSplashStarted("the splash after WeChat sign-up");
        Accounts.Account account = backend.accounts.byThird("WX", "wx-newcode");
        assertNotNull("the WeChat user's account", account);
        assertEquals("2", account.sex);
    }

    @Test
    public void knownQqUserEnters() throws Exception {
        LoginActivity login = agreedLogin();
        Accounts.Account known = backend.accounts.create("pw-qq");
        known.nickname = "QQ用户";
        known.sex = "1";
        backend.accounts.linkThird("QQ", "qq-known", known);
        // The QQ sign-in reports the same id that was linked just above, so the login resolves to
        // the known account.
        Tencent.setSignedInAccountForTest("qq-known", "qq-token", "QQ用户", "");

        login.findViewById(R.id.login_qq).performClick();

        assertSplashStarted("the splash after QQ login");
        // UserService.userOldID holding the known user's id shows the existing account was used,
        // with no sign-up.
        assertEquals(known.userid, UserService.userOldID);
    }

    @Test
    public void oneKeyLoginIsUnavailableAndOffersTheCodeLogin() throws Exception {
        LoginActivity login = agreedLogin();

        // One-key login answers with a toast and adds the code login fragment instead.
        login.findViewById(R.id.quick_login_by_one_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.one_key_unavailable), ShadowToast.getTextOfLatestToast());
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag(CodeLoginFragment.TAG));
    }
}
