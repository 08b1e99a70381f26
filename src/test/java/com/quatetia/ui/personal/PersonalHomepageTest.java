/*
 * Creates two accounts, each with an area and two posts, then logs in as 300001. It reaches the
 * new profile page from the avatar of a feed row and the old page through its companion start().
 * Both pages go through the same checks: header texts, trend order, a like toggled on and off as
 * confirmed by the backend, the comment screen, and add-friend switching to send-message and
 * opening a chat. Finally the friends list must contain both users.
 */
package com.quatetia.ui.personal;

import static com.quatetia.QuatetiaFlow.callAs;
import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.mineTab;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatetia.QuatetiaFlow;
import com.quatetia.bean.FollowDataBean;
import com.quatetia.ui.comment.activity.CommentDetailActivity;
import com.quatetia.ui.home.bean.TrendDataBean;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.TrendsFragment;
import com.quatetia.ui.main.MainActivity;
import com.quatetia.ui.message.activity.ChatActivity;
import com.quatetia.ui.mine.activity.MyAttentionActivity;
import com.quatetia.ui.personal.activity.PersonalHomepageActivity;
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/**
 * Job: a user's profile page (the new one from a feed row's avatar, the old one through its start()):
 * their info and trends, liking and commenting a trend, adding them as a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomepageTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Text currently shown by the TextView with that id on the screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether me likes the first trend of who, as the backend says. */
    private boolean likes(String who) {
        // Only the first trend is inspected: the regex deletes everything from the first ",{" on,
        // so [{"id":1,"is_parse":1},{"id":2}] becomes [{"id":1,"is_parse":1}] before the search
        // for "is_parse":1.
        try {
            return callAs(backend, "300001", "/new_packet/get_dynamic_list.php", "user_id", who)
                    .replaceAll(",\\{.*", "").contains("\"is_parse\":1");
        } catch (java.io.IOException e) {
            // Rethrown unchecked because this runs inside idleUntil's BooleanSupplier.
            throw new AssertionError(e);
        }
    }

    /** Checks a profile page: its trends, like, comment and add friend. */
    private void likeCommentAndBefriend(Activity page, RecyclerView trends, String who, int addFriend, int hidden)
            throws Exception {
        // Newest first: row 0 is the "new" post, checked through its bean, and row 1 is the "old"
        // post, checked through its rendered tvSign text.
        idleUntil(() -> rows(trends).size() == 2, who + "'s trends");
        assertEquals(who + " new", ((TrendDataBean) rows(trends).get(0)).getContent());
        assertEquals(who + " old", ((TextView) row(trends, 1).findViewById(R.id.tvSign)).getText().toString());

        // The same llZan click toggles the like; each state is confirmed by the backend before the
        // next click.
        row(trends, 0).findViewById(R.id.llZan).performClick();
        idleUntil(() -> likes(who), "the like");
        row(trends, 0).findViewById(R.id.llZan).performClick();
        idleUntil(() -> !likes(who), "the unlike");

        row(trends, 0).findViewById(R.id.llComment).performClick();
        CommentDetailActivity comment = openNext();
        // The comment screen must receive the id of the trend in row 0 as the TREND_ID extra.
        assertEquals(((TrendDataBean) rows(trends).get(0)).getId(), comment.getIntent().getStringExtra("TREND_ID"));

        // addFriend is the id of the page's add button; the send-message button must start out not
        // visible.
        View add = page.findViewById(addFriend), send = page.findViewById(R.id.imgSendMsg);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertNotEquals(View.VISIBLE, send.getVisibility());
        add.performClick();
        // hidden differs by page: the new page leaves the add button INVISIBLE, the old one makes
        // it GONE.
        idleUntil(() -> send.getVisibility() == View.VISIBLE && add.getVisibility() == hidden, "the buttons to switch");
        send.performClick();
        ChatActivity chat = openNext();
        // The chat opens with the profile's user id as the "userid" extra.
        assertEquals(who, chat.getIntent().getStringExtra("userid"));
    }

    @Test
    public void profilesShowLikeCommentAndAddFriend() throws Exception {
        backend = TestSupport.startBackend();
        // Full area strings are stored; the pages must show only province and city joined by "·".
        backend.accounts.add("300002", "pw").nickname = "新页";
        backend.accounts.get("300002").area = "广东省广州市天河区";
        backend.accounts.add("300003", "pw").nickname = "旧页";
        backend.accounts.get("300003").area = "四川省成都市武侯区";
        // "old" is posted before "new" for each user, so "new" is the newest trend.
        for (String who : new String[] {"300002", "300003"}) {
            post(backend, who, who + " old");
            post(backend, who, who + " new");
        }
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");

        // the new page, from the avatar of a feed row
        HomeFragment home = fragment(main, HomeFragment.class);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView feed = child(home, TrendsFragment.class).getView().findViewById(R.id.rvTrends);
        // Four rows: the two posts of each of the two accounts.
        idleUntil(() -> rows(feed).size() == 4, "the feed");
        int row = 0;
        while (!((TrendDataBean) rows(feed).get(row)).getUserid().equals("300002")) row++;
        row(feed, row).findViewById(R.id.imgUser).performClick();
        PersonalNewHomepageActivity page = openNext();
        idleUntil(() -> text(page, R.id.nick_name).equals("新页"), "the new page's user");
        assertEquals("ID : 300002", text(page, R.id.user_id));
        assertEquals("广东省·广州市", text(page, R.id.tvLocation));
        likeCommentAndBefriend(page, page.findViewById(R.id.recycler_view), "300002", R.id.imgAddFriends, View.INVISIBLE);

        // the old page, through its start()
        PersonalHomepageActivity.Companion.start(main, "300003");
        PersonalHomepageActivity old = openNext();
        idleUntil(() -> text(old, R.id.tvNickname).equals("旧页"), "the old page's user");
        assertEquals("ID : 300003", text(old, R.id.tvUserId));
        assertEquals("四川省·成都市", text(old, R.id.tvLocation));
        likeCommentAndBefriend(old, old.findViewById(R.id.rv), "300003", R.id.imgAddFriends, View.GONE);

        // both are now in the friends list
        mineTab(main).findViewById(R.id.llFriends).performClick();
        MyAttentionActivity friends = openNext();
        RecyclerView list = friends.findViewById(R.id.rv);
        idleUntil(() -> rows(list).size() == 2, "the two friends");
        Set<String> ids = new HashSet<>();
        for (Object f : rows(list)) ids.add(((FollowDataBean) f).getUserid());
        // Compared as sets, so the list's order does not matter.
        assertEquals(Set.of("300002", "300003"), ids);
    }
}
