/*
 * Creates two peers and logs in, then places a call to Lily from her chat while Bob asks the
 * backend for a call check and for my profile. It then reads the call records and visitors tabs of
 * the message fragment. Rows are read as texts joined by "|" through MessageCentreFlow.rows, and
 * visibleList finds the record list of whichever child fragment is not hidden, since each tab has
 * its own. The last check opens a visitor row and reads the intent it started.
 */
package com.yy.mobao.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ChatSupport;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;
import com.yy.mobao.home.ui.widget.ScaleTabLayout;
import com.yy.mobao.login.entity.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job 3: the call records tab lists the call I placed from a chat and the one another user placed to
 * me, latest first; the visitors tab lists who opened my profile, and a row opens their profile.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordsAndVisitorsTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void callsMadeAndReceivedAndVisitors() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account lily = backend.accounts.create("pw-lily");
        lily.nickname = "Lily";
        lily.sex = "2";
        Accounts.Account bob = backend.accounts.create("pw-bob");
        bob.nickname = "Bob";
        bob.sex = "1";
        MobaoFlow.login(backend, "Me", "1");
        HomeActivity2 home = MessageCentreFlow.messageTab().get();
        String me = UserSession.getUserid();

        // Tapping the phone icon in the chat places my outgoing call; the call screen's intent is
        // only consumed, not opened.
        ChatSupport.openFromProfile(lily.userid).findViewById(R.id.michat_phone).performClick();
        MobaoFlow.nextStarted("the call screen");
        // Bob's requests go straight to the backend under his account; they are what later appear
        // as his incoming call and his visit.
        TestSupport.ask(backend, bob, "/call/befor_call_check.php", "userid=" + me + "&calltype=2");
        TestSupport.ask(backend, bob, "/user/get_other_userinfo.php", "userid=" + me);

        ScaleTabLayout tabs = home.getSupportFragmentManager().findFragmentByTag("message").getView()
                .findViewById(R.id.otheruerifo_tab);
        // Child 3 of the tab layout holds the call records and child 2 the visitors, as the rows
        // read after each tap show.
        tabs.getChildAt(3).performClick();
        // One-slot array so the lambda can keep the list it found.
        RecyclerView[] list = new RecyclerView[1];
        // Waits until a visible tab has a record list with an adapter set, so its rows can be
        // read.
        TestSupport.idleUntil(() -> (list[0] = visibleList(home)) != null && list[0].getAdapter() != null, "the call records");
        List<String> calls = MessageCentreFlow.rows(list[0]);
        assertEquals(2, calls.size());
        // Latest first: Bob's call came after mine, so his row leads.
        assertTrue(calls.get(0), calls.get(0).startsWith("Bob|呼入视频通话"));
        assertTrue(calls.get(1), calls.get(1).startsWith("Lily|呼出语音通话"));

        tabs.getChildAt(2).performClick();
        TestSupport.idleUntil(() -> (list[0] = visibleList(home)) != null && list[0].getAdapter() != null, "the visitors");
        List<String> visitors = MessageCentreFlow.rows(list[0]);
        assertEquals(1, visitors.size());
        assertTrue(visitors.get(0), visitors.get(0).startsWith("Bob|看过你"));
        // Tapping the first visitor row must open Bob's profile with his id as the userid extra.
        list[0].getChildAt(0).performClick();
        android.content.Intent profile = MobaoFlow.nextStarted("the visitor's profile");
        assertEquals(OtherUserInfoActivity4.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.userid, profile.getStringExtra("userid"));
    }

    /** The record list of the tab shown. */
    private static RecyclerView visibleList(HomeActivity2 home) {
        // Returns the list of the first child fragment that is not hidden, has a view and contains
        // record_list; returns null while none does, which makes the waits above retry.
        for (android.support.v4.app.Fragment tab : home.getSupportFragmentManager().findFragmentByTag("message")
                .getChildFragmentManager().getFragments()) {
            if (!tab.isHidden() && tab.getView() != null && tab.getView().findViewById(R.id.record_list) != null) {
                return tab.getView().findViewById(R.id.record_list);
            }
        }
        return null;
    }
}
