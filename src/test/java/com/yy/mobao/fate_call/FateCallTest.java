/*
 * Her IM client receives a "fate_call_boy" custom message, sent through his peer client, that
 * names him as the caller. That message starts GirlFateCallV2Activity, which the test drives
 * through its lifecycle. The screen shows his card and plays his memo until the memo ends. With
 * her video price on and him without coins, accepting starts the quick-pay page, which answers
 * unpaid, and closing records a hang-up result. With the price off, a second call's accept starts
 * his chat and records an accept result. The backend stores each result per caller as code:log_id.
 */
package com.yy.mobao.fate_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.TIMManager;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.InitEvent;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.common.activity.FastPayWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import backend.Accounts;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job: a man's fate call ("fate_call_boy" IM message) opens the woman's fate call screen with his card;
 * she hears his voice memo, then hangs up or accepts (his chat opens, to call him by video); accepting
 * while he can't pay for her video call opens the quick-pay page, which answers unpaid. The backend
 * keeps each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FateCallTest {
    private BackendServer backend;
    /**
     * The controller of the latest fate call screen. Each fateCall replaces it, and the test's end
     * uses it to destroy the finished screen.
     */
    private ActivityController<GirlFateCallV2Activity> shown;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Sends the fate call payload through his client and expects the next started activity to be
     * the fate call screen. setup creates, starts and resumes it. logId lets each answer be told
     * apart in the recorded result.
     */
    private GirlFateCallV2Activity fateCall(TIMManager peer, Accounts.Account me, Accounts.Account him, String logId)
            throws InterruptedException {
        TestSupport.sendCustom(peer, me.userid, "custom", "", "{\"type\":\"fate_call_boy\",\"content\":\"缘分来电\","
                + "\"girl_user_id\":\"" + him.userid + "\",\"girl_name\":\"阿强\",\"girl_avatar\":\"\","
                + "\"girl_memosound\":\"" + backend.baseUrl() + "memo.mp3\",\"girl_memomemotime\":\"5\","
                + "\"girl_verify\":\"1\",\"girl_info\":[\"阳光\",\"健身\"],\"assess_num\":\"4.5\","
                + "\"charmvalue\":\"120\",\"responseRate\":\"0.873\",\"log_id\":\"" + logId + "\"}");
        Intent intent = MobaoFlow.nextStarted("the fate call screen");
        assertEquals(GirlFateCallV2Activity.class.getName(), intent.getComponent().getClassName());
        shown = Robolectric.buildActivity(GirlFateCallV2Activity.class, intent).setup();
        return shown.get();
    }

    @Test
    public void womanHearsTheMemoHangsUpOrAccepts() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "小红", "2");
        EventBus.getDefault().post(new InitEvent("event_init"));
        me.videoPriceOn = true;
        Accounts.Account him = backend.accounts.create("pw-him");
        him.sex = "1";
        TIMManager peer = TestSupport.peer(him.userid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Every media source reports 1000 ms of length and no preparation delay. The memo
        // therefore ends well inside the two-second idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Clears earlier started activities so the first nextStarted in fateCall finds the fate
        // call screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        GirlFateCallV2Activity screen = fateCall(peer, me, him, "log-1");
        assertEquals("阿强", ((TextView) screen.findViewById(R.id.nick_name_tv)).getText().toString());
        // girl_memomemotime 5 is shown as "5s".
        assertEquals("5s", ((TextView) screen.findViewById(R.id.mometext_time_tv)).getText().toString());
        // A responseRate of 0.873 is shown as 87%.
        assertEquals("接通率:87%", ((TextView) screen.findViewById(R.id.connection_rate_tv)).getText().toString());
        // The two girl_info tags become two adapter items.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        screen.voiceView.performClick();
        assertTrue("the memo plays", screen.voiceAnimateView.isAnimating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("the memo played to its end", screen.voiceAnimateView.isAnimating());

        // he has no coins for her video call: accepting opens the quick pay, which takes no payment
        screen.acceptView.performClick();
        Intent pay = MobaoFlow.nextStarted("the quick-pay page");
        assertEquals(FastPayWebActivity.class.getName(), pay.getComponent().getClassName());
        // The page URL travels in the intent's "URI" extra and is fetched directly.
        String page = new OkHttpClient().newCall(new Request.Builder().url(pay.getStringExtra("URI")).build())
                .execute().body().string();
        assertTrue(page, page.contains("未支付"));
        // Opening the pay page records no result for him.
        assertNull(me.fateCallResults.get(him.userid));

        screen.findViewById(R.id.iv_close).performClick();
        assertTrue(screen.isFinishing());
        TestSupport.idleUntil(() -> me.fateCallResults.containsKey(him.userid), "the hang-up recorded");
        // The recorded value is the result code and the log id joined by a colon: 2 for this
        // close, with log-1.
        assertEquals("2:log-1", me.fateCallResults.get(him.userid));

        // her calls free now: accepting opens his chat, which places the video call
        me.videoPriceOn = false;
        screen = fateCall(peer, me, him, "log-2");
        screen.acceptView.performClick();
        Intent chat = MobaoFlow.nextStarted("his chat");
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(him.userid, chat.getStringExtra("userid"));
        // The chat is started with the static jumpFlag set to 1000.
        assertEquals(1000, MiChatActivity.jumpFlag);
        assertTrue(screen.isFinishing());
        // The accept is recorded as code 1 with the second call's log id, replacing the earlier
        // entry for him.
        assertEquals("1:log-2", me.fateCallResults.get(him.userid));
        // Android destroys the finished screen; the loading dialog hidden a second later must not crash
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
