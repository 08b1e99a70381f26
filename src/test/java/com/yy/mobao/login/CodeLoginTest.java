/*
 * Logs a number the backend already knows in through the code login fragment, checking first that
 * sending a code is refused until the agreement box is checked. The account and its phone link are
 * made directly in the backend before the login screen opens. After login the test follows the
 * started intents from splash to home and finally asks the backend which account the test device
 * is bound to. stop() also resets two static UserService fields, since statics outlive a test in
 * the same JVM.
 */
package com.yy.mobao.login;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.login.ui.activity.LoginActivity;
import com.yy.mobao.new_login.ui.fragment.CodeLoginFragment;
import com.yy.mobao.personal.service.UserService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;
import backend.SmsCode;

/**
 * Job: a known number logs straight in through the code login page with the code the server sent,
 * reaches the home screen, and the device is bound to its account. No code is sent before the
 * agreement box is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {
    private static final String PHONE = "13900139000";
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
        UserService.userOldID = "";
        UserService.oldPwd = "";
    }

    @Test
    public void knownNumberLogsStraightIn() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account known = backend.accounts.create("pw-known");
        known.nickname = "老用户";
        known.sex = "1";
        // Linking before the screen opens makes the number known, so the code login leads straight
        // to the splash with no sex choice or sign-up.
        backend.accounts.linkPhone(PHONE, known);
        LoginActivity login = MobaoFlow.loginScreen();

        login.findViewById(R.id.login_quick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CodeLoginFragment codeLogin = (CodeLoginFragment) login.getSupportFragmentManager().findFragmentByTag(CodeLoginFragment.TAG);
        assertNotNull("the code login page", codeLogin);
        View page = codeLogin.getView();
        ((EditText) page.findViewById(R.id.phone_edit)).setText(PHONE);
        View send = page.findViewById(R.id.send_tv);
        // The first tap is dispatched as a down and an up touch at the button's centre in window
        // coordinates through the decor view, so it takes the full touch path instead of calling
        // the click handler directly.
        int[] at = new int[2];
        send.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            login.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + send.getWidth() / 2f, at[1] + send.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unchecked agreement: no code", "请先同意注册相关协议", ShadowToast.getTextOfLatestToast());
        // The refused tap must not disable the send button.
        assertTrue(send.isEnabled());
        ((CheckBox) page.findViewById(R.id.checkbox)).setChecked(true);
        page.findViewById(R.id.send_tv).performClick();
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), "the code sent");
        assertTrue("a code can be asked for again", send.isEnabled());
        ((EditText) page.findViewById(R.id.code_edit)).setText(SmsCode.code(PHONE));
        page.findViewById(R.id.login_tv).performClick();
        Intent next = MobaoFlow.nextStarted("the splash after login");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity splash = MobaoFlow.open(SplashActivity.class, next);
        // Refusing the location prompt lets the splash move on to the home screen.
        MobaoFlow.refuseLocation(splash);
        assertEquals("com.yy.mobao.home.ui.activity.HomeActivity2",
                MobaoFlow.nextStarted("the home screen").getComponent().getClassName());
        // Same instance, not merely equal: the device was bound to the pre-made account instead of
        // a newly created one.
        assertSame(known, backend.accounts.byDevice(MobaoFlow.DEVICE));
    }
}
