/*
 * Checks the home screen reached from the splash against a seeded backend. The logged-in account
 * is linked to MobaoFlow.DEVICE, and twelve others are created, six with sex "2" and six with "1";
 * User1 is linked to a second device. The started home intent is opened, and the activities it
 * starts are read in order through MobaoFlow.nextStarted. Lists are found in the ViewPager by tag
 * and polled with idleUntil until the backend's pages arrive. firstUserid maps the first shown
 * nickname back to its account.
 */
package com.yy.mobao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.home.ui.activity.MoMoActivity;
import com.yy.mobao.home.ui.activity.RandSendUserActivity;
import com.yy.mobao.home.ui.fragment.MainFragment;
import com.yy.mobao.home.ui.widget.ScaleTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: after login the home screen opens on the home tab; its tab bar switches the user lists, each
 * filled from the backend, and a list loads its next page when scrolled to its end. The users the
 * backend offers to greet open the greet-all screen; the online heads open the MoMo cards.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void listsSwitchByTabAndPageFromTheBackend() throws Exception {
        backend = MobaoFlow.backend();
        // Created and linked directly so the splash finds an account for this device without a
        // login flow.
        Accounts.Account me = backend.accounts.create("pw");
        me.nickname = "Me";
        me.sex = "1";
        backend.accounts.linkDevice(MobaoFlow.DEVICE, me);
        for (int i = 1; i <= 12; i++) {
            Accounts.Account user = backend.accounts.create("pw" + i);
            user.nickname = "User" + i;
            // Users 1 to 6 get sex "2" and 7 to 12 sex "1"; the recommend list is later expected
            // to start with a "2" account.
            user.sex = i <= 6 ? "2" : "1";
            // Only User1 is on another device; the heads list below expects exactly one entry, and
            // it is User1.
            if (i == 1) backend.accounts.linkDevice("device-2", user);
        }
        MobaoFlow.splash(true);
        Intent next = MobaoFlow.nextStarted("home");
        HomeActivity2 home = MobaoFlow.open(HomeActivity2.class, next);
        // Exactly one MainFragment among the fragments shows home opened on its home tab.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainFragment).count());
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Opening home already queues the greet-all screen as the next started activity, before
        // any tab is touched.
        assertEquals(RandSendUserActivity.class.getName(), MobaoFlow.nextStarted("greet all").getComponent().getClassName());

        RecyclerView recommend = pager.findViewWithTag("recommend");
        // The first page holds ten rows; scrolling to the last of them (position 9) loads the
        // second page, bringing the twelve others to twelve rows.
        TestSupport.idleUntil(() -> recommend.getAdapter().getItemCount() == 10, "the first page");
        assertEquals("2", backend.accounts.get(firstUserid(recommend)).sex);
        recommend.scrollToPosition(9);
        TestSupport.idleUntil(() -> recommend.getAdapter().getItemCount() == 12, "the next page");

        ScaleTabLayout tabs = home.findViewById(R.id.otheruerifo_tab);
        // Clicking the second tab moves the pager to index 1, where the list tagged "new" lives.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView newest = pager.findViewWithTag("new");
        TestSupport.idleUntil(() -> newest.getAdapter().getItemCount() > 0, "the new users");
        // A userid larger than mine and User12, the last created, at the top show the new list
        // runs newest first.
        assertTrue(Long.parseLong(firstUserid(newest)) > Long.parseLong(me.userid));
        assertEquals("User12", ((TextView) newest.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());

        RecyclerView heads = home.findViewById(R.id.head_main_recycler);
        TestSupport.idleUntil(() -> heads.getChildCount() == 1, "the online head");
        heads.getChildAt(0).performClick();
        assertEquals(MoMoActivity.class.getName(), MobaoFlow.nextStarted("MoMo").getComponent().getClassName());
        assertEquals("User1", MoMoActivity.mUserlistInfos.get(0).getNickname());
    }

    /**
     * Nicknames are unique in this test, so the first row's nickname identifies its account; a
     * name with no account fails the test.
     */
    private String firstUserid(RecyclerView list) throws InterruptedException {
        TestSupport.idleUntil(() -> list.getChildCount() > 0, "rows shown");
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString();
        for (Accounts.Account a : backend.accounts.all()) {
            if (a.nickname.equals(name)) return a.userid;
        }
        throw new AssertionError("no account named " + name);
    }
}
