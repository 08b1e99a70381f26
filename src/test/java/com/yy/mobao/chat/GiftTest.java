/*
 * Checks gift sending end to end against an in-process backend and a second IM client standing in
 * for the other user. It sends one gift from the profile's gift button and then opens the chat
 * from that profile. A fragment lifecycle hook set up before the chat's gift button is tapped
 * catches the animation dialog's image view, so the test can see that the gift played. It then
 * checks the message the peer got and the coin and charm totals. A last gift costing more than
 * what remains must leave coins and the peer's inbox as they were.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.chat.ui.dialog.GiftAnimationDialog;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: the gift panel (the profile's and the chat's) sends a gift: paid from the coins, played over
 * the chat, and the peer gets the gift message; with too few coins the recharge prompt opens the pay
 * page, which takes no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    /**
     * Made inside the test and stopped after it, so each run gets its own backend state.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void sendGiftAndRechargePrompt() throws Exception {
        // The backend is made first so the login and the accounts below are held in it.
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedIn(backend, "Ming", "1");
        // Coins are set directly on the backend account; with 30 coins, one gift of this kind
        // leaves 10 further down.
        me.coins = 30;
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        List<TIMMessage> received = new ArrayList<>();
        TIMManager peer = TestSupport.peer(her.userid);
        // The listener collects every message the peer's client gets, so the counts below include
        // the gift sent from the profile.
        peer.addMessageListener(list -> received.addAll(list));

        ActivityController<OtherUserInfoActivity4> profile = Robolectric.buildActivity(OtherUserInfoActivity4.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity4.class).putExtra("userid", her.userid)).setup();
        TextView name = profile.get().findViewById(R.id.otheruerifo_name);
        // The name only appears once the profile has loaded from the backend, and the gift panel
        // needs that loaded user.
        idleUntil(() -> "小红".equals(name.getText().toString()), "the profile");
        profile.get().findViewById(R.id.otheruerifo_gift).performClick();
        ChatSupport.gift("玫瑰").performClick();
        // The first gift comes from the profile, so after it the list holds one message and the
        // chat's gift will be the second.
        idleUntil(() -> received.size() == 1, "the gift from the profile");
        profile.get().findViewById(R.id.otheruerifo_message).performClick();
        MiChatActivity chat = MobaoFlow.open(MiChatActivity.class, MobaoFlow.nextStarted("the chat"));
        // The profile is paused and stopped as Android would do once the chat covers it, so it
        // does not act as the screen in front.
        profile.pause().stop();

        // A one-slot array, because the callback can only write to an effectively final local.
        ImageView[] animation = new ImageView[1];
        // The hook is registered before the gift button is tapped; a dialog shown earlier would be
        // missed. Passing false means only fragments added directly to this manager are reported.
        chat.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof GiftAnimationDialog) {
                    animation[0] = v.findViewById(R.id.animation_view);
                }
            }
        }, false);
        chat.findViewById(R.id.btn_sendgifts).performClick();
        ChatSupport.gift("玫瑰").performClick();
        // Two messages: the profile's gift and this one.
        idleUntil(() -> received.size() == 2, "the gift message");
        // A drawable set on the dialog's image view is what counts here as the gift having played.
        idleUntil(() -> animation[0] != null && animation[0].getDrawable() != null, "the gift played");
        TIMCustomElem gift = (TIMCustomElem) received.get(1).getElement(0);
        // The custom element's ext marks the message kind and its data carries the gift's details,
        // which must name the gift sent.
        assertEquals("gift", new String(gift.getExt()));
        assertTrue(new String(gift.getData()).contains("玫瑰"));
        // 30 coins less two gifts leaves 10, so each gift took 10 coins, and the peer's charm went
        // up by 10 per gift to 20.
        assertEquals(10, me.coins);
        assertEquals(20, her.giftCharm);

        // With 10 coins left this gift goes to the recharge prompt; that prompt opens the pay
        // page, which takes no payment.
        ChatSupport.gift("钻戒").performClick();
        ChatSupport.rechargePromptAnswersUnpaid();
        // Coins and the inbox are unchanged, so an unpaid gift neither charges nor sends anything.
        assertEquals(10, me.coins);
        assertEquals(2, received.size());
    }
}
