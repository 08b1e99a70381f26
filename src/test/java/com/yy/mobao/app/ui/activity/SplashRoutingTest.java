/*
 * Each test links a fresh backend account to the device and starts the splash with a saved
 * session. In the first test the account is normal, so home is started and the IM SDK ends up
 * logged in as that user. In the second test the account carries a block message and a gotourl.
 * The splash shows an AlertDialog with that message, whose positive button opens MiChatActivity
 * for the user named in the link.
 */
package com.yy.mobao.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.tencent.TIMManager;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.TestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: the splash routes a device the backend knows: a saved session logs into IM and goes home
 * without the login screen; a blocked account shows its message and opens the customer-service chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    /**
     * Set by each test at its start and stopped by stop after it.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /** Job: a known device with a saved session logs into IM and goes home without the login screen. */
    @Test
    public void knownDeviceLogsIntoImAndGoesHome() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account account = backend.accounts.create("pw");
        account.nickname = "Tom";
        account.sex = "1";
        backend.accounts.linkDevice(MobaoFlow.DEVICE, account);

        MobaoFlow.splash(true);
        Intent next = MobaoFlow.nextStarted("home");

        assertEquals("com.yy.mobao.home.ui.activity.HomeActivity2", next.getComponent().getClassName());
        // IM login may finish after home is started, so it is awaited separately instead of being
        // checked straight after nextStarted.
        TestSupport.idleUntil(() -> account.userid.equals(TIMManager.getInstance().getLoginUser()), "IM login");
    }

    /** Job: a blocked account (-1) shows its message and opens the customer-service chat. */
    @Test
    public void blockedAccountShowsItsMessageAndOpensTheServiceChat() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account account = backend.accounts.create("pw");
        account.nickname = "Tom";
        account.sex = "1";
        account.blockMessage = "Your account is blocked";
        account.gotourl = "in://sendmsg?userid=10086";
        backend.accounts.linkDevice(MobaoFlow.DEVICE, account);

        MobaoFlow.splash(true);
        TestSupport.idleUntil(() -> {
            // Each poll also moves the main looper 500 ms forward, so delayed main-thread work can
            // run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog d = ShadowDialog.getLatestDialog();
            // Both checks are needed, because an earlier dialog may still be the latest one, or
            // the alert may exist without being shown yet.
            return d instanceof AlertDialog && d.isShowing();
        }, "the block message");
        AlertDialog blocked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your account is blocked",
                ((android.widget.TextView) blocked.findViewById(android.R.id.message)).getText().toString());
        // The positive button follows gotourl, so the chat is the only screen expected next.
        blocked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chat = MobaoFlow.nextStarted("customer-service chat");

        assertEquals("com.yy.mobao.chat.ui.activity.MiChatActivity", chat.getComponent().getClassName());
        assertEquals("10086", chat.getStringExtra("userid"));
    }
}
