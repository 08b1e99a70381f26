/*
 * Takes one phone number through the whole first-login path and then back in again. phoneLogin
 * opens the phone dialog, asks for a code and types the one found in the test SMS. The first login
 * starts EditInfoActivity, whose steps are walked with step, which fails while a step fragment is
 * hidden, and pickInLatestDialog, which confirms the pickers. After the nickname and avatar are
 * checked on the backend and the last step enters the app, the session id is cleared. The same
 * number then logs in again and must go straight to MainActivity with the same user id.
 */
package com.quatetia.ui.login;

import static com.quatetia.QuatetiaFlow.nextStarted;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quatetia.QuatetiaFlow;
import com.quatetia.commom.UserSession;
import com.quatetia.ui.login.activity.EditInfoActivity;
import com.quatetia.ui.login.activity.LoginActivity;
import com.quatetia.ui.login.fragment.Edit1Fragment;
import com.quatetia.ui.login.fragment.Edit2Fragment;
import com.quatetia.ui.login.fragment.Edit3Fragment;
import com.quatetia.ui.login.fragment.PhoneLoginFragment;
import com.quatetia.ui.main.MainActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.BackendServer;
import cn.smssdk.SMSSDK;

/**
 * Job: a new phone number logs in with its SMS code, runs the sign-up wizard (sex, nickname,
 * birthday, city, avatar, register) and enters the app; the same number then logs in straight to
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * Also used by LoginMistakesTest for its phone field.
     */
    static final String PHONE = "13800138000";
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /** Opens the phone login, asks for the code, types the code the SMS brought (or the given one) and logs in. */
    static void phoneLogin(LoginActivity login, String code) {
        // Idling after the tap lets the dialog fragment be added, so the tag lookup can find it.
        login.findViewById(R.id.tvPhoneLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhoneLoginFragment dialog = (PhoneLoginFragment) login.getSupportFragmentManager().findFragmentByTag("PHONE_LOGIN");
        assertNotNull("phone login dialog", dialog);
        ((EditText) dialog.getView().findViewById(R.id.etPhone)).setText(PHONE);
        dialog.getView().findViewById(R.id.tvGetCode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String sms = SMSSDK.lastSmsForTest(PHONE);
        // Keeps only the first run of four digits after the message's leading non-digits; for
        // example, "code 4821, valid" becomes "4821". A digit before the code would stay in front
        // of it, and with no such run the whole message is kept.
        String sent = sms.replaceAll("\\D*(\\d{4}).*", "$1");
        ((EditText) dialog.getView().findViewById(R.id.etCode)).setText(code == null ? sent : code);
        dialog.getView().findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Returns the first fragment of the given type known to the activity's fragment manager,
     * hidden ones included, and fails the test if there is none.
     */
    private static Fragment fragment(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of a sign-up step, which must be the one showing. */
    private static View step(AppCompatActivity activity, Class<? extends Fragment> type) {
        Fragment f = fragment(activity, type);
        // The latest toast is added to the message, so a step that did not advance shows what the
        // app last said, such as a validation message.
        assertFalse(type.getSimpleName() + " is showing (last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", f.isHidden());
        return f.getView();
    }

    /**
     * Confirms the most recent dialog with its positive button, then idles so the choice reaches
     * its field.
     */
    private static void pickInLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newNumberSignsUpThenLogsInAsOldUser() throws Exception {
        backend = TestSupport.startBackend();
        LoginActivity login = QuatetiaFlow.agreeAndLogin();

        phoneLogin(login, null);
        idleUntil(() -> EditInfoActivity.class.getName().equals(nextStarted()), "the sign-up wizard");
        EditInfoActivity wizard = openNext();

        View step1 = step(wizard, Edit1Fragment.class);
        // imgLeft is tapped as the wizard's first choice, before the name, birthday and city.
        step1.findViewById(R.id.imgLeft).performClick();
        ((EditText) step1.findViewById(R.id.etName)).setText("小明");
        step1.findViewById(R.id.tvBirthday).performClick();
        pickInLatestDialog();
        TextView city = step1.findViewById(R.id.tvLocation);
        // Opening the city picker and confirming repeats until the field shows text, so a pass
        // that picks nothing is simply tried again.
        idleUntil(() -> {
            city.performClick();
            pickInLatestDialog();
            return city.getText().length() > 0;
        }, "a city");
        step1.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View step2 = step(wizard, Edit2Fragment.class);
        step2.findViewById(R.id.imgAvatar).performClick();
        Uri avatarPick = QuatetiaFlow.picture("avatar.png");
        QuatetiaFlow.pickPictures(wizard, avatarPick);
        // Kept to compare its size with what the backend later serves as the avatar.
        File avatar = new File(avatarPick.getPath());
        step2.findViewById(R.id.btnNext).performClick();

        // The test waits for the last step to show before reading the new user id from the session
        // and checking the account on the backend.
        idleUntil(() -> !fragment(wizard, Edit3Fragment.class).isHidden(), "the last sign-up step");
        String userId = UserSession.INSTANCE.getUserId();
        assertEquals("小明", backend.accounts.get(userId).nickname);
        try (java.io.InputStream served = new java.net.URL(backend.accounts.get(userId).headpho).openStream()) {
            // Equal byte counts show the uploaded file came back in full from the account's avatar
            // URL.
            assertEquals("the avatar is served back", avatar.length(), served.readAllBytes().length);
        }
        step(wizard, Edit3Fragment.class).findViewById(R.id.btnEnter).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // Clears the recorded starts so the second login's wait sees only the activity that login
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // With the session id emptied, the second login must get the user id back from the server,
        // and it must be the same one.
        UserSession.INSTANCE.setUserId("");
        phoneLogin(login, null);
        idleUntil(() -> MainActivity.class.getName().equals(nextStarted()), "the main screen");
        assertEquals(userId, UserSession.INSTANCE.getUserId());
    }
}
