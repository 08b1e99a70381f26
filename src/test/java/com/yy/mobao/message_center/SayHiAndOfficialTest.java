/*
 * Sends three kinds of incoming message to the logged-in user: a say-hi custom message from one
 * peer, a plain text from another and a custom message from the account 10000, then checks where
 * each lands. The say-hi entry must show a count of 1 while the conversation list holds only the
 * plain text. The say-hi and official lists are opened through their entries and read with
 * MessageCentreFlow.rows. Peers are the user ids the backend created, which also make the first
 * text of their rows.
 */
package com.yy.mobao.message_center;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.ChatSupport;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.login.entity.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Job 2: a greeting goes to the say-hi list, not among the conversations; the official account's
 * messages go to the official list; both fill from the local message database.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHiAndOfficialTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void greetingsAndOfficialMessagesFillTheirLists() throws Exception {
        backend = MobaoFlow.backend();
        String lily = backend.accounts.create("pw-lily").userid;
        String bob = backend.accounts.create("pw-bob").userid;
        MobaoFlow.login(backend, "Me", "1");
        HomeActivity2 home = MessageCentreFlow.messageTab().get();
        String me = UserSession.getUserid();

        TestSupport.sendCustom(TestSupport.peer(lily), me, MiChatApplication.SAYHI, "{}", "你好呀");
        ChatSupport.peerSendsText(TestSupport.peer(bob), me, "hello");
        // The official message's body carries HTML in its text field; the row must show it as
        // plain text, with the bold tags gone.
        TestSupport.sendCustom(TestSupport.peer("10000"), me, "custom", "{\"UserAction\":0,\"desc\":\"官方通知\"}",
                "{\"text\":\"<b>欢迎</b>来到\"}");

        RecyclerView conversations = home.findViewById(R.id.conversation_list);
        TextView sayHiEntry = home.findViewById(R.id.say_hi_entry);
        // The count suffix on the entry shows the greeting was counted apart from the
        // conversations, which must hold only Bob's text.
        TestSupport.idleUntil(() -> sayHiEntry.getText().toString().endsWith("(1)")
                && MessageCentreFlow.rows(conversations).size() == 1, "the greeting and the conversation");
        assertTrue(MessageCentreFlow.rows(conversations).get(0).startsWith(bob + "|hello|"));

        sayHiEntry.performClick();
        // The say-hi list is read straight after the tap with no wait, so it must be filled by
        // then.
        RecyclerView sayHi = home.findViewById(R.id.say_hi_list);
        assertTrue(MessageCentreFlow.rows(sayHi).get(0).startsWith(lily + "|你好呀|"));

        home.findViewById(R.id.official_entry).performClick();
        RecyclerView official = home.findViewById(R.id.official_list);
        // Unlike the say-hi list, the official list is waited for before it is read.
        TestSupport.idleUntil(() -> MessageCentreFlow.rows(official).size() == 1, "the official message");
        assertTrue(MessageCentreFlow.rows(official).get(0).startsWith("欢迎来到|"));
    }
}
