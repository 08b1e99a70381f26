/*
 * Posts twelve trends for 300002, logs in as 300001 and opens the social grid from the nearby
 * fragment's left button, then checks paging. It expects a first page of at least ten rows, and
 * the remaining rows once the last row is reached. It then expects load-more END, and a refresh
 * that returns to a single first page of ten holding the newest trend. Finally it checks following
 * from a row's icon.
 */
package com.quatetia.ui.home;

import static com.quatetia.QuatetiaFlow.follows;
import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.pullToRefresh;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.quatetia.QuatetiaFlow;
import com.quatetia.commom.loadmore.LoadMoreStatus;
import com.quatetia.ui.home.activity.SocialActivity;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.NearbyFragment;
import com.quatetia.ui.main.MainActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job: the social grid (nearby's left button): refresh, load more, follow. */
@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void refreshLoadMoreAndFollow() throws Exception {
        backend = TestSupport.startBackend();
        backend.accounts.add("300002", "pw");
        for (int i = 0; i < 12; i++) post(backend, "300002", "trend " + i);
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        child(fragment(main, HomeFragment.class), NearbyFragment.class).getView().findViewById(R.id.left_iv).performClick();
        SocialActivity social = openNext();
        RecyclerView grid = social.findViewById(R.id.rv);
        idleUntil(() -> rows(grid).size() >= 10, "the first page");

        // The returned view is unused. The call is made to reach the last row, which the wait
        // below expects to bring the second page, turning twelve trends into twelve rows.
        row(grid, rows(grid).size() - 1);
        idleUntil(() -> rows(grid).size() == 12, "the next page");
        row(grid, 11);
        idleUntil(() -> social.getMViewModel().getLoadMoreStatus().getValue() == LoadMoreStatus.END, "the feed's end");
        post(backend, "300002", "newest");
        pullToRefresh(social.findViewById(R.id.swipeRefreshLayout));
        // Thirteen trends exist after the new post, yet exactly ten rows must remain: the refresh
        // replaces the list with the first page instead of appending to it.
        idleUntil(() -> rows(grid).size() == 10 && rows(grid).toString().contains("newest"), "the refreshed first page");

        row(grid, 0).findViewById(R.id.imgCollect).performClick();
        idleUntil(() -> follows(backend, "300001", "300002"), "the follow");
    }
}
