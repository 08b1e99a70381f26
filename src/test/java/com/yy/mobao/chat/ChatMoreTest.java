/*
 * Drives the chat's more sheet from start to finish against the test backend. The test opens the
 * chat from the peer's profile, opens the sheet once, then taps its follow, block, share and memo
 * entries in turn and checks each effect on the backend or the account. Every tap is followed by a
 * wait on a toast, a label change or the main looper going idle, because the requests and the
 * dialog transactions finish asynchronously. The sheet view fetched at the start is reused for
 * every step up to the memo entry, which closes the sheet.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.chat.ui.activity.MiChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: the chat's more sheet: follow and unfollow, block and unblock change the backend's lists; the
 * memo name is kept; share shows the share sheet, which copies the link.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest {
    /**
     * Started by the test method and shut down by stop() after each test.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void moreSheet() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = ChatSupport.loggedIn(backend, "Ming", "1");
        Accounts.Account her = backend.accounts.create("pw-her");
        her.nickname = "小红";
        her.sex = "2";
        MiChatActivity chat = ChatSupport.openFromProfile(her.userid);

        View sheet = more(chat);
        assertEquals("小红", ((TextView) sheet.findViewById(R.id.user_nick)).getText().toString());
        // The same button toggles, so the first tap follows and the second unfollows. Each
        // assertion therefore depends on the wait before it having finished.
        sheet.findViewById(R.id.follow_iv).performClick();
        idleUntil(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()), "followed");
        assertTrue(backend.feeds.follows(me.userid, her.userid));
        sheet.findViewById(R.id.follow_iv).performClick();
        idleUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()), "unfollowed");
        assertFalse(backend.feeds.follows(me.userid, her.userid));

        // The block entry's own label flips between its two texts once the backend answers, so the
        // wait is on the label rather than on a toast.
        TextView black = sheet.findViewById(R.id.item4);
        black.performClick();
        idleUntil(() -> "取消黑名单".equals(black.getText().toString()), "blocked");
        assertTrue(backend.feeds.blocked(me.userid, her.userid));
        black.performClick();
        idleUntil(() -> "加入黑名单".equals(black.getText().toString()), "unblocked");
        assertFalse(backend.feeds.blocked(me.userid, her.userid));

        sheet.findViewById(R.id.item5).performClick();
        // The share dialog is added as a child fragment of the more dialog, so the looper must run
        // before it can be looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View share = dialog(moreDialog(chat).getChildFragmentManager().findFragmentByTag("ShareBottomDialog"));
        share.findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(her.userid));

        // The memo entry dismisses the sheet and shows the memo dialog on the activity's fragment
        // manager, not as a child of the sheet.
        sheet.findViewById(R.id.item1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // moreDialog may return null once the fragment is removed, so either null or a fragment
        // that is no longer added passes.
        assertFalse("the sheet closed", moreDialog(chat) != null && moreDialog(chat).isAdded());
        View memo = dialog(chat.getSupportFragmentManager().findFragmentByTag("memo_name"));
        ((EditText) memo.findViewById(R.id.et_memoname)).setText("同桌");
        memo.findViewById(R.id.rb_commit).performClick();
        // The memo name is stored on my account, keyed by the peer's id.
        idleUntil(() -> "同桌".equals(me.memoNames.get(her.userid)), "the memo name kept");
    }

    /** Taps the title bar's more and gives the sheet's view. */
    private static View more(MiChatActivity chat) {
        chat.findViewById(R.id.michat_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog(moreDialog(chat));
    }

    /**
     * Gives null when no fragment has that tag, since a null cast passes.
     */
    private static DialogFragment moreDialog(MiChatActivity chat) {
        return (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("MiChatMoreInfoDialog");
    }

    /**
     * A null fragment fails here with NullPointerException, and a fragment that is not a
     * DialogFragment fails with ClassCastException.
     */
    private static View dialog(Object fragment) {
        return ((DialogFragment) fragment).getView();
    }
}
