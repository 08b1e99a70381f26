/*
 * Checks the detail screen of a trend: another user posts one trend, and the logged-in user opens
 * it from the feed's comment button, comments, then replies to that comment. Both sends go through
 * the same input and send button. Tapping the comment row before the second send is what makes
 * that send a reply, which must land in the comment's reply_list instead of as a new row.
 */
package com.quatetia.ui.home;

import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.comment.activity.CommentDetailActivity;
import com.quatetia.ui.home.bean.CommentData;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.TrendsFragment;
import com.quatetia.ui.main.MainActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job: a trend's detail: comment on it, reply to a comment; both show. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void commentAndReplyShow() throws Exception {
        backend = TestSupport.startBackend();
        backend.accounts.add("300002", "pw");
        post(backend, "300002", "comment me");
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        HomeFragment home = fragment(main, HomeFragment.class);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView feed = child(home, TrendsFragment.class).getView().findViewById(R.id.rvTrends);
        // The feed holds only the one posted trend, so row 0 is that trend.
        idleUntil(() -> rows(feed).size() == 1, "the feed");
        row(feed, 0).findViewById(R.id.llComment).performClick();
        CommentDetailActivity detail = openNext();
        RecyclerView comments = detail.findViewById(R.id.rv);
        EditText input = detail.findViewById(R.id.etComment);

        input.setText("nice one");
        detail.findViewById(R.id.btnSend).performClick();
        // The comment shows once the list has exactly one row.
        idleUntil(() -> rows(comments).size() == 1, "the comment");
        // getContent() of CommentData returns an object whose own getContent() holds the text.
        assertEquals("nice one", ((CommentData) rows(comments).get(0)).getContent().getContent());

        // The test expects this tap to make the comment the target of the next send.
        row(comments, 0).performClick();
        input.setText("thanks");
        detail.findViewById(R.id.btnSend).performClick();
        // The reply must not add a row, so it is checked inside the first comment's reply_list.
        idleUntil(() -> !((CommentData) rows(comments).get(0)).getReply_list().isEmpty(), "the reply");
        assertEquals("thanks", ((CommentData) rows(comments).get(0)).getReply_list().get(0).getContent());
    }
}
