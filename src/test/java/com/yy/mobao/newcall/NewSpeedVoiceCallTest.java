/*
 * Checks how a man's speed voice call is billed. The backend and the client are both given three
 * free seconds, her custom invitation is sent from a peer client, and he answers on the screen it
 * starts. The test then polls the backend until his coins drop, and checks the amounts on both
 * accounts and the number of paid minutes.
 */
package com.yy.mobao.newcall;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.tencent.TIMManager;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ChatSupport;
import com.yy.mobao.new_login.UserLoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a woman's speed voice call rings the man (NewSpeedVoiceActivity); he answers, the free seconds
 * count down, then a minute is paid from his coins as the backend says.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSpeedVoiceCallTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void answerFreeThenPaid() throws Exception {
        backend = MobaoFlow.backend();
        // Both sides get the same free time of "3" seconds, so the client's count-down and the
        // backend's charge start from the same point.
        backend.sysParam.put("pair_free_time", "3");
        UserLoginHelper.setSpeedFreeTime("3");
        Accounts.Account me = ChatSupport.loggedIn(backend, "阿强", "1");
        me.coins = 30;
        Accounts.Account her = backend.accounts.create("pw-her");
        her.sex = "2";
        TIMManager peer = TestSupport.peer(her.userid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12)); // invitations open no screen in the first 12 s

        // The invitation is a custom message of type "4" whose JSON names her as the sender and
        // him as the one met, with a maximum call time of 300 and a room id.
        TestSupport.sendCustom(peer, me.userid, "4", "{\"status\":\"1\",\"sends_id\":\"" + her.userid + "\",\"meet_id\":\""
                + me.userid + "\",\"max_call_time\":300,\"room_id\":4242,\"UserAction\":129}");
        NewSpeedVoiceActivity call = Robolectric.buildActivity(NewSpeedVoiceActivity.class,
                MobaoFlow.nextStarted("the speed voice call")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the call set-up after the permission check
        call.findViewById(R.id.voice_answer).performClick();
        idleUntil(() -> her.userid.equals(me.speedPartner), "the speed call's time accepted");
        assertEquals(30, me.coins);
        // His 30 coins fall to 10, so one paid minute costs 20, and her balance must then be 20.
        idleUntil(() -> me.coins == 10, "the free seconds over and a minute paid");
        assertEquals(20, her.coins);
        assertEquals(1, me.speedPaidMinutes);
    }
}
