/*
 * Covers the screens under the mine tab on one seeded backend. Three posts are made, two by the
 * user and one by a second account that is blocked before login, so the trends feed starts without
 * the blocked post. The test checks the user's own posts, then unblocks from the blacklist and
 * refreshes the feed to bring the blocked post back. Feedback is submitted with a picture: the
 * progress stays up until a delay passes, then a toast shows and the screen closes, and reopening
 * feedback reports the pending one. Last, deleting the account makes a later login as that user
 * fail.
 */
package com.quatetia.ui.mine;

import static com.quatetia.QuatetiaFlow.callAs;
import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.mineTab;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.pickPictures;
import static com.quatetia.QuatetiaFlow.picture;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.pullToRefresh;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.home.bean.TrendDataBean;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.TrendsFragment;
import com.quatetia.ui.main.MainActivity;
import com.quatetia.ui.mine.activity.BlackUserActivity;
import com.quatetia.ui.mine.activity.FeedbackActivity;
import com.quatetia.ui.mine.activity.LogoutAccountActivity;
import com.quatetia.ui.mine.activity.MyPublishActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/**
 * Job: the mine tab's own screens: my posts, the blacklist (unblocking brings the user's trends back),
 * feedback (a picture, progress, a toast, remembered), and deleting the account.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * The activity type is inferred from the variable the result is assigned to.
     */
    private static <T extends android.app.Activity> T open(View mine, int entry) throws Exception {
        mine.findViewById(entry).performClick();
        return openNext();
    }

    /**
     * Joins each row's content with a trailing ';' in adapter order. Two posts, newest first, give
     * "my second;my first;".
     */
    private static String contents(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (Object row : rows(list)) s.append(((TrendDataBean) row).getContent()).append(';');
        return s.toString();
    }

    @Test
    public void postsBlacklistFeedbackAndDeletion() throws Exception {
        backend = TestSupport.startBackend();
        backend.accounts.add("300001", "pw");
        backend.accounts.add("300002", "pw").nickname = "讨厌的人";
        // Posting order is first, blocked, second, so the unblocked feed is newest first with the
        // blocked post in the middle.
        post(backend, "300001", "my first");
        post(backend, "300002", "blocked words");
        post(backend, "300001", "my second");
        // The block is set before login, so the very first feed load already leaves the blocked
        // post out.
        callAs(backend, "300001", "/new_packet/user_to_black.php", "id", "300002", "con", "1", "type", "user_black");
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        HomeFragment home = fragment(main, HomeFragment.class);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        TrendsFragment trends = child(home, TrendsFragment.class);
        RecyclerView feed = trends.getView().findViewById(R.id.rvTrends);
        idleUntil(() -> contents(feed).equals("my second;my first;"), "the feed without the blocked user");
        View mine = mineTab(main);

        // my posts
        MyPublishActivity publish = open(mine, R.id.llMyPublish);
        RecyclerView mineList = publish.findViewById(R.id.rv);
        idleUntil(() -> contents(mineList).equals("my second;my first;"), "my posts");
        // The my-posts rows show the post content in the tvSign view. Row 1 is the older post.
        assertEquals("my first", ((TextView) row(mineList, 1).findViewById(R.id.tvSign)).getText().toString());

        // blacklist
        BlackUserActivity black = open(mine, R.id.llBlackUser);
        RecyclerView blocked = black.findViewById(R.id.rv);
        idleUntil(() -> rows(blocked).size() == 1, "the blocked user");
        assertEquals("讨厌的人", ((TextView) row(blocked, 0).findViewById(R.id.tvNickname)).getText().toString());
        row(blocked, 0).findViewById(R.id.tvCancel).performClick();
        // The empty blacklist is shown by hiding the list and showing imgView, not by an empty
        // list.
        idleUntil(() -> blocked.getVisibility() == View.GONE
                && black.findViewById(R.id.imgView).getVisibility() == View.VISIBLE, "the empty blacklist");
        // A pull to refresh reloads the trends feed so it picks up the unblock.
        pullToRefresh(trends.getView().findViewById(R.id.swipeRefreshLayout));
        idleUntil(() -> contents(feed).equals("my second;blocked words;my first;"), "the unblocked user's trend");

        // feedback
        FeedbackActivity feedback = open(mine, R.id.llFeedback);
        ImageView picture = feedback.findViewById(R.id.imgAdd);
        // Kept so the wait below can tell a new drawable from the placeholder.
        Drawable before = picture.getDrawable();
        picture.performClick();
        pickPictures(feedback, picture("feedback.png"));
        idleUntil(() -> picture.getDrawable() != null && picture.getDrawable() != before, "the picked picture");
        TitleBar bar = feedback.findViewById(R.id.tb);
        bar.getOnTitleBarListener().onRightClick(bar);
        // A single idle runs posted work but not delayed work, so the progress is showing and the
        // screen is still open here.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the progress", feedback.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment"));
        assertFalse(feedback.isFinishing());
        // Moving the clock forward 3 seconds fires the delayed completion: the toast, finishing
        // the screen, and removing the progress fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("提交成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        assertTrue(feedback.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment") == null);
        // The activity opened here is not kept. Only the toast it shows is checked, proving the
        // first submission was remembered.
        open(mine, R.id.llFeedback);
        assertEquals("您有一条意见反馈正在审核，请耐心等候", ShadowToast.getTextOfLatestToast());

        // delete the account
        String login = "/user/get_userid.php";
        // A login for 300001 is made from another account's session. errno 0 before the deletion
        // and 1 after it is the proof.
        assertTrue(callAs(backend, "300002", login, "user_id", "300001", "pwd", "pw").contains("\"errno\":0"));
        LogoutAccountActivity logout = open(mine, R.id.llLogoutAccount);
        logout.findViewById(R.id.tvApplyLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView button = logout.findViewById(R.id.tvApplyLogout);
        // The button text changing is the only sign on screen that the deletion finished.
        idleUntil(() -> button.getText().toString().equals("注销成功"), "the deletion");
        assertTrue(callAs(backend, "300002", login, "user_id", "300001", "pwd", "pw").contains("\"errno\":1"));
    }
}
