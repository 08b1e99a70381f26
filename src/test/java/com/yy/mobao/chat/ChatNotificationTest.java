/*
 * Checks the background path of an incoming text. No activity is opened first, so a peer's message
 * must post a notification whose tap intent targets PushActionActivity. A second sender's text
 * shows that the single notification is replaced and that each pending intent keeps its own
 * sender's id. The first tap intent is then replayed by hand: each activity it starts is opened in
 * order with MobaoFlow, through the splash and home to the chat, which must show the first text.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.TIMManager;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.ui.activity.ShareUtil;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.push.system.PushActionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a text arriving while no screen of the app is in front posts the notification; tapping it
 * goes through the splash and home to the chat with the sender, which shows the text. A second
 * sender's notification opens the second sender's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void backgroundMessageNotifiesAndOpensTheChat() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedIn(backend, "ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        // Written to the app's shared preferences through ShareUtil before any message arrives.
        ShareUtil.put(RuntimeEnvironment.getApplication(), "isKnown", true);
        TIMManager peer = TestSupport.peer(her.userid);

        ChatSupport.peerSendsText(peer, me.userid, "晚上好");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // No screen is in front at this point, so exactly one notification is expected.
        idleUntil(() -> shadowOf(manager).getAllNotifications().size() == 1, "the notification");
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("晚上好", shadowOf(notification).getContentText().toString());

        // The first intent is captured now so it can still be replayed after the second sender's
        // notification replaces this one.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushActionActivity.class.getName(), tap.getComponent().getClassName());
        Accounts.Account other = backend.accounts.create("pw-other");
        ChatSupport.peerSendsText(TestSupport.peer(other.userid), me.userid, "在吗");
        // The list still holds one entry, because the second text replaces the first notification.
        // Index 0 is therefore polled until its text changes.
        idleUntil(() -> "在吗".equals(shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString()), "the second notification");
        Notification second = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(other.userid, shadowOf(second.contentIntent).getSavedIntent().getStringExtra("user_id"));
        // The captured intent still carries the first sender's id after the replacement.
        assertEquals(her.userid, tap.getStringExtra("user_id"));
        MobaoFlow.open(PushActionActivity.class, tap);
        Intent splashIntent = MobaoFlow.nextStarted("the splash");
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = MobaoFlow.open(SplashActivity.class, splashIntent);
        // Refusing the location request lets the splash go on to home.
        MobaoFlow.refuseLocation(splash);
        Intent home = MobaoFlow.nextStarted("home");
        assertEquals(HomeActivity2.class.getName(), home.getComponent().getClassName());
        MobaoFlow.open(HomeActivity2.class, home);
        // Home passes the sender's id on as the chat's "userid" extra, whereas the push intent
        // used "user_id".
        Intent chatIntent = MobaoFlow.nextStarted("the chat");
        assertEquals(MiChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals(her.userid, chatIntent.getStringExtra("userid"));
        MiChatActivity chat = MobaoFlow.open(MiChatActivity.class, chatIntent);
        // Only the first text is expected, because the second sender's message belongs to another
        // conversation.
        idleUntil(() -> ChatSupport.shown(chat).equals(List.of("晚上好")), "the text in the chat");
    }
}
