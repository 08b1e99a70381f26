/*
 * Checks the greeting popup that a long press on a profile's message button opens. Each round
 * reopens the profile and the popup through openSayHello. A preset greeting and the card are sent
 * by a service the popup starts, so runQuickSend finds that service intent and runs it. The
 * written greeting reaches the peer without that step. The peer's listener collects every message
 * in order, so each step is found at its own index. Last, the written text must come back as the
 * first preset when the popup is opened again.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.service.QuickSendServer;
import com.yy.mobao.common.activity.SayHellowActivity;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: say hello (a long press on the profile's message): a preset greeting, my card and a written
 * greeting each reach the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHelloTest {
    /**
     * Made inside the test and stopped after it, so no two tests share backend state.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void presetCardAndWrittenGreetingReachThePeer() throws Exception {
        backend = MobaoFlow.backend();
        MobaoFlow.login(backend, "Ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        List<TIMMessage> received = new ArrayList<>();
        TIMManager peer = TestSupport.peer(her.userid);
        peer.addMessageListener(list -> received.addAll(list));

        SayHellowActivity hello = openSayHello(her.userid);
        assertEquals("小红", ((TextView) hello.findViewById(R.id.tv_nickname)).getText().toString());
        // The preset's text is read from the popup, so the check below does not rely on a fixed
        // greeting.
        String preset = ((TextView) hello.findViewById(R.id.rb_oftenone)).getText().toString();
        hello.findViewById(R.id.rb_oftenone).performClick();
        runQuickSend();
        idleUntil(() -> received.size() == 1, "the greeting");
        // Index 0 holds the preset, 1 the card and 2 the written greeting, in the order they are
        // sent.
        assertEquals(preset, ((TIMTextElem) received.get(0).getElement(0)).getText());

        hello = openSayHello(her.userid);
        hello.findViewById(R.id.rb_send_card).performClick();
        runQuickSend();
        idleUntil(() -> received.size() == 2, "my card");
        TIMCustomElem card = (TIMCustomElem) received.get(1).getElement(0);
        assertEquals(QuickSendServer.CARD, new String(card.getExt()));
        // The card's data is JSON that must carry my nickname as it was given at login.
        assertTrue(new String(card.getData()).contains("\"nickname\":\"Ming\""));

        hello = openSayHello(her.userid);
        ((TextView) hello.findViewById(R.id.et_sayhellow)).setText("周末一起爬山吗");
        // No runQuickSend here: this greeting reaches the peer without the service step.
        hello.findViewById(R.id.rb_sendmessage).performClick();
        idleUntil(() -> received.size() == 3, "the written greeting");
        assertEquals("周末一起爬山吗", ((TIMTextElem) received.get(2).getElement(0)).getText());
        SayHellowActivity again = openSayHello(her.userid);
        // The written greeting takes the first preset's place when the popup is opened again.
        assertEquals("周末一起爬山吗", ((TextView) again.findViewById(R.id.rb_oftenone)).getText().toString());
    }

    /** The other user's profile, then a long press on its message button opens the greeting popup. */
    private static SayHellowActivity openSayHello(String userid) throws InterruptedException {
        // A fresh profile each time, since the popup before it was opened from an earlier one.
        OtherUserInfoActivity4 profile = MobaoFlow.open(OtherUserInfoActivity4.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity4.class).putExtra("userid", userid));
        TextView name = profile.findViewById(R.id.otheruerifo_name);
        // The wait looks for this test's nickname, so the helper only works for a user with that
        // name.
        idleUntil(() -> "小红".equals(name.getText().toString()), "the profile");
        profile.findViewById(R.id.otheruerifo_message).performLongClick();
        Intent next = MobaoFlow.nextStarted("the greeting popup");
        assertEquals(SayHellowActivity.class.getName(), next.getComponent().getClassName());
        return MobaoFlow.open(SayHellowActivity.class, next);
    }

    /** Android runs the quick-send service the popup started. */
    private static void runQuickSend() throws InterruptedException {
        Intent[] send = new Intent[1];
        // The started service is polled for, and the intent is saved in the array from inside the
        // lambda.
        idleUntil(() -> (send[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null,
                "the quick send");
        // Services are only recorded when started, so the service is created and given the intent
        // here; flags 0 and start id 1 stand for a first start.
        Robolectric.buildService(QuickSendServer.class, send[0]).create().startCommand(0, 1);
    }
}
