/*
 * Checks that adding a user as a friend brings that user's trend into the friends page without
 * reopening it. The friend's trend is reached through the avatar in the nearby feed, which opens
 * the profile with the add button. The friends list found at the start is then watched until it
 * shows the trend.
 */
package com.quatetia.ui.home;

import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.home.fragment.FriendsFragment;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.NearbyFragment;
import com.quatetia.ui.main.MainActivity;
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job: the friends' trends page shows a friend's trend once the user has added the friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void anAddedFriendsTrendShows() throws Exception {
        backend = TestSupport.startBackend();
        backend.accounts.add("300002", "pw").nickname = "朋友";
        post(backend, "300002", "hello friends");
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        HomeFragment home = fragment(main, HomeFragment.class);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2 of the home pager holds FriendsFragment; its list is kept here and watched later.
        RecyclerView friends = child(home, FriendsFragment.class).getView().findViewById(R.id.recycler);
        // Checked at once, with no wait: before the add, nothing shows on the friends page.
        assertTrue(rows(friends).isEmpty());

        RecyclerView nearby = child(home, NearbyFragment.class).getView().findViewById(R.id.rv);
        // The nearby feed shows the one trend of 300002.
        idleUntil(() -> rows(nearby).size() == 1, "the nearby feed");
        row(nearby, 0).findViewById(R.id.imgHead).performClick();
        PersonalNewHomepageActivity profile = openNext();
        // The add happens on the profile screen, and the check below goes back to the list kept
        // from the main screen.
        profile.findViewById(R.id.imgAddFriends).performClick();

        // The check relies on the rows' toString including the trend's text.
        idleUntil(() -> rows(friends).size() == 1 && rows(friends).toString().contains("hello friends"),
                "the friend's trend");
    }
}
