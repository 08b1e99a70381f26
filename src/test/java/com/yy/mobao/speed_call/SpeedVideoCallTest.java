/*
 * Checks the man's side of speed video calls: ringFrom gives each woman a stored show, has her
 * call him with type 3, builds SpeedVideoActivity from the intent that call starts, and waits
 * until its videoUrl is her show. The first screen is rejected and checked against both the
 * caller's end and the backend's rejected list; the second is answered and checked against the
 * backend pair.
 */
package com.yy.mobao.speed_call;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a man waits in the speed video pool (the home tab's video icon); a woman's speed video call
 * opens SpeedVideoActivity playing her show video; he rejects it, and the next woman's call plays
 * hers and he accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedVideoCallTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    private ActivityController<SpeedVideoActivity> ringFrom(SpeedSupport.Peer her, Accounts.Account me) throws InterruptedException {
        // Stored before the call, so the backend already holds a show URL for her when the screen
        // asks for it.
        her.account.speedShow = backend.storeUpload(("show of " + her.account.nickname).getBytes());
        her.calls.makeCall(me.userid, new ILVCallOption().setCallType(3));
        ActivityController<SpeedVideoActivity> screen = Robolectric.buildActivity(SpeedVideoActivity.class,
                MobaoFlow.nextStarted("the speed video call")).setup();
        // Compared with equals, so videoUrl must be exactly the URL that storeUpload returned.
        idleUntil(() -> her.account.speedShow.equals(screen.get().videoUrl), "her show video playing");
        return screen;
    }

    @Test
    public void showPlaysRejectNextAccept() throws Exception {
        backend = MobaoFlow.backend();
        SpeedSupport.Peer first = new SpeedSupport.Peer(backend, "小红", "2");
        SpeedSupport.Peer next = new SpeedSupport.Peer(backend, "小兰", "2");
        Accounts.Account me = SpeedSupport.fromHome(backend, "阿强", "1", "3");
        me.coins = 100;
        // The tap only asks to join; the pool entry "3" on his account shows that the backend took
        // him in.
        idleUntil(() -> me.speedPools.containsKey("3"), "waiting in the video pool");

        ActivityController<SpeedVideoActivity> screen = ringFrom(first, me);
        screen.get().findViewById(R.id.iv_reject).performClick();
        idleUntil(() -> first.ends.size() == 1 && me.speedRejected.contains(first.account.userid), "the call refused");
        assertEquals(ILVCallManager.END_RESPONDER_REFUSE, (int) first.ends.get(0));
        // 200 ms of looper time passes before isFinishing is checked, so a finish posted with a
        // delay after the reject still counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();

        ActivityController<SpeedVideoActivity> second = ringFrom(next, me);
        second.get().findViewById(R.id.iv_answer).performClick();
        idleUntil(() -> next.established.size() == 1, "the call accepted");
        // His speedPartner holds the second caller's id after the answer; first.established stays
        // empty, so the rejected call never connected.
        assertEquals(next.account.userid, me.speedPartner);
        assertTrue(first.established.isEmpty());
    }
}
