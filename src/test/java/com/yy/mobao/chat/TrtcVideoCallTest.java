/*
 * Checks TRTC video calls placed from the chat, whose signals are custom IM messages that the
 * peer's inbox collects in order. The place helper taps the chat's video button, waits for the
 * inbox to reach the given size and opens the VideoActivity that was started. The peer answers
 * through TrtcVoiceCallTest.reply with a status value, and the test reads the status of each
 * message my side sent. Four calls run in turn: answered then hung up, refused, cancelled, and
 * answered after the controls were tapped before the screen's set-up ran.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.newcall.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a TRTC video call placed from the chat: the peer answers (room, timer, the own camera's view, camera switch) and the
 * caller hangs up (the peer gets the end, the chat shows the record); the peer refuses; the caller
 * cancels before an answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TrtcVideoCallTest {
    /**
     * Made inside the test and stopped after it, so no two tests share backend state.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void videoCallFromTheChat() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedIn(backend, "Ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        TIMManager peer = TestSupport.peer(her.userid);
        // The inbox keeps only call signals, so its indices below count calls, ends and cancels
        // alone.
        List<TIMMessage> received = ChatSupport.trtcCallSignals(backend, peer, "2");
        MiChatActivity chat = ChatSupport.openFromProfile(her.userid);

        // placed: the peer gets the call message; the peer answers: the room, the timer
        VideoActivity call = place(chat, received, 1);
        assertEquals("1", TrtcVoiceCallTest.status(received.get(0)));
        TrtcVoiceCallTest.reply(peer, me.userid, received.get(0), "2");
        TextView time = call.findViewById(R.id.video_time);
        // The timer reads mm:ss or hh:mm:ss; a value not ending in 00 shows at least one second
        // has been counted.
        idleUntil(() -> time.getText().toString().matches("\\d\\d:\\d\\d(:\\d\\d)?") && !time.getText().toString().endsWith("00"), "the timer");
        // the own camera's view shows in the video layout; camera switch
        ViewGroup layout = call.findViewById(R.id.trtc_lay);
        // At least one visible video view under the layout means my own camera's picture is shown.
        assertTrue(visibleVideoViews(layout) >= 1);
        call.findViewById(R.id.video_btn3).performClick();
        // The camera switch may post work to the main thread, which runs here before the hang-up.
        shadowOf(Looper.getMainLooper()).idle();
        // hang up: the peer gets the end, the chat the record
        call.findViewById(R.id.video_btn6).performClick();
        idleUntil(() -> received.size() == 2, "the end");
        // Status 1 was the call and 6 is the end after an answer.
        assertEquals("6", TrtcVoiceCallTest.status(received.get(1)));
        assertTrue(call.isFinishing());
        // The record is a chat row whose text is a duration such as 00:05.
        idleUntil(() -> ChatSupport.shown(chat).stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")), "the call record");

        // the peer refuses: the screen closes with the refusal
        call = place(chat, received, 3);
        // The refusal goes from the peer to me, so the inbox stays at 3 and the next call is the
        // fourth.
        TrtcVoiceCallTest.reply(peer, me.userid, received.get(2), "5");
        VideoActivity refused = call;
        idleUntil(refused::isFinishing, "the screen closes");
        idleUntil(() -> ChatSupport.shown(chat).contains("对方已拒绝"), "the refusal");

        // the caller cancels before an answer: the peer gets the cancel
        call = place(chat, received, 4);
        call.findViewById(R.id.video_btn6).performClick();
        idleUntil(() -> received.size() == 5, "the cancel");
        // Ended before any answer, the same button sends status 3, a cancel, rather than the 6
        // sent after an answer.
        assertEquals("3", TrtcVoiceCallTest.status(received.get(4)));
        assertTrue(call.isFinishing());

        // mute, speaker and camera tapped and the peer answering before the screen's SDK set-up:
        // the call connects
        chat.findViewById(R.id.michat_video).performClick();
        // After the call, end, call, call and cancel, this call message is the sixth.
        idleUntil(() -> received.size() == 6, "the call message");
        VideoActivity early = MobaoFlow.open(VideoActivity.class, MobaoFlow.nextStarted("the video call"));
        early.findViewById(R.id.video_btn5).performClick();
        early.findViewById(R.id.video_btn4).performClick();
        early.findViewById(R.id.video_btn3).performClick();
        TrtcVoiceCallTest.reply(peer, me.userid, received.get(5), "2");
        // One second of looper time lets the delayed set-up run after the taps and the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView earlyTime = early.findViewById(R.id.video_time);
        idleUntil(() -> earlyTime.getText().toString().matches("\\d\\d:\\d\\d(:\\d\\d)?"), "the call connected");
    }

    /**
     * Counts the visible video views under a view; a view that is not visible stops the count for
     * everything under it.
     */
    static int visibleVideoViews(View v) {
        // Both invisible and gone return 0, so a hidden parent hides the video views inside it.
        if (v.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // A video view counts as one and its children are not looked at.
        if (v instanceof TXCloudVideoView) {
            return 1;
        }
        int n = 0;
        // Example: a visible group holding one visible video view and one hidden one gives 1 + 0 =
        // 1.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += visibleVideoViews(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    /**
     * count is what the inbox size must reach, so the caller passes the size before the call plus
     * one.
     */
    static VideoActivity place(MiChatActivity chat, List<TIMMessage> received, int count) throws InterruptedException {
        chat.findViewById(R.id.michat_video).performClick();
        idleUntil(() -> received.size() == count, "the call message");
        VideoActivity call = MobaoFlow.open(VideoActivity.class, MobaoFlow.nextStarted("the video call"));
        // One second of looper time lets the screen finish its delayed set-up before the test taps
        // on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return call;
    }
}
