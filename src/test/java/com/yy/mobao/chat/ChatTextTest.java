package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.new_message_db.MessageBean;
import com.yy.mobao.new_message_db.MessageDBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: from a profile's message button, two texts reach the peer; an empty one is not sent; the
 * peer's reply shows and is stored; the peer gets my read receipt and its reading marks my texts read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTextTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void textsBothWaysStoredAndRead() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedIn(backend, "ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        TIMManager peer = TestSupport.peer(her.userid);
        List<TIMMessage> got = ChatSupport.inbox(peer);
        List<String> receipts = new ArrayList<>();
        peer.enableReadReceipt();
        peer.setMessageReceiptListener(list -> receipts.add(list.get(0).getConversation().getPeer()));

        MiChatActivity chat = ChatSupport.openFromProfile(her.userid);
        idleUntil(() -> "小红".equals(((android.widget.TextView) chat.findViewById(R.id.titlebar_center)).getText().toString()),
                "the peer's name in the title");
        EditText input = chat.findViewById(R.id.et_chat);
        for (String text : new String[]{"你好", "   ", "在吗"}) {
            input.setText(text);
            chat.findViewById(R.id.btn_send).performClick();
        }
        idleUntil(() -> got.size() == 2, "two texts at the peer");
        assertEquals("你好", ((TIMTextElem) got.get(0).getElement(0)).getText());
        assertEquals("在吗", ((TIMTextElem) got.get(1).getElement(0)).getText());
        idleUntil(() -> ChatSupport.shown(chat).equals(List.of("未读", "你好", "未读", "在吗")), "both sent, unread");

        ChatSupport.peerSendsText(peer, me.userid, "你好呀");
        idleUntil(() -> ChatSupport.shown(chat).contains("你好呀"), "the reply shown");
        idleUntil(() -> stored(her.userid).contains("in:你好呀"), "the reply stored");
        assertTrue(stored(her.userid).containsAll(List.of("out:你好", "out:在吗")));
        idleUntil(() -> receipts.contains(me.userid), "my read receipt at the peer");

        peer.getConversation(TIMConversationType.C2C, me.userid).setReadMessage(null, null);
        idleUntil(() -> ChatSupport.shown(chat).equals(List.of("已读", "你好", "已读", "在吗", "你好呀")), "my texts read");
    }

    private static List<String> stored(String userid) {
        List<String> rows = new ArrayList<>();
        for (MessageBean bean : MessageDBUtils.queryOneUserMessages(userid)) {
            rows.add((bean.isIs_self() ? "out:" : "in:") + bean.getDesrc());
        }
        return rows;
    }
}
