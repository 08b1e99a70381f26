/*
 * Checks the main screen's tab container, bottom bar animation and exit behaviour for a logged-in
 * user. shown finds the fragment currently visible in fragment_container. Switching through the
 * other three tabs must show the matching fragment each time while the home fragment stays added
 * but hidden, and returning to home must show that same instance. The bottom bar is then slid out
 * by its full height and back to zero, and two back presses must finish the activity where one
 * does not.
 */
package com.quatetia.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.exclusive.fragment.ExclusiveFragment;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.message.fragment.MessageFragment;
import com.quatetia.ui.mine.fragment.MineFragment;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

/** Job: the main shell: four tabs that keep their state, a bottom bar that hides while a list scrolls, back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Only visible fragments placed in fragment_container count; null means none is visible.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.fragment_container) return f;
        }
        return null;
    }

    @Test
    public void tabsSwitchAndKeepTheirStateAndBackTwiceLeaves() throws Exception {
        backend = TestSupport.startBackend();
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "主人");
        BottomNavigationView nav = main.findViewById(R.id.bottomNav);
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);

        int[] tabs = {R.id.xingpan, R.id.discovery, R.id.mine};
        Class<?>[] types = {ExclusiveFragment.class, MessageFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            // Each tab switch commits a fragment transaction on the main looper, so the looper is
            // idled before shown is asked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(types[i].isInstance(shown(main)));
            assertTrue("the home tab is kept, hidden", home.isAdded() && home.isHidden());
        }
        nav.setSelectedItemId(R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame rather than an instance check: home must be the very object seen first, not a
        // recreated fragment.
        assertSame(home, shown(main));

        main.animateBottomNavigationView(false);
        // A second of looper time lets the slide finish. Hidden means moved down by the bar's own
        // measured height, within 0.1 pixel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(nav.getMeasuredHeight(), nav.getTranslationY(), 0.1);
        main.animateBottomNavigationView(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, nav.getTranslationY(), 0.1);

        main.onBackPressed();
        // One back press must leave the activity running; the second, right after it, finishes the
        // activity.
        assertFalse("the first back stays", main.isFinishing());
        main.onBackPressed();
        assertTrue("the second back leaves", main.isFinishing());
    }
}
