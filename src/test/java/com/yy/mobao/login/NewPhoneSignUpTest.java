/*
 * Walks a brand-new phone number from the login screen to home: the agreement guard, the SMS login
 * with a deliberately wrong code and then the one the SMS SDK recorded, the sex dialog, the random
 * nickname on the sign-up fragment, and registration. Each screen change is checked through the
 * next started intent and then opened with MobaoFlow.open, so control passes from activity to
 * activity as on a device. The last checks read the account the backend linked to the phone and
 * compare its nickname and sex with what the screens chose. The static UserService fields are
 * cleared after the test.
 */
package com.yy.mobao.login;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.login.ui.activity.ChooseSexActivity;
import com.yy.mobao.login.ui.activity.LoginActivity;
import com.yy.mobao.login.ui.activity.SMSLoginActivity;
import com.yy.mobao.new_login.ui.fragment.RegisterFragment;
import com.yy.mobao.personal.service.UserService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;
import cn.smssdk.SMSSDK;

/**
 * Job: a new device: the login screen, where the unchecked agreement box stops login with its hint;
 * the SMS login with a wrong code, then the right one; a new number chooses its sex, takes a random
 * nickname on the sign-up page, is registered with its phone and reaches the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPhoneSignUpTest {
    private static final String PHONE = "13800138000";
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
        UserService.userOldID = "";
        UserService.oldPwd = "";
    }

    /**
     * Runs the tasks already queued on the main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newNumberChoosesSexRegistersAndReachesHome() throws Exception {
        backend = MobaoFlow.backend();
        LoginActivity login = MobaoFlow.loginScreen();

        // While the box is unchecked this view takes the tap and shows the agreement hint;
        // checking the box hides it, as the next assertion checks.
        login.findViewById(R.id.uncheck_view).performClick();
        assertEquals("请先同意注册相关协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals(View.GONE, login.findViewById(R.id.uncheck_view).getVisibility());
        login.findViewById(R.id.login_by_sms).performClick();
        Intent next = MobaoFlow.nextStarted("the SMS login");
        assertEquals(SMSLoginActivity.class.getName(), next.getComponent().getClassName());
        SMSLoginActivity sms = MobaoFlow.open(SMSLoginActivity.class, next);

        ((EditText) sms.findViewById(R.id.login_input_phone_et)).setText(PHONE);
        sms.findViewById(R.id.login_request_code_btn).performClick();
        idle();
        // Keeps the first run of four digits after any leading non-digits of the last SMS text;
        // for a text such as "code 4821, valid 5 minutes" the replacement leaves 4821.
        String sent = SMSSDK.lastSmsForTest(PHONE).replaceAll("\\D*(\\d{4}).*", "$1");
        EditText code = sms.findViewById(R.id.login_input_code_et);
        // Picks a code that always differs from the real one: 1111 when the sent code is 0000,
        // otherwise 0000.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        sms.findViewById(R.id.login_commit_btn).performClick();
        // Waiting for the wrong code's hint makes sure the rejection has finished before the right
        // code is typed.
        idleUntil(() -> "验证码过期！".equals(ShadowToast.getTextOfLatestToast()), "the wrong code's hint");
        code.setText(sent);
        sms.findViewById(R.id.login_commit_btn).performClick();
        next = MobaoFlow.nextStarted("the sex choice");
        assertEquals(ChooseSexActivity.class.getName(), next.getComponent().getClassName());
        ChooseSexActivity choose = MobaoFlow.open(ChooseSexActivity.class, next);

        // The sex choice is shown as a dialog over ChooseSexActivity, so it is taken as the latest
        // dialog shown.
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        // Choosing man here is what the final check expects as sex "1".
        sexDialog.findViewById(R.id.quick_login_man).performClick();
        idle();
        sexDialog.findViewById(R.id.rb_commit).performClick();
        idle();
        RegisterFragment register = (RegisterFragment) choose.getSupportFragmentManager().findFragmentByTag(RegisterFragment.TAG);
        assertNotNull("the sign-up page", register);
        // The random button fills the nickname field; the filled text is kept to compare with the
        // stored account.
        register.getView().findViewById(R.id.random_iv).performClick();
        idle();
        String nickname = ((EditText) register.getView().findViewById(R.id.nick_edit)).getText().toString();
        assertFalse(nickname.isEmpty());
        register.getView().findViewById(R.id.register_tv).performClick();
        next = MobaoFlow.nextStarted("the splash after sign-up");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity splash = MobaoFlow.open(SplashActivity.class, next);
        MobaoFlow.refuseLocation(splash);
        assertEquals("com.yy.mobao.home.ui.activity.HomeActivity2",
                MobaoFlow.nextStarted("the home screen").getComponent().getClassName());
        // The phone lookup must find an account, showing that registration linked the number.
        Accounts.Account account = backend.accounts.byPhone(PHONE);
        assertNotNull("the account linked to the phone", account);
        assertEquals(nickname, account.nickname);
        assertEquals("1", account.sex);
    }
}
