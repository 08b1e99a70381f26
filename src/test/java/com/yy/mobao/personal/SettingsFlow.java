/*
 * Shared steps for the settings tests: reaching home from the splash or the launcher, opening
 * settings, tapping, waiting for dialogs and clicking in them, and calling the backend directly.
 * Screen steps go through MobaoFlow.nextStarted by way of started, which skips activities of other
 * types. Dialogs are found through Robolectric's latest-dialog record. ask talks to the backend
 * over HTTP with an account's credentials, so tests can check what was stored without going
 * through the app.
 */
package com.yy.mobao.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.personal.ui.activity.SystemSettingActivity2;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Accounts;
import backend.BackendServer;

/** Steps to and on the settings screens, for the settings tests. */
final class SettingsFlow {
    private SettingsFlow() {
    }

    /** The next screen of the type the app starts, others it starts meanwhile (greet all) passed over. */
    static Intent started(Class<? extends Activity> type) throws InterruptedException {
        // Loops until an intent for the type comes up, dropping every other started intent; it
        // returns nothing else, so a missing screen ends only through what nextStarted does.
        while (true) {
            Intent next = MobaoFlow.nextStarted(type.getSimpleName());
            if (next.getComponent().getClassName().equals(type.getName())) return next;
        }
    }

    /** The splash the app just started, run through to home. */
    static HomeActivity2 splashToHome() throws InterruptedException {
        SplashActivity splash = MobaoFlow.open(SplashActivity.class, started(SplashActivity.class));
        MobaoFlow.refuseLocation(splash);
        return MobaoFlow.open(HomeActivity2.class, started(HomeActivity2.class));
    }

    /** The launcher started on a device logged in to an account, through to home. */
    static HomeActivity2 launchToHome() throws InterruptedException {
        MobaoFlow.splash(true);
        return MobaoFlow.open(HomeActivity2.class, started(HomeActivity2.class));
    }

    /** Home's settings entry, opened. */
    static SystemSettingActivity2 settings(HomeActivity2 home) throws InterruptedException {
        tap(home.findViewById(com.yy.mobao.R.id.home_setting));
        return MobaoFlow.open(SystemSettingActivity2.class, started(SystemSettingActivity2.class));
    }

    /** A tap on the view, after the taps before it are handled (ButterKnife drops a tap that comes sooner). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The dialog shown after the click, waited for. */
    static Dialog dialogAfter(Runnable click) throws InterruptedException {
        // The dialog that is already latest is remembered, so only a new one that is showing ends
        // the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        click.run();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), "a dialog");
        return ShadowDialog.getLatestDialog();
    }

    static void clickItem(Dialog dialog, int position) {
        ListView list = ((AlertDialog) dialog).getListView();
        // The row view is built from the adapter with no view to reuse, and the position also
        // serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The backend's answer to the account's call of path, as its JSON text. */
    static String ask(BackendServer backend, Accounts.Account account, String path) throws Exception {
        // path must start with "/", because its first character is dropped before it is appended:
        // "/friend/get_denial_list.php" becomes baseUrl plus "friend/get_denial_list.php".
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("X-API-USERID", account.userid);
        c.setRequestProperty("X-API-PASSWORD", account.password);
        c.setDoOutput(true);
        // The POST carries no body; closing the empty output stream sends the request before the
        // answer is read.
        c.getOutputStream().close();
        // getInputStream throws on an HTTP error status, so a failing call surfaces as an
        // exception rather than as text.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
