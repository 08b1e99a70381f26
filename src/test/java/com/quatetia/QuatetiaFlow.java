package com.quatetia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quatetia.ui.splash.SplashActivity;
import com.yy.mobao.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Steps of the quatetia flow as a user takes them, for the tests. */
public final class QuatetiaFlow {
    private QuatetiaFlow() {
    }

    /** The class name of the next screen the app opened, or null. */
    public static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Opens the next screen the app started, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the launcher and lets its 3 s pass; returns the privacy dialog if it shows. */
    public static Dialog startSplash() {
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** First start, privacy agreed: the login screen. */
    public static <T extends Activity> T agreeAndLogin() throws ClassNotFoundException {
        Dialog dialog = startSplash();
        assertTrue(dialog != null);
        ((TextView) dialog.findViewById(R.id.tvOk)).performClick();
        return openNext();
    }
}
