/*
 * Covers three message-list operations on one chat, in order: revoke, resend and clear. Everything
 * the peer receives is collected in one list, so the checks count arrivals: 1 after the send, 2
 * after the revoke signal, 3 after the resend. shown() checks the screen and stored() checks the
 * local database at each step. The failed send is forced by logging the app's IM connection out
 * with im(false, ...) and back in with im(true, ...) before the resend tap.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_message_db.MessageBean;
import com.yy.mobao.new_message_db.MessageDBUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a sent text revoked from its long press (the peer gets the revoke of that message); a text
 * that failed to send resent from its failed state; the history cleared through the clear dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRevokeResendClearTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void revokeResendAndClear() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedIn(backend, "ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        TIMManager peer = TestSupport.peer(her.userid);
        // Registered before anything is sent, so the text, the revoke signal and the resent text
        // all land in got in arrival order.
        List<TIMMessage> got = ChatSupport.inbox(peer);
        MiChatActivity chat = ChatSupport.openFromProfile(her.userid);

        send(chat, "说错了");
        idleUntil(() -> got.size() == 1, "the text at the peer");
        // The state label under a sent text appears once the send completes, so its presence marks
        // the first text as sent.
        idleUntil(() -> ChatSupport.shown(chat).contains("未读"), "sent");
        ((View) row(chat, "说错了").getParent()).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first menu item is taken as revoke. It is clicked directly on the dialog's list
        // view.
        menu.getListView().performItemClick(null, 0, 0);
        idleUntil(() -> got.size() == 2, "the revoke at the peer");
        // The revoke arrives as a custom element whose ext is "revoke" and whose data is JSON
        // carrying the revoked message's msg_id.
        TIMCustomElem revoke = (TIMCustomElem) got.get(1).getElement(0);
        assertEquals("revoke", new String(revoke.getExt()));
        assertEquals(got.get(0).getMsgId(), new JSONObject(new String(revoke.getData())).getString("msg_id"));
        idleUntil(() -> ChatSupport.shown(chat).equals(List.of("你撤回了一条消息")), "the revoke note");
        // In the local database the revoked text is replaced by its note.
        assertEquals(List.of("你撤回了一条消息"), stored(her.userid));

        // With IM logged out, the send fails and the row shows the resend prompt. Logging back in
        // before the tap lets the resend go through.
        im(false, me);
        send(chat, "再说一次");
        idleUntil(() -> ChatSupport.shown(chat).contains("发送失败，点击重发"), "the send failed");
        im(true, me);
        row(chat, "发送失败，点击重发").performClick();
        idleUntil(() -> got.size() == 3, "the resent text at the peer");
        assertEquals("再说一次", ((TIMTextElem) got.get(2).getElement(0)).getText());
        // The list holds the note and exactly one copy of the text, so the resend must reuse the
        // failed row rather than add a second one.
        idleUntil(() -> ChatSupport.shown(chat).equals(List.of("你撤回了一条消息", "未读", "再说一次")), "resent once");
        // Trace: the resent text is stored with status 2, so stored() renders it as "2:再说一次", and
        // it appears only once.
        idleUntil(() -> stored(her.userid).equals(List.of("你撤回了一条消息", "2:再说一次")), "stored once, sent");

        // In the dialog that opens, the clear label sits on cancel_tv, so tapping that view is
        // what confirms the clear.
        chat.clearChatHistory();
        idleUntil(() -> chat.getSupportFragmentManager().findFragmentByTag("GeneralV2Dialog") != null, "the clear dialog");
        View dialog = chat.getSupportFragmentManager().findFragmentByTag("GeneralV2Dialog").getView();
        assertEquals("清空", ((TextView) dialog.findViewById(R.id.cancel_tv)).getText().toString());
        dialog.findViewById(R.id.cancel_tv).performClick();
        idleUntil(() -> ChatSupport.shown(chat).isEmpty(), "the list cleared");
        assertTrue(stored(her.userid).isEmpty());
    }

    private static void send(MiChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /**
     * Takes the first view under the message list whose text contains the given text. With no
     * match, get(0) throws IndexOutOfBoundsException.
     */
    private static View row(MiChatActivity chat, String text) {
        ArrayList<View> out = new ArrayList<>();
        chat.findViewById(R.id.msg_listview).findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    /** The app's IM connection goes down (logged out) or comes back. */
    private static void im(boolean up, Accounts.Account me) throws InterruptedException {
        // A one-element array, so the anonymous callback can set the flag that the wait polls.
        boolean[] done = {false};
        TIMCallBack cb = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A refused login or logout fails the test from inside the callback.
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        };
        if (up) {
            // Logs back in as the same user, with the signature held by UserSession.
            TIMManager.getInstance().login(me.userid, UserSession.getUsersig(), cb);
        } else {
            TIMManager.getInstance().logout(cb);
        }
        idleUntil(() -> done[0], "IM " + (up ? "up" : "down"));
    }

    /** The stored rows: a sent text with its state, a revoked one as its note. */
    private static List<String> stored(String userid) {
        List<String> rows = new ArrayList<>();
        for (MessageBean bean : MessageDBUtils.queryOneUserMessages(userid)) {
            // Rows with status 6 are written as their summary. Every other row is written as its
            // status, a colon and its text; for example, status 2 with the text 再说一次 gives
            // "2:再说一次".
            rows.add(bean.getStatus() == 6 ? bean.getSummary() : bean.getStatus() + ":" + bean.getDesrc());
        }
        return rows;
    }
}
