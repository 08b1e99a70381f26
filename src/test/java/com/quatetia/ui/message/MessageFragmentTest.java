/*
 * Opens the messages tab of a freshly logged-in main screen and checks its three pinned rows, in
 * fixed order, with no chat history present. Tapping the first row opens a chat holding only the
 * welcome record. Tapping the third row starts the recent visitors screen, whose back button
 * finishes it.
 */
package com.quatetia.ui.message;

import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.nextStarted;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.main.MainActivity;
import com.quatetia.ui.message.activity.ChatActivity;
import com.quatetia.ui.message.activity.LatestVisorActivity;
import com.quatetia.ui.message.db.Message;
import com.quatetia.ui.message.db.MsgRecordDB;
import com.quatetia.ui.message.fragment.MessageFragment;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Jobs: the messages tab's three pinned rows, the official one opening the chat with the welcome
 * message; the recent visitors page from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void pinnedRowsOfficialChatAndVisitors() throws Exception {
        backend = TestSupport.startBackend();
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.discovery);
        // Runs the work posted by the tab switch, so the fragment and its view exist before
        // fragment() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment(main, MessageFragment.class).getView().findViewById(R.id.rv);
        // Three rows appear although no conversation exists, so all of them come from the pinned
        // entries.
        idleUntil(() -> rows(list).size() == 3, "the pinned rows");
        assertEquals("官方消息", ((Message) rows(list).get(0)).getNickname());
        assertEquals("我的好友", ((Message) rows(list).get(1)).getNickname());
        assertEquals("最近访客", ((Message) rows(list).get(2)).getNickname());

        // Row 0 is the official entry checked above.
        row(list, 0).findViewById(R.id.llSend).performClick();
        ChatActivity chat = openNext();
        RecyclerView messages = chat.findViewById(R.id.rvMsg);
        assertEquals(1, rows(messages).size());
        // The welcome message is the only record, so its text is read from position 0.
        assertTrue(((MsgRecordDB) rows(messages).get(0)).getMsgDetailDBList().getContent().startsWith("欢迎来到"));

        row(list, 2).findViewById(R.id.llSend).performClick();
        // The started intent is checked by class name before openNext builds the activity from it.
        assertEquals(LatestVisorActivity.class.getName(), nextStarted());
        LatestVisorActivity visitors = openNext();
        visitors.findViewById(R.id.imgBack).performClick();
        assertTrue(visitors.isFinishing());
    }
}
