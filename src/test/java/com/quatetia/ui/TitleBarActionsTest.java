/*
 * Takes a logged-in user through posting a trend and editing the nickname, pressing title-bar
 * actions found by their text. shown finds a title-bar child that shows a string, checks where it
 * sits, and returns it for clicking. Each step waits for its screen to finish and then checks the
 * backend, so a passing test means each action reached the server.
 */
package com.quatetia.ui;

import static com.quatetia.QuatetiaFlow.callAs;
import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.mineTab;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.home.activity.SendTrendActivity;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.TrendsFragment;
import com.quatetia.ui.main.MainActivity;
import com.quatetia.ui.mine.activity.EditDataActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job: the send-trend and edit-profile title bars show their title and action; tapping the action posts, and saves. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarActionsTest {
    private BackendServer backend;

    @After
    public void stop() {
        // Stops the backend the test started.
        backend.stop();
    }

    /** The view of the screen's title bar that shows the string, checked to be on screen (and on the right for an action). */
    private static TextView shown(Activity screen, int string, boolean right) {
        // Searches only the direct children of the bar with id tb.
        TitleBar bar = screen.findViewById(R.id.tb);
        String text = screen.getString(string);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                assertTrue(text + " is visible", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
                // With a 720 px bar the middle is 360: a title must start left of 360 and end
                // right of it, while an action must start right of it.
                assertTrue(text + " is on the " + (right ? "right" : "middle"),
                        right ? v.getLeft() > bar.getWidth() / 2 : v.getLeft() < bar.getWidth() / 2 && v.getRight() > bar.getWidth() / 2);
                return (TextView) v;
            }
        }
        throw new AssertionError("the title bar does not show " + text);
    }

    @Test
    public void titleAndActionShowAndWork() throws Exception {
        backend = TestSupport.startBackend();
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");

        HomeFragment home = fragment(main, HomeFragment.class);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the home pager holds TrendsFragment, whose fab opens the send screen.
        child(home, TrendsFragment.class).getView().findViewById(R.id.fab).performClick();
        SendTrendActivity send = openNext();
        shown(send, R.string.title_send_trend, false);
        ((EditText) send.findViewById(R.id.editText)).setText("标题栏发布");
        shown(send, R.string.action_publish, true).performClick();
        // The send screen finishing marks the post as done, and the backend's trend list for the
        // user is then searched for the text.
        idleUntil(send::isFinishing, "the post");
        assertTrue(callAs(backend, "300001", "/new_packet/get_dynamic_list.php", "user_id", "300001").contains("标题栏发布"));

        mineTab(main).findViewById(R.id.llEditData).performClick();
        EditDataActivity edit = openNext();
        EditText nickname = edit.findViewById(R.id.etNickname);
        // Waiting for the loaded nickname before typing keeps a late load from replacing the new
        // name.
        idleUntil(() -> nickname.getText().toString().equals("我"), "the profile");
        shown(edit, R.string.title_edit_data, false);
        nickname.setText("新名");
        shown(edit, R.string.action_save, true).performClick();
        idleUntil(edit::isFinishing, "the save");
        // Reads the saved nickname from the backend's own account rather than from the screen.
        assertEquals("新名", backend.accounts.get("300001").nickname);
    }
}
