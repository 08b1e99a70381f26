/*
 * Seeds one friend and two follows for the user, leaves the fans list empty, and checks the three
 * list screens under the mine tab. The friend row opens the friend's profile from its avatar and a
 * chat from its other button. In the follows list, each cancel removes a row at once, the
 * backend's follow list is checked after each one, and the empty state appears once both are gone.
 * The fans list must show its empty state right away.
 */
package com.quatetia.ui.mine;

import static com.quatetia.QuatetiaFlow.callAs;
import static com.quatetia.QuatetiaFlow.mineTab;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatetia.QuatetiaFlow;
import com.quatetia.bean.FollowDataBean;
import com.quatetia.ui.message.activity.ChatActivity;
import com.quatetia.ui.mine.activity.MyAttentionActivity;
import com.quatetia.ui.personal.activity.PersonalNewHomepageActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job: the friends, follows and fans lists of the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Returns the raw backend follow list for the user and turns an IOException into a test
     * failure.
     */
    private String follows() {
        try {
            return callAs(backend, "300001", "/new_packet/get_follow_user.php", "type", "follow_user");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static MyAttentionActivity open(View mine, int entry) throws Exception {
        mine.findViewById(entry).performClick();
        return openNext();
    }

    /**
     * Reads the bean bound at that position, not the row's views, so the check does not depend on
     * layout.
     */
    private static String userid(RecyclerView list, int position) {
        return ((FollowDataBean) rows(list).get(position)).getUserid();
    }

    @Test
    public void friendsFollowsAndFans() throws Exception {
        backend = TestSupport.startBackend();
        backend.accounts.add("300001", "pw");
        backend.accounts.add("300002", "pw").nickname = "朋友";
        backend.accounts.add("300003", "pw").nickname = "关注一";
        backend.accounts.add("300004", "pw").nickname = "关注二";
        // One add_friend and two follow_user calls: friends holds 300002 and follows hold 300003
        // and 300004, while fans stays empty.
        callAs(backend, "300001", "/new_packet/constellation_frined.php", "id", "300002", "con", "1", "type", "add_friend");
        callAs(backend, "300001", "/new_packet/follow_user.php", "id", "300003", "con", "1", "type", "follow_user");
        callAs(backend, "300001", "/new_packet/follow_user.php", "id", "300004", "con", "1", "type", "follow_user");
        View mine = mineTab(QuatetiaFlow.loggedInMain(backend, "300001", "我"));

        MyAttentionActivity friends = open(mine, R.id.llFriends);
        RecyclerView friendList = friends.findViewById(R.id.rv);
        idleUntil(() -> rows(friendList).size() == 1, "the friend");
        assertEquals("朋友", ((TextView) row(friendList, 0).findViewById(R.id.tvNickname)).getText().toString());
        row(friendList, 0).findViewById(R.id.imgAvator).performClick();
        PersonalNewHomepageActivity profile = openNext();
        idleUntil(() -> ((TextView) profile.findViewById(R.id.nick_name)).getText().toString().equals("朋友"),
                "the friend's profile");
        // This button in a friend row opens the chat, and the chat's userid extra must be the
        // friend's id.
        row(friendList, 0).findViewById(R.id.btnBlackList).performClick();
        ChatActivity chat = openNext();
        assertEquals("300002", chat.getIntent().getStringExtra("userid"));

        MyAttentionActivity follows = open(mine, R.id.llAttention);
        RecyclerView followList = follows.findViewById(R.id.rv);
        idleUntil(() -> rows(followList).size() == 2, "the follows");
        // 300004 was followed last and is listed first, so the list is newest first.
        assertEquals("300004", userid(followList, 0));
        row(followList, 0).findViewById(R.id.tvCancel).performClick();
        // The row leaves the list after the cancel. The backend check below shows the unfollow
        // reached the server as well.
        idleUntil(() -> rows(followList).size() == 1, "the follow to leave the list");
        assertEquals("300003", userid(followList, 0));
        assertFalse(follows().contains("300004"));
        row(followList, 0).findViewById(R.id.tvCancel).performClick();
        View empty = follows.findViewById(R.id.llStatus);
        // The empty state is shown by hiding the list and showing llStatus.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE && followList.getVisibility() == View.GONE,
                "the empty follows list");
        assertFalse(follows().contains("300003"));

        MyAttentionActivity fans = open(mine, R.id.llFans);
        // Checked without waiting, so the empty state must already show when the screen opens.
        assertEquals(View.VISIBLE, fans.findViewById(R.id.llStatus).getVisibility());
        assertEquals(View.GONE, fans.findViewById(R.id.rv).getVisibility());
    }
}
