/*
 * Checks that a custom IM message carrying a call invitation from a second IM client makes the
 * logged-in app start the call screen that matches the message's ext. loggedInApp prepares the app
 * by posting the init event, storing a session and logging into IM. It then consumes the services
 * the set-up started. nextStarted reads and consumes one started activity, so each assertion sees
 * exactly the screen that one message opened. Order matters: the first invitation arrives before
 * the main looper has moved 12 s, the next four arrive after that, and the last arrives while a
 * VoiceActivity is set up.
 */
package com.yy.mobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.TIMManager;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.common.control.ILIVELoginService;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.newcall.NewSpeedVideoActivity;
import com.yy.mobao.newcall.NewSpeedVoiceActivity;
import com.yy.mobao.newcall.VideoActivity;
import com.yy.mobao.newcall.VoiceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import backend.UserSig;

/**
 * Job: a call invitation from a peer opens the call screen of its type, but not within 12 s of the
 * start, and not while a call screen is up.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    /**
     * Builds the JSON payload of an invitation, with sends_id as the caller and meet_id as the
     * callee; every other field is fixed. For example, invite("2002", "1001") gives sends_id 2002
     * and meet_id 1001.
     */
    static String invite(String from, String to) {
        return "{\"status\":\"1\",\"sends_id\":\"" + from + "\",\"meet_id\":\"" + to
                + "\",\"max_call_time\":300,\"room_id\":4242,\"UserAction\":129}";
    }

    /** Logs the app user in as the program does and runs the deferred set-up that adds the IM listener. */
    static MiChatApplication loggedInApp(String userid) throws Exception {
        MiChatApplication app = (MiChatApplication) RuntimeEnvironment.getApplication();
        EventBus.getDefault().post(new InitEvent("event_init"));
        UserSession.setUserid(userid);
        UserSession.setUsersig(UserSig.gen(userid, 3600));
        ILIVELoginService.getInstance().LogToILVE();
        // IM login completes asynchronously, so this idles until the IM SDK reports this user;
        // until then the peer's messages would not reach the app.
        TestSupport.idleUntil(() -> userid.equals(TIMManager.getInstance().getLoginUser()), "IM login");
        // Each call removes one started service, so the loop ends once every service the set-up
        // started has been consumed.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the set-up started
        }
        return app;
    }

    private static String nextStarted(MiChatApplication app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returns null when no activity was started, which the refusal and busy checks rely on;
        // each call consumes the intent it returns.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void invitationsOpenTheirCallScreenOutsideTheWindowAndWhenNoCallIsUp() throws Exception {
        MiChatApplication app = loggedInApp("1001");
        TIMManager peer = TestSupport.peer("2002");

        TestSupport.sendCustom(peer, "1001", "1", invite("2002", "1001"));
        // This message is sent before the looper clock has moved 12 s past the start, so no screen
        // may open.
        assertNull("refused within 12 s of the start", nextStarted(app));

        // Moves the main looper's clock 12 s forward so that the refusal window has passed before
        // the next invitations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Each row pairs an ext value with the screen it must open: 1 voice, 2 video, 3 speed
        // video, 4 speed voice.
        String[][] cases = {{"1", VoiceActivity.class.getName()}, {"2", VideoActivity.class.getName()},
                {"3", NewSpeedVideoActivity.class.getName()}, {"4", NewSpeedVoiceActivity.class.getName()}};
        for (String[] c : cases) {
            TestSupport.sendCustom(peer, "1001", c[0], invite("2002", "1001"));
            assertEquals("ext " + c[0], c[1], nextStarted(app));
        }

        TestSupport.sendCustom(peer, "1001", "1", invite("2002", "1001"));
        // This invitation's intent is kept and used to build a real VoiceActivity, so that a call
        // screen is up for the busy check.
        Intent call = shadowOf(app).getNextStartedActivity();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Gives every media source a 1000 ms length, so that any media the screen plays can be
        // prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        VoiceActivity screen = Robolectric.buildActivity(VoiceActivity.class, call).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_answer).getVisibility());
        // The static isvoice flag being true after setup is the state under which the busy check
        // below runs.
        assertTrue(VoiceActivity.isvoice);

        // A different caller and a video ext are used, so the refusal can only come from the
        // screen already being up, not from a repeated caller or type.
        TestSupport.sendCustom(TestSupport.peer("3003"), "1001", "2", invite("3003", "1001"));
        assertNull("busy: no second call screen", nextStarted(app));
    }
}
