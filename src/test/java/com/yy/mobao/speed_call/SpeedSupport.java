/*
 * Holds the steps the speed tests share: logging a user in and tapping a speed icon on the home
 * tab, building the woman's pool so that Robolectric can settle it, and Peer, the other side whose
 * iLive calls the tests place, answer and count. The tap only starts an intent; callers take it
 * with MobaoFlow.nextStarted and build the screen from it, which is why openPool takes an Intent.
 */
package com.yy.mobao.speed_call;

import static com.yy.mobao.TestSupport.idleUntil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.TIMManager;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.ChatSupport;
import com.yy.mobao.common.control.ILIVELoginService;
import com.yy.mobao.home.ui.activity.HomeActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/** The speed match as a user reaches it from the home tab, and the other side on the IM hub's iLive calls. */
final class SpeedSupport {
    private SpeedSupport() {
    }

    /** The user logged in (also on iLive) on the home tab, tapping its speed voice ("4") or video ("3") icon. */
    static Accounts.Account fromHome(BackendServer backend, String nickname, String sex, String type) throws Exception {
        Accounts.Account me = ChatSupport.loggedIn(backend, nickname, sex);
        ILIVELoginService.getInstance().LogToILVE();
        // Waiting here keeps the tap, and any call placed after it, from running before the iLive
        // login is done.
        idleUntil(() -> MiChatApplication.isLoginOk, "the iLive login");
        tapSpeed(type);
        return me;
    }

    /**
     * Opens her speed pool; its two pulsing heads repeat for ever, which Robolectric's frames would
     * follow without end, so they are stopped once it is up.
     */
    static ActivityController<GirlSpeedAudioActivity> openPool(Intent intent) {
        ShadowChoreographer.setPaused(true);
        ActivityController<GirlSpeedAudioActivity> controller = Robolectric.buildActivity(GirlSpeedAudioActivity.class, intent).setup();
        GirlSpeedAudioActivity pool = controller.get();
        // The animations are cleared while frames are paused; resuming first would start the
        // endless frame loop that the pause holds back.
        pool.findViewById(R.id.iv_small).clearAnimation();
        pool.findViewById(R.id.iv_big).clearAnimation();
        ShadowChoreographer.setPaused(false);
        // 50 ms of looper time lets work posted during setup run before the controller is
        // returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return controller;
    }

    static void tapSpeed(String type) {
        HomeActivity2 home = MobaoFlow.open(HomeActivity2.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity2.class));
        // Only "3" selects the video icon; any other type taps voice.
        home.findViewById("3".equals(type) ? R.id.iv_video : R.id.iv_voice).performClick();
    }

    /** The other side: an account logged in on the IM hub, whose iLive calls the test places and answers. */
    static final class Peer implements ILVCallListener {
        final Accounts.Account account;
        final ILVCallManager calls;
        /**
         * Call ids in arrival order; tests accept the latest one.
         */
        final List<Integer> rings = new ArrayList<>();
        final List<Integer> established = new ArrayList<>();
        /**
         * End results, not call ids, so tests compare them with ILVCallManager's END_ constants.
         */
        final List<Integer> ends = new ArrayList<>();

        Peer(BackendServer backend, String nickname, String sex) throws InterruptedException {
            account = backend.accounts.create("pw-peer"); // an ASCII password: it goes in a header
            account.nickname = nickname;
            account.sex = sex;
            TIMManager im = TestSupport.peer(account.userid);
            // Bound to this account's own IM manager, so these calls come from and go to the peer
            // rather than the app's user.
            calls = ILVCallManager.of(im);
            // Incoming calls are only recorded; answering is left to each test.
            calls.addIncomingListener((callId, callType, notification) -> rings.add(callId));
            calls.addCallListener(this);
        }

        @Override
        public void onCallEstablish(int callId) {
            established.add(callId);
        }

        @Override
        public void onCallEnd(int callId, int endResult, String endInfo) {
            ends.add(endResult);
        }
    }
}
