/*
 * Logs in as a man through ChatSupport and creates a woman's account, with a second IM client for
 * her that collects every message she receives. The steps share state and run in order. The
 * profile's video button opens the chat and the legacy video call, then the still-open profile
 * places a priced voice call. With trtc_status set, the chat's phone button sends her the call
 * message and opens VoiceActivity. Too few coins then gives the recharge prompt and no message,
 * and a logged-out IM session gives a send-error toast.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;
import com.yy.mobao.newcall.VoiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: the chat's and the profile's call buttons run the call check: with trtc_status "1" the TRTC
 * call (the peer gets the call message), else the legacy call screen; too few coins for a priced
 * call shows the recharge prompt, whose page takes no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CallCheckTest {
    /**
     * Set by the test at its start and stopped by stop after it.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void callButtons() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedIn(backend, "Ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        // This is the nickname the profile screen must show before its buttons are used.
        her.nickname = "小红";
        her.sex = "2";
        List<TIMMessage> received = new ArrayList<>();
        TIMManager peer = TestSupport.peer(her.userid);
        // The listener adds messages as they are delivered, so received.size() counts the call
        // messages that reached her.
        peer.addMessageListener(list -> received.addAll(list));

        // from the profile with no chat open: the chat opens and places the call (free: an hour)
        OtherUserInfoActivity4 profile = MobaoFlow.open(OtherUserInfoActivity4.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity4.class).putExtra("userid", her.userid));
        TextView name = profile.findViewById(R.id.otheruerifo_name);
        idleUntil(() -> "小红".equals(name.getText().toString()), "the profile");
        profile.findViewById(R.id.otheruerifo_video).performClick();
        // The call intent is looked for only after the chat has been created, because the chat is
        // what places the call.
        MiChatActivity chat = MobaoFlow.open(MiChatActivity.class, MobaoFlow.nextStarted("the chat"));
        Intent call = MobaoFlow.nextStarted("the legacy video call");
        assertEquals("com.yy.mobao.call.ui.activity.CallVideoActivity", call.getComponent().getClassName());
        assertEquals(her.userid, call.getStringExtra("FriendID"));
        // CallType is 2 for this video call and 1 for the voice call below.
        assertEquals(2, call.getIntExtra("CallType", 0));
        assertEquals(1, call.getIntExtra("isCall", 0));
        // With no price set, the call is capped at 3600 s, which is an hour.
        assertEquals(3600, call.getIntExtra("maxCallTime", 0));

        // the profile with the chat open: a priced voice call lasts as long as the coins do
        her.voicePriceOn = true;
        // With 100 coins and her voice price on, the cap drops to 300 s, the time the coins last.
        me.coins = 100;
        profile.findViewById(R.id.otheruerifo_voice).performClick();
        call = MobaoFlow.nextStarted("the legacy voice call");
        assertEquals("com.yy.mobao.call.ui.activity.CallAudioActivity", call.getComponent().getClassName());
        assertEquals(1, call.getIntExtra("CallType", 0));
        assertEquals(300, call.getIntExtra("maxCallTime", 0));

        // TRTC: the peer gets the call message (ext "1") and the TRTC voice screen opens
        backend.sysParam.put("trtc_status", "1");
        chat.findViewById(R.id.michat_phone).performClick();
        idleUntil(() -> received.size() == 1, "the call message");
        // Ext 1 is the type that IncomingCallTest maps to VoiceActivity on the receiving side.
        assertEquals("1", new String(((TIMCustomElem) received.get(0).getElement(0)).getExt()));
        assertEquals(VoiceActivity.class.getName(), MobaoFlow.nextStarted("the TRTC call").getComponent().getClassName());

        // too few coins: the recharge prompt, and its page takes no payment
        me.coins = 10;
        chat.findViewById(R.id.michat_phone).performClick();
        // ChatSupport answers the recharge page unpaid; the coins and the peer's message count
        // must stay as they were.
        ChatSupport.rechargePromptAnswersUnpaid();
        assertEquals(10, me.coins);
        assertEquals(1, received.size());

        // the IM session lost: the call message can't go, and a toast says why
        me.coins = 100;
        // Logging out the app's own IM session makes the next send fail, and the toast joins the
        // error code and text, 6014 and "not logged in".
        TIMManager.getInstance().logout(null);
        chat.findViewById(R.id.michat_phone).performClick();
        idleUntil(() -> ShadowToast.showedToast("6014not logged in"), "the send error");
    }
}
