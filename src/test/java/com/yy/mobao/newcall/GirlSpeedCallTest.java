/*
 * Plays a woman's speed voice call and then a speed video call against the test backend, while a
 * peer chat client logged in as the man records every message he receives, in order. Each call is
 * started through ChatUilt.setCall, and its screen is opened from the started intent. The
 * invitation's ext is then compared with the speed voice or video marker. Leaving the voice screen
 * and going home from the video screen must each send a cancel and finish the screen; going home
 * must also release the speed pair the backend made when he accepted.
 */
package com.yy.mobao.newcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.home.ui.activity.HomeActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a woman's speed call (ChatUilt.setCall "4" and "3") opens her own voice and video screens,
 * the man gets the speed invitation (it rings him), and exit and back-home cancel the call; back-home
 * also ends the speed pair his ringing screen took.
 */
@RunWith(RobolectricTestRunner.class)
public class GirlSpeedCallTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Reads the ext bytes of the message's first element, which must be a TIMCustomElem, as a
     * string; this tells a speed voice invitation from a speed video one.
     */
    private static String ext(TIMMessage message) {
        return new String(((TIMCustomElem) message.getElement(0)).getExt());
    }

    /**
     * Parses the first custom element's data bytes as JSON into a ChatSysBean, whose status shows
     * whether the message is a cancel.
     */
    private static ChatSysBean data(TIMMessage message) {
        return new Gson().fromJson(new String(((TIMCustomElem) message.getElement(0)).getData()), ChatSysBean.class);
    }

    @Test
    public void speedVoiceAndVideoRingTheManAndExit() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "小红", "2");
        Accounts.Account him = backend.accounts.create("pw-him");
        List<TIMMessage> received = new ArrayList<>();
        TIMManager peer = TestSupport.peer(him.userid);
        // The received list fills in arrival order, so indices 0 to 3 are the voice invitation,
        // its cancel, the video invitation and its cancel; the waits on its size rely on that
        // order.
        peer.addMessageListener(list -> received.addAll(list));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Every media source is reported as 1000 ms long with no preparation delay, so the ringing
        // sound can prepare without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        ChatUilt.setCall(RuntimeEnvironment.getApplication(), him.userid, "4", 300);
        Intent intent = MobaoFlow.nextStarted("her speed voice screen");
        assertEquals(GirlNewSpeedVoiceActivity.class.getName(), intent.getComponent().getClassName());
        GirlNewSpeedVoiceActivity voice = MobaoFlow.open(GirlNewSpeedVoiceActivity.class, intent);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.tv_exit).getVisibility());
        TestSupport.idleUntil(() -> received.size() == 1, "the speed voice invitation");
        assertEquals(MiChatApplication.SPEEDVOICE, ext(received.get(0)));
        voice.findViewById(R.id.tv_exit).performClick();
        TestSupport.idleUntil(() -> received.size() == 2, "the cancel");
        assertEquals(MiChatApplication.Call_Cancel, data(received.get(1)).getStatus());
        assertTrue(voice.isFinishing());

        ChatUilt.setCall(RuntimeEnvironment.getApplication(), him.userid, "3", 300);
        intent = MobaoFlow.nextStarted("her speed video screen");
        assertEquals(GirlNewSpeedVideoActivity.class.getName(), intent.getComponent().getClassName());
        GirlNewSpeedVideoActivity video = MobaoFlow.open(GirlNewSpeedVideoActivity.class, intent);
        TestSupport.idleUntil(() -> received.size() == 3, "the speed video invitation");
        assertEquals(MiChatApplication.SPEEDVIDEO, ext(received.get(2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the camera set-up after the permission check
        // He accepts through the backend, as his ringing screen would, and is then paired with
        // her, which gives back-home a pair to end.
        TestSupport.ask(backend, him, "/speed/accept.php", "time=&type=3&userid=" + me.userid); // his screen, ringing
        assertEquals(me.userid, him.speedPartner);
        video.findViewById(R.id.tv_back_home).performClick();
        TestSupport.idleUntil(() -> received.size() == 4, "the cancel");
        assertEquals(MiChatApplication.Call_Cancel, data(received.get(3)).getStatus());
        assertEquals(HomeActivity2.class.getName(), MobaoFlow.nextStarted("home").getComponent().getClassName());
        assertTrue(video.isFinishing());
        TestSupport.idleUntil(() -> him.speedPartner.isEmpty() && me.speedPartner.isEmpty(), "the pair released");
    }
}
