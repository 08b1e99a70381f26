/*
 * Drives a full chat run against a test backend. A second account posts so it shows on the nearby
 * feed, and the logged-in user opens its profile, adds it as a friend and opens the chat from that
 * profile. Two messages are then sent, and the test checks both the message list on screen and the
 * LitePal tables. Each message gets its own record, but the peer keeps a single conversation row.
 * Last, the title bar's right action must show a dialog.
 */
package com.quatetia.ui.message;

import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.hjq.bar.TitleBar;
import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.NearbyFragment;
import com.quatetia.ui.main.MainActivity;
import com.quatetia.ui.message.activity.ChatActivity;
import com.quatetia.ui.message.db.Message;
import com.quatetia.ui.message.db.MsgRecordDB;
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Job: local chat: a sent message is stored, shown, and updates the peer's one conversation row; report. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Set inside the test body by startBackend and shut down by stop() after each test.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * The text has to be in the edit box before the click, because the click is what submits the
     * message.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editMsg)).setText(text);
        chat.findViewById(R.id.sendMsgBtn).performClick();
    }

    @Test
    public void sentMessagesAreStoredShownAndKeepOneRowPerPeer() throws Exception {
        backend = TestSupport.startBackend();
        // The peer needs an account and a post of its own so it shows as the one row of the nearby
        // feed.
        backend.accounts.add("300002", "pw").nickname = "对方";
        post(backend, "300002", "hi");
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        RecyclerView nearby = child(fragment(main, HomeFragment.class), NearbyFragment.class).getView().findViewById(R.id.rv);
        // The feed loads from the backend asynchronously, so the test idles until it fills.
        // Exactly one row is expected because only the peer has posted.
        idleUntil(() -> rows(nearby).size() == 1, "the nearby feed");
        row(nearby, 0).findViewById(R.id.imgHead).performClick();
        PersonalNewHomepageActivity profile = openNext();
        profile.findViewById(R.id.imgAddFriends).performClick();
        // The send-message button is only waited for after the add-friend tap, so the chat entry
        // depends on the friend step.
        idleUntil(() -> profile.findViewById(R.id.imgSendMsg).isShown(), "the friend's send-message button");
        profile.findViewById(R.id.imgSendMsg).performClick();
        ChatActivity chat = openNext();

        send(chat, "你好");
        send(chat, "在吗");
        RecyclerView messages = chat.findViewById(R.id.rvMsg);
        assertEquals(2, rows(messages).size());
        // Worked numbers: two sends give two MsgRecordDB rows with receiverUserid 300002, while
        // Message, keyed by userid, stays at one row whose content is the second text sent.
        assertEquals(2, LitePal.INSTANCE.where("receiverUserid = ?", "300002").find(MsgRecordDB.class).size());
        java.util.List<Message> rows = LitePal.INSTANCE.where("userid = ?", "300002").find(Message.class);
        assertEquals("one conversation row for the peer", 1, rows.size());
        assertEquals("在吗", rows.get(0).getContent());

        TitleBar bar = chat.findViewById(R.id.tb);
        // Calls the bar's listener directly instead of clicking a view, so the assertion depends
        // on the listener the activity registered.
        bar.getOnTitleBarListener().onRightClick(bar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
