/*
 * Runs the exclusive tab against a local backend that holds two other users with one trend each,
 * then logs in as a third user and drives both child grids of the tab's ViewPager. Each grid must
 * show both trends and then report load-more END once the empty next page comes back. Clicking a
 * row of the second grid must start the profile activity.
 */
package com.quatetia.ui.exclusive;

import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.nextStarted;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.quatetia.QuatetiaFlow;
import com.quatetia.commom.loadmore.LoadMoreStatus;
import com.quatetia.ui.exclusive.fragment.ExclusiveChild1Fragment;
import com.quatetia.ui.exclusive.fragment.ExclusiveChild2Fragment;
import com.quatetia.ui.exclusive.fragment.ExclusiveFragment;
import com.quatetia.ui.main.MainActivity;
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job: the exclusive tab: both grids fill from the feed and end with it; an item opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveFragmentTest {
    /**
     * Started inside the test and stopped after it, so each run gets a fresh backend with its own
     * accounts and trends.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void bothGridsFillAndAnItemOpensTheProfile() throws Exception {
        // Accounts and trends are created before login, so the first feed request already sees
        // both.
        backend = TestSupport.startBackend();
        backend.accounts.add("300002", "pw");
        backend.accounts.add("300003", "pw");
        post(backend, "300002", "one");
        post(backend, "300003", "two");
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.xingpan);
        // Runs the queued fragment transaction so the exclusive fragment exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ExclusiveFragment exclusive = fragment(main, ExclusiveFragment.class);

        // Two rows are expected: one trend each from 300002 and 300003.
        RecyclerView first = child(exclusive, ExclusiveChild1Fragment.class).getView().findViewById(R.id.rv);
        idleUntil(() -> rows(first).size() == 2, "the first grid");
        // the next page is empty: load-more ends instead of asking for ever-higher pages
        idleUntil(() -> child(exclusive, ExclusiveChild1Fragment.class).getMViewModel().getLoadMoreStatus().getValue() == LoadMoreStatus.END, "the first grid's end");
        ((ViewPager) exclusive.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView second = child(exclusive, ExclusiveChild2Fragment.class).getView().findViewById(R.id.rv);
        idleUntil(() -> rows(second).size() == 2, "the second grid");
        idleUntil(() -> child(exclusive, ExclusiveChild2Fragment.class).getMViewModel().getLoadMoreStatus().getValue() == LoadMoreStatus.END, "the second grid's end");

        // Row 1 is the second of the two trends. Its click must start PersonalNewHomepageActivity,
        // whose class name is read from the next started intent.
        row(second, 1).performClick();
        assertEquals(PersonalNewHomepageActivity.class.getName(), nextStarted());
    }
}
