/*
 * Starts a backend and walks the login screen through its refusals, reading each one from the
 * latest toast. Phone login without the agreement ticked opens no phone dialog. The dialog refuses
 * a code request without a number and a login without a code. A wrong code is refused by the
 * server and no next screen opens. A refused account shows the server's own text.
 */
package com.quatetia.ui.login;

import static com.quatetia.QuatetiaFlow.nextStarted;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.startSplash;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quatetia.ui.login.activity.LoginActivity;
import com.quatetia.ui.login.fragment.PhoneLoginFragment;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The mistakes login checks: the agreement not ticked, an empty phone or code, a wrong code, an account the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class LoginMistakesTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void loginRefusesMissingAgreementEmptyFieldsAndAWrongCode() throws Exception {
        backend = TestSupport.startBackend();
        // Cancelling on the splash screen leads to the login activity.
        startSplash().findViewById(R.id.tvCancel).performClick();
        LoginActivity login = openNext();

        login.findViewById(R.id.tvPhoneLogin).performClick();
        assertEquals("请先同意下方的协议~", ShadowToast.getTextOfLatestToast());
        // The tag lookup proves that no phone dialog was added.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("PHONE_LOGIN"));

        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.tvPhoneLogin).performClick();
        // Runs the dialog's show transaction so the fragment and its view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        PhoneLoginFragment dialog = (PhoneLoginFragment) login.getSupportFragmentManager().findFragmentByTag("PHONE_LOGIN");
        dialog.getView().findViewById(R.id.tvGetCode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getView().findViewById(R.id.etPhone)).setText(PhoneLoginTest.PHONE);
        dialog.getView().findViewById(R.id.btnLogin).performClick();
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.getView().findViewById(R.id.etCode)).setText("12");
        dialog.getView().findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), "the server's answer");
        // No activity has started: a wrong code must not lead on to sign-up.
        assertNull("no sign-up for a wrong code", nextStarted());

        // a known number whose account the server refuses with no data: the server's text shows
        backend.accounts.linkPhone(PhoneLoginTest.PHONE, backend.accounts.add("300001", "pw"));
        backend.route("/user/get_userid.php", r -> BackendServer.result(-1, "账号已停用", null));
        PhoneLoginTest.phoneLogin(login, null);
        idleUntil(() -> "账号已停用".equals(ShadowToast.getTextOfLatestToast()), "the refusal's text");
    }
}
