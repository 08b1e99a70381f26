/*
 * Simulates a tap on a message notification: PushActionActivity receives action "message" and
 * user_id 2002 and must start SplashActivity. The splash is then opened with that intent for a
 * device linked to a known account. After location is refused, it must start HomeActivity2 and
 * leave in DataHolder2 a NotifClickActionBean whose link leads to a chat with user 2002.
 */
package com.yy.mobao.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.home.event.NotifClickActionBean;
import com.yy.mobao.push.system.PushActionActivity;
import com.yy.mobao.utils.DataHolder2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a tapped message notification starts the splash, which hands home the chat link for the
 * notification's user.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPushActionTest {
    /**
     * Set by the test at its start and stopped by stop after it.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void messageNotificationHandsHomeTheChatLink() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account account = backend.accounts.create("pw");
        account.nickname = "Tom";
        account.sex = "1";
        backend.accounts.linkDevice(MobaoFlow.DEVICE, account);
        ShareUtil.put(RuntimeEnvironment.getApplication(), "isKnown", true);

        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushActionActivity.class)
                .putExtra("action", "message").putExtra("user_id", "2002");
        Robolectric.buildActivity(PushActionActivity.class, tap).setup();
        // Robolectric only records started activities without creating them, so the splash is
        // opened by hand with the captured intent.
        Intent splashIntent = MobaoFlow.nextStarted("splash");
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = MobaoFlow.open(SplashActivity.class, splashIntent);
        MobaoFlow.refuseLocation(splash);
        Intent next = MobaoFlow.nextStarted("home");

        assertEquals("com.yy.mobao.home.ui.activity.HomeActivity2", next.getComponent().getClassName());
        assertEquals("in://sendmsg?userid=2002",
                DataHolder2.getInstance().getData("NotifClickActionBean", NotifClickActionBean.class).getLink());
    }
}
