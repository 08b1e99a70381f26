/*
 * Has Lily send two texts to me through her own TIM peer, then checks the message tab's
 * conversation row: last text, an hh:mm time and an unread count of 2. Opening the row starts the
 * chat. Pausing and resuming the home activity makes the list show the row again, now without a
 * count. A long press and the dialog's positive button delete the row, and a further resume
 * confirms it stays gone.
 */
package com.yy.mobao.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.TIMManager;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ChatSupport;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.home.ui.activity.HomeActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job 1: a peer's messages make a conversation row with the last text and the unread count; the row
 * opens the chat, which clears the count; a long press deletes the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void peerMessagesMakeARowThatOpensTheChatAndDeletes() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account lily = backend.accounts.create("pw-lily");
        lily.nickname = "Lily";
        lily.sex = "2";
        MobaoFlow.login(backend, "Me", "1");
        ActivityController<HomeActivity2> home = MessageCentreFlow.messageTab();
        RecyclerView list = home.get().findViewById(R.id.conversation_list);

        TIMManager peer = TestSupport.peer(lily.userid);
        ChatSupport.peerSendsText(peer, me(), "hi");
        ChatSupport.peerSendsText(peer, me(), "are you there?");
        // The row must read as its texts joined by "|", ending in the last text, the time and the
        // count; with two texts sent the count is 2 and the last text is the second one.
        TestSupport.idleUntil(() -> MessageCentreFlow.rows(list).size() == 1
                && MessageCentreFlow.rows(list).get(0).matches(".*\\|are you there\\?\\|\\d\\d:\\d\\d\\|2"), "the row with 2 unread");

        list.getChildAt(0).performClick();
        Intent chat = MobaoFlow.nextStarted("the chat");
        assertEquals(lily.userid, chat.getStringExtra("userid"));
        // Opening the chat activity is what clears the unread count.
        MobaoFlow.open(MiChatActivity.class, chat);
        // Pause then resume brings the list up to date with the cleared count.
        home.pause().resume();
        String row = MessageCentreFlow.rows(list).get(0);
        // The pattern ends at the time, so any trailing unread count makes the match fail.
        assertTrue(row, row.matches(".*\\|are you there\\?\\|\\d\\d:\\d\\d"));

        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> MessageCentreFlow.rows(list).isEmpty(), "the row deleted");
        // Checks the deleted row does not return once the list is refreshed again.
        home.pause().resume();
        assertEquals(0, MessageCentreFlow.rows(list).size());
    }

    /**
     * Read at each call, after login has set the session.
     */
    private static String me() {
        return com.yy.mobao.login.entity.UserSession.getUserid();
    }
}
