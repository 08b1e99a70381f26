/*
 * Seeds follows and a friend on the backend, then logs in and waits for the mine tab's follow and
 * friend counters. Most entries are checked only by the intent their tap starts, so the mine tab
 * stays in front for the next tap. The agreement and privacy entries both start WebActivity and
 * differ only by their title extra. The three attention entries open the same list activity, which
 * is actually launched to read the title it shows for each type.
 */
package com.quatetia.ui.mine;

import static com.quatetia.QuatetiaFlow.callAs;
import static com.quatetia.QuatetiaFlow.mineTab;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.home.activity.TopicsActivity;
import com.quatetia.ui.mine.activity.BlackUserActivity;
import com.quatetia.ui.mine.activity.EditDataActivity;
import com.quatetia.ui.mine.activity.FeedbackActivity;
import com.quatetia.ui.mine.activity.LogoutAccountActivity;
import com.quatetia.ui.mine.activity.MyAttentionActivity;
import com.quatetia.ui.mine.activity.MyPublishActivity;
import com.quatetia.ui.mine.activity.WebActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Job: the mine tab shows how many users the user follows and has as friends, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps an entry; the screen it started. */
    private static Intent tap(View mine, int entry) {
        mine.findViewById(entry).performClick();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each tap checks
        // only the intent it caused.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("entry opened nothing", next);
        return next;
    }

    private static void opens(View mine, int entry, Class<?> screen) {
        assertEquals(screen.getName(), tap(mine, entry).getComponent().getClassName());
    }

    /** Taps an attention entry and returns the title the list screen shows for its type. */
    private static String listTitle(View mine, int entry) throws Exception {
        mine.findViewById(entry).performClick();
        MyAttentionActivity list = openNext();
        return ((TitleBar) list.findViewById(R.id.tb)).getTitle().toString();
    }

    @Test
    public void countsAndEntries() throws Exception {
        backend = TestSupport.startBackend();
        // Two follow_user calls and one add_friend call below make the expected counts 2 follows
        // and 1 friend.
        backend.accounts.add("300001", "pw");
        for (String id : new String[] {"300002", "300003", "300004"}) backend.accounts.add(id, "pw");
        callAs(backend, "300001", "/new_packet/follow_user.php", "id", "300002", "con", "1", "type", "follow_user");
        callAs(backend, "300001", "/new_packet/follow_user.php", "id", "300003", "con", "1", "type", "follow_user");
        callAs(backend, "300001", "/new_packet/constellation_frined.php", "id", "300004", "con", "1", "type", "add_friend");
        View mine = mineTab(QuatetiaFlow.loggedInMain(backend, "300001", "我"));
        // The counters fill in asynchronously after login, so both are polled together.
        idleUntil(() -> "2".equals(text(mine, R.id.tvAttentionNum)) && "1".equals(text(mine, R.id.tvFriendNum)),
                "2 follows and 1 friend");

        opens(mine, R.id.llEditData, EditDataActivity.class);
        opens(mine, R.id.llMyPublish, MyPublishActivity.class);
        opens(mine, R.id.llTopics, TopicsActivity.class);
        opens(mine, R.id.llBlackUser, BlackUserActivity.class);
        opens(mine, R.id.llFeedback, FeedbackActivity.class);
        opens(mine, R.id.llLogoutAccount, LogoutAccountActivity.class);
        // The agreement and privacy entries start the same activity, so the TITLE extra is what
        // tells them apart.
        Intent agreement = tap(mine, R.id.llAgreement);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(WebActivity.FUWU, agreement.getStringExtra(WebActivity.TITLE));
        Intent privacy = tap(mine, R.id.llPrivacy);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(WebActivity.YINSHI, privacy.getStringExtra(WebActivity.TITLE));

        // One activity class serves all three lists, and each entry chooses its title.
        assertEquals("我的关注", listTitle(mine, R.id.llAttention));
        assertEquals("我的好友", listTitle(mine, R.id.llFriends));
        assertEquals("我的粉丝", listTitle(mine, R.id.llFans));
    }
}
