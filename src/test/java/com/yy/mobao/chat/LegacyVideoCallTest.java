/*
 * Checks the legacy call path: a video call placed from the chat on CallVideoActivity, with the
 * peer's side played by a LegacyCallPeer that records the calls ringing on it and the reasons
 * calls ended. The outgoing call is answered from the peer's call manager. Polling while the main
 * looper clock moves forward one second at a time lets the call timer show. It then checks the
 * beauty bars against the saved settings, following the partner from the call, and hanging up. A
 * second call, made by the peer, must open the same screen ringing and close it when the peer ends
 * that call.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.call.ui.activity.CallVideoActivity;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: the legacy video call (call check's trtc_status not "1"): placed from the chat it rings on
 * the peer, who answers; the timer runs, the beauty and whitening bars keep the values they are
 * dragged to, following the partner from the call, and hanging up ends it on the peer. A video call
 * from the peer rings on CallVideoActivity and runs once answered.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyVideoCallTest {
    /**
     * Made inside the test and stopped after it, so no two tests share backend state.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void placeAnswerBeautyFollowHangUp() throws Exception {
        backend = MobaoFlow.backend();
        // This login also sets up the live SDK that the legacy call manager needs.
        Accounts.Account me = ChatSupport.loggedInWithILive(backend, "Ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        // The helper's rings and ends lists fill in as calls ring on the peer and end there; the
        // waits below poll their sizes.
        ChatSupport.LegacyCallPeer herSide = new ChatSupport.LegacyCallPeer(TestSupport.peer(her.userid));

        MiChatActivity chat = ChatSupport.openFromProfile(her.userid);
        chat.findViewById(R.id.michat_video).performClick();
        CallVideoActivity call = MobaoFlow.open(CallVideoActivity.class, MobaoFlow.nextStarted("the legacy video call"));
        // The call screen opens at once, but the peer is only rung once the invitation reaches her
        // client.
        idleUntil(() -> herSide.rings.size() == 1, "the call ringing on the peer");
        assertEquals("正在等待对方接受邀请…", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());
        assertEquals("小红", ((TextView) call.findViewById(R.id.tv_nickname)).getText().toString());
        // Taking the ring's id from rings means the answer matches the call this screen placed; 0
        // is the success code the test expects.
        assertEquals(0, herSide.calls.acceptCall(herSide.rings.get(0), new ILVCallOption()));
        TextView state = call.findViewById(R.id.call_video_top_state);
        // Each poll moves the main looper clock forward one second, so a timer that ticks every
        // second is given time to update the label.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return state.getText().toString().startsWith("通话时长");
        }, "the call timer");

        // beauty: the bars show, and what they are dragged to is kept for the next call
        call.findViewById(R.id.iv_beauty).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_beauty_setting).getVisibility());
        SeekBar beauty = call.findViewById(R.id.sb_beauty_progress);
        SeekBar whitening = call.findViewById(R.id.sb_Whitening_progress);
        // 50 and 60 are the starting values; these are also the defaults the saved-settings reads
        // use further down.
        assertEquals(50, beauty.getProgress());
        assertEquals(60, whitening.getProgress());
        // Beauty goes to 80% of the track width, away from 50, so the check that it changed cannot
        // pass by accident.
        drag(beauty, 0.8f);
        drag(whitening, 0.2f);
        // Any work the bars posted on a change, such as saving the value, runs before the reads
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(50, beauty.getProgress());
        // The saved values must match what the bars now show, which is what the next call would
        // start from.
        assertEquals(beauty.getProgress(), new SPUtil("defaultsetting").getInt("beauty", 50));
        assertEquals(whitening.getProgress(), new SPUtil("defaultsetting").getInt("whiten", 60));

        // follow from the call
        TextView follow = call.findViewById(R.id.call_video_top_follow);
        follow.performClick();
        // The label only changes after the backend has accepted the follow, and the backend is
        // checked as well.
        idleUntil(() -> "已关注".equals(follow.getText().toString()), "the follow");
        assertTrue(backend.feeds.follows(me.userid, her.userid));

        call.findViewById(R.id.iv_hangup).performClick();
        // One second of main looper time lets the hang-up reach the peer's client before the wait
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> herSide.ends.size() == 1, "the end on the peer");
        // The one end the peer saw must have the hang-up reason, not a refusal or timeout.
        assertEquals(ILVCallManager.END_HANGUP, (int) herSide.ends.get(0));
        assertTrue(call.isFinishing());

        // the peer calls: my screen rings with the invitation; answered, the call runs until the peer hangs up
        int herCall = herSide.calls.makeCall(me.userid, new ILVCallOption().setCallType(2));
        CallVideoActivity incoming = MobaoFlow.open(CallVideoActivity.class, MobaoFlow.nextStarted("the incoming call"));
        assertEquals("邀请你视频通话…", ((TextView) incoming.findViewById(R.id.tv_call_state)).getText().toString());
        assertEquals("小红", ((TextView) incoming.findViewById(R.id.tv_nickname)).getText().toString());
        incoming.findViewById(R.id.iv_answer).performClick();
        TextView incomingState = incoming.findViewById(R.id.call_video_top_state);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return incomingState.getText().toString().startsWith("通话时长");
        }, "the answered call's timer");
        // Ending the call from the caller's side must close my screen with no tap on my side.
        herSide.calls.endCall(herCall);
        idleUntil(incoming::isFinishing, "the caller's hang-up closing the screen");
    }

    /** A finger put down on the bar at that fraction of its width and lifted. */
    private static void drag(SeekBar bar, float fraction) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 60);
        long now = SystemClock.uptimeMillis();
        // x is the left padding plus that fraction of the track between the paddings; with no
        // padding, 0.8 gives x = 800.
        float x = bar.getPaddingLeft() + fraction * (1000 - bar.getPaddingLeft() - bar.getPaddingRight());
        // A down followed by an up 50 ms later at the same x, at y 30 (half the height), is read
        // as a tap that sets the bar at x.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 30, 0));
    }
}
