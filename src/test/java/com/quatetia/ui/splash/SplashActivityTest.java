/*
 * Starts the splash three times within one test, because UserManager's consent flag persists
 * across starts. Declining leaves the flag false and the dialog comes back; agreeing sets it true;
 * and on the third start no dialog appears. Every path must start LoginActivity next.
 */
package com.quatetia.ui.splash;

import static com.quatetia.QuatetiaFlow.nextStarted;
import static com.quatetia.QuatetiaFlow.startSplash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.quatetia.commom.UserManager;
import com.quatetia.ui.login.activity.LoginActivity;
import com.yy.mobao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the privacy consent at start; agreeing is remembered, declining asks again next time. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void consentIsAskedUntilAgreedAndEitherAnswerGoesToLogin() {
        Dialog first = startSplash();
        assertNotNull("privacy dialog at first start", first);
        first.findViewById(R.id.tvCancel).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // Emptied so the next nextStarted() sees only what the following splash start opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertFalse(UserManager.INSTANCE.isAgreePrivicyDialog());

        Dialog second = startSplash();
        assertNotNull("asked again after declining", second);
        second.findViewById(R.id.tvOk).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(UserManager.INSTANCE.isAgreePrivicyDialog());

        // startSplash() returns null when no dialog was shown.
        assertNull("not asked once agreed", startSplash());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }
}
