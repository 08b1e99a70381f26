/*
 * Logs in as 300001 against a backend where 300002 and 300003, whose birthdays are twenty years
 * apart, have each posted one trend, then drives the nearby list inside the home fragment. It
 * checks the unfiltered feed and its END, then narrows the list to 300002 alone with the first
 * age-spinner entry. It toggles following from the follow icon and reads the backend's follow
 * relation after each tap. A second post by 300002 then checks that tapping the older of two
 * trends by the same user also follows and unfollows.
 */
package com.quatetia.ui.home;

import static com.quatetia.QuatetiaFlow.follows;
import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.pullToRefresh;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.quatetia.QuatetiaFlow;
import com.quatetia.commom.loadmore.LoadMoreStatus;
import com.quatetia.ui.home.bean.TrendDataBean;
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

/** Job: the nearby feed, its age filter, and following and unfollowing a user from it. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }


    @Test
    public void ageFilterAndFollowUnfollow() throws Exception {
        backend = TestSupport.startBackend();
        // The two birthdays put 300002 inside the spinner's first age range and 300003 outside it,
        // as the single-row assertion below shows.
        backend.accounts.add("300002", "pw").birthday = "2000-06-01";
        backend.accounts.add("300003", "pw").birthday = "1980-06-01";
        post(backend, "300002", "twenty-six");
        post(backend, "300003", "forty-six");
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        NearbyFragment nearby = child(fragment(main, HomeFragment.class), NearbyFragment.class);
        RecyclerView list = nearby.getView().findViewById(R.id.rv);
        idleUntil(() -> rows(list).size() == 2, "the feed");
        idleUntil(() -> nearby.getMViewModel().getLoadMoreStatus().getValue() == LoadMoreStatus.END, "the feed's end");

        MaterialSpinner age = nearby.getView().findViewById(R.id.spAge);
        age.expand();
        // Clicks item 0 of the expanded spinner's list, which is the 18-30 range according to the
        // wait below.
        age.getListView().performItemClick(null, 0, 0);
        idleUntil(() -> rows(list).size() == 1, "the 18-30 feed");
        assertEquals("300002", ((TrendDataBean) rows(list).get(0)).getUserid());

        row(list, 0).findViewById(R.id.imgCollect).performClick();
        idleUntil(() -> follows(backend, "300001", "300002"), "the follow");
        // A second tap on the same icon of the same row undoes the follow.
        row(list, 0).findViewById(R.id.imgCollect).performClick();
        idleUntil(() -> !follows(backend, "300001", "300002"), "the unfollow");
        // Only the tapped user is followed; the filtered-out 300003 never was.
        assertFalse(follows(backend, "300001", "300003"));
        assertTrue(nearby.isVisible());

        // Two trends of the same user: two taps on the second one follow, then unfollow.
        post(backend, "300002", "again");
        // A refresh is needed for the new trend to show. Under the same filter both rows now
        // belong to 300002, with the new trend first.
        pullToRefresh(nearby.getView().findViewById(R.id.swipeRefreshLayout));
        idleUntil(() -> rows(list).size() == 2, "the refreshed 18-30 feed");
        row(list, 1).findViewById(R.id.imgCollect).performClick();
        idleUntil(() -> follows(backend, "300001", "300002"), "the follow from the older trend");
        row(list, 1).findViewById(R.id.imgCollect).performClick();
        idleUntil(() -> !follows(backend, "300001", "300002"), "the unfollow from the older trend");
    }
}
