/*
 * Checks the legacy voice call on CallAudioActivity. The profile and the chat are kept open
 * beneath the call screen, paused and stopped as Android leaves covered screens. A LegacyCallPeer
 * plays the other user: it answers the ringing call and records why calls end, while the peer's
 * inbox records messages. During the call a gift must be paid once and arrive as exactly one gift
 * message. After the hang-up, a call from the peer opens the ringing screen, and picking a quick
 * reply must both send its text and end the call as a refusal.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.call.ui.activity.CallAudioActivity;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;
import com.yy.mobao.new_login.UserLoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: the legacy voice call (call check's trtc_status not "1"): placed from the chat it rings on
 * the peer, who answers; the timer runs, a gift is paid during the call and reaches the peer once as
 * a gift message, and hanging up ends it on the peer. A call from the peer rings on CallAudioActivity;
 * a quick reply sends its text and refuses the call.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyVoiceCallTest {
    /**
     * Made inside the test and stopped after it, so no two tests share backend state.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void placeAnswerGiftHangUpAndQuickReply() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedInWithILive(backend, "Ming", "1");
        // 30 coins are enough for the gift sent during the call; it leaves 20.
        me.coins = 30;
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        TIMManager peer = TestSupport.peer(her.userid);
        // One client serves both the inbox and the call peer, so gift messages and call signals go
        // through the same peer login.
        List<TIMMessage> received = ChatSupport.inbox(peer);
        ChatSupport.LegacyCallPeer herSide = new ChatSupport.LegacyCallPeer(peer);
        ILVCallManager herCalls = herSide.calls;
        List<Integer> rings = herSide.rings;
        List<Integer> ends = herSide.ends;

        // the profile and the chat stay open under the call, paused as Android leaves them
        ActivityController<OtherUserInfoActivity4> profile = Robolectric.buildActivity(OtherUserInfoActivity4.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity4.class).putExtra("userid", her.userid)).setup();
        profile.get().findViewById(R.id.otheruerifo_message).performClick();
        // Built through a controller, unlike MobaoFlow.open, so the chat can be paused and stopped
        // once the call covers it.
        ActivityController<MiChatActivity> chat = Robolectric.buildActivity(MiChatActivity.class, MobaoFlow.nextStarted("the chat")).setup();
        profile.pause().stop();
        chat.get().findViewById(R.id.michat_phone).performClick();
        CallAudioActivity call = MobaoFlow.open(CallAudioActivity.class, MobaoFlow.nextStarted("the legacy voice call"));
        chat.pause().stop();
        idleUntil(() -> rings.size() == 1, "the call ringing on the peer");
        TextView state = call.findViewById(R.id.tv_call_state);
        assertEquals("正在等待对方接受邀请…", state.getText().toString());
        // The ring's id from rings ties the answer to the call this screen placed; 0 is the
        // success code expected.
        assertEquals(0, herCalls.acceptCall(rings.get(0), new ILVCallOption()));
        // Each poll moves the main looper clock forward one second so the per-second timer can
        // update the state label.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return state.getText().toString().startsWith("通话时长");
        }, "the call timer");

        call.findViewById(R.id.iv_sendgifts).performClick();
        ChatSupport.gift("玫瑰").performClick();
        // 30 less 20 is 10 coins paid, and the peer's charm rises by the same 10.
        idleUntil(() -> me.coins == 20, "the gift paid");
        assertEquals(10, her.giftCharm);
        idleUntil(() -> received.size() == 1, "the gift message");
        // One more second of looper time, and still one message after it, so the gift was not also
        // sent a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, received.size());
        assertEquals("gift", new String(((TIMCustomElem) received.get(0).getElement(0)).getExt()));

        call.findViewById(R.id.iv_hangup).performClick();
        idleUntil(() -> ends.size() == 1, "the end on the peer");
        // Index 0 is this hang-up; the refusal later in the test will be index 1.
        assertEquals(ILVCallManager.END_HANGUP, (int) ends.get(0));
        assertTrue(call.isFinishing());

        // the peer calls: my call screen rings, and a quick reply refuses the call with its text
        int before = received.size();
        UserLoginHelper.setIS_MI(true); // the review build (is_check): the call screen opens all the same
        herCalls.makeCall(me.userid, new ILVCallOption().setCallType(1));
        CallAudioActivity incoming = MobaoFlow.open(CallAudioActivity.class, MobaoFlow.nextStarted("the incoming call"));
        // The answer controls are visible, so the screen opened ringing for an incoming call.
        assertEquals(View.VISIBLE, incoming.findViewById(R.id.callAcceptView).getVisibility());
        incoming.findViewById(R.id.iv_quickreply).performClick();
        // The quick replies come up in a popup window rather than in the activity, so they are
        // found through the latest popup.
        View replies = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        replies.findViewById(R.id.rb_quick1).performClick();
        // Both effects are waited for together because the text message and the call's end reach
        // the peer in no fixed order.
        idleUntil(() -> received.size() == before + 1 && ends.size() == 2, "the quick reply and the refusal");
        assertEquals("现在不方便接电话", ((TIMTextElem) received.get(before).getElement(0)).getText());
        assertEquals(ILVCallManager.END_RESPONDER_REFUSE, (int) ends.get(1));
        assertTrue(incoming.isFinishing());
    }
}
