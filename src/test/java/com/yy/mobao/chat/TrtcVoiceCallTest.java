/*
 * Runs four voice calls from the chat with her and watches the call signals that her IM client
 * receives. It answers those signals through reply. status reads the status field out of a
 * signal's JSON. reply rewrites that field and sends the bean back with the same ext, so the
 * caller's VoiceActivity acts on her answer. place taps the phone button, waits until received
 * reaches an expected size, then opens the VoiceActivity that was started. Because received only
 * grows across the scenarios, each place call and each size wait uses the running total: 1, 3, 4,
 * then 6.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.newcall.ChatSysBean;
import com.yy.mobao.newcall.VoiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a TRTC voice call placed from the chat: the peer answers (room, timer, mute, speaker) and the
 * caller hangs up (the peer gets the end, the chat shows the record); the peer refuses; the caller
 * cancels before an answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TrtcVoiceCallTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Casts the first element to TIMCustomElem and decodes its data bytes with the platform
     * charset into a ChatSysBean through Gson. A signal whose first element is not a custom
     * element fails here with ClassCastException.
     */
    static String status(TIMMessage m) {
        return new Gson().fromJson(new String(((TIMCustomElem) m.getElement(0)).getData()), ChatSysBean.class).getStatus();
    }

    /** The peer answers the call message m with the status (MiChatApplication.Call_*). */
    static void reply(TIMManager peer, String to, TIMMessage m, String status) throws InterruptedException {
        TIMCustomElem elem = (TIMCustomElem) m.getElement(0);
        // Every other field of the received bean is kept and only the status changes. The reply
        // therefore still describes the same call.
        ChatSysBean bean = new Gson().fromJson(new String(elem.getData()), ChatSysBean.class);
        bean.setStatus(status);
        // The received ext string is passed through unchanged as the ext of her reply.
        TestSupport.sendCustom(peer, to, new String(elem.getExt()), new Gson().toJson(bean));
    }

    @Test
    public void voiceCallFromTheChat() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedIn(backend, "Ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        TIMManager peer = TestSupport.peer(her.userid);
        // The later size waits and the get indexes assume this list holds only call signals, in
        // the order they arrived. The first wait for size 1 followed by get(0) relies on that.
        List<TIMMessage> received = ChatSupport.trtcCallSignals(backend, peer, "1");
        MiChatActivity chat = ChatSupport.openFromProfile(her.userid);

        // placed: the peer gets the call message; the peer answers: the room, the timer
        VoiceActivity call = place(chat, received, 1);
        // The signal for a newly placed call carries status 1.
        assertEquals("1", status(received.get(0)));
        // Status 2 is the answer, and it should open the room and start the timer.
        reply(peer, me.userid, received.get(0), "2");
        TextView hangup = call.findViewById(R.id.voice_hangup_one);
        TextView time = call.findViewById(R.id.voice_time);
        // Accepts mm:ss or hh:mm:ss but rejects a time ending in 00. This makes the wait hold
        // until at least a second has run: "00:00" fails and "00:01" passes.
        idleUntil(() -> time.getText().toString().matches("\\d\\d:\\d\\d(:\\d\\d)?") && !time.getText().toString().endsWith("00"), "the timer");
        assertEquals("挂断", hangup.getText().toString());
        // mute and speaker (the icons follow)
        TextView mute = call.findViewById(R.id.voice_mute);
        // Index 1 of the relative compound drawables is the top icon. Its source resource id is
        // taken before the click so the test can show that the icon really changed.
        int unmuted = shadowOf(mute.getCompoundDrawablesRelative()[1]).getCreatedFromResId();
        mute.performClick();
        assertEquals(R.mipmap.phone_voice_no, shadowOf(mute.getCompoundDrawablesRelative()[1]).getCreatedFromResId());
        assertNotEquals(R.mipmap.phone_voice_no, unmuted);
        // Drains the work posted by the mute click before the speaker click.
        shadowOf(Looper.getMainLooper()).idle();
        TextView speaker = call.findViewById(R.id.voice_hands);
        speaker.performClick();
        assertEquals(R.mipmap.phone_hands_no, shadowOf(speaker.getCompoundDrawablesRelative()[1]).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idle();
        // hang up: the peer gets the end, the chat the record
        hangup.performClick();
        // Hanging up sends her a second signal, and it carries status 6.
        idleUntil(() -> received.size() == 2, "the end");
        assertEquals("6", status(received.get(1)));
        assertTrue(call.isFinishing());
        // The call record shows up in the chat as a bare mm:ss text.
        idleUntil(() -> ChatSupport.shown(chat).stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")), "the call record");

        // the peer refuses: the screen closes with the refusal
        call = place(chat, received, 3);
        reply(peer, me.userid, received.get(2), "5");
        // call is reassigned later, so the lambda below needs this effectively final copy.
        VoiceActivity refused = call;
        idleUntil(refused::isFinishing, "the screen closes");
        idleUntil(() -> ChatSupport.shown(chat).contains("对方已拒绝"), "the refusal");

        // the caller cancels before an answer: the peer gets the cancel
        call = place(chat, received, 4);
        call.findViewById(R.id.voice_hangup_one).performClick();
        idleUntil(() -> received.size() == 5, "the cancel");
        assertEquals("3", status(received.get(4)));
        assertTrue(call.isFinishing());

        // mute tapped and the peer answering before the screen's SDK set-up: the call connects
        chat.findViewById(R.id.michat_phone).performClick();
        idleUntil(() -> received.size() == 6, "the call message");
        VoiceActivity early = MobaoFlow.open(VoiceActivity.class, MobaoFlow.nextStarted("the voice call"));
        early.findViewById(R.id.voice_mute).performClick();
        reply(peer, me.userid, received.get(5), "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView earlyTime = early.findViewById(R.id.voice_time);
        // Only the time format is checked here, not the non-00 rule, because connecting is all
        // this scenario needs.
        idleUntil(() -> earlyTime.getText().toString().matches("\\d\\d:\\d\\d(:\\d\\d)?"), "the call connected");
    }

    /**
     * count is the running total of signals expected once this call message arrives. After opening
     * the screen, the main looper is idled for one simulated second so work posted during start-up
     * runs before the screen is returned.
     */
    static VoiceActivity place(MiChatActivity chat, List<TIMMessage> received, int count) throws InterruptedException {
        chat.findViewById(R.id.michat_phone).performClick();
        idleUntil(() -> received.size() == count, "the call message");
        VoiceActivity call = MobaoFlow.open(VoiceActivity.class, MobaoFlow.nextStarted("the voice call"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return call;
    }
}
