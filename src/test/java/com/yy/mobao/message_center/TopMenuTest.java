/*
 * Drives the message tab's top menu end to end against the test backend. One hot event is seeded,
 * a man logs in, and the three tiles are checked by their titles and then clicked in order. Each
 * click's started screen is taken from MobaoFlow.nextStarted, with the main looper idled a second
 * between clicks so that the next tap is not dropped. The hot events screen is then opened from
 * the captured intent, and its first row's click must start a view intent for the seeded link. The
 * backend is stopped after the test.
 */
package com.yy.mobao.message_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.message_center.v4.HotEventsActivity;
import com.yy.mobao.soul.man.SoulManActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job 4: the message tab's top menu shows the backend's entries (soul match, charm matching, hot
 * events) by their titles; soul match opens its screen, charm matching puts a man in the speed pool, the hot events entry
 * opens the hot events, whose rows open their links.
 */
@RunWith(RobolectricTestRunner.class)
public class TopMenuTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        backend = MobaoFlow.backend();
        // A LinkedHashMap keeps the keys in insertion order; the backend serves this map as the
        // single hot event, and its url is what the row click must open.
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("title", "圣诞活动");
        event.put("image", "");
        event.put("url", "https://example.com/xmas");
        backend.feeds.hotEvents.add(event);
        Accounts.Account me = MobaoFlow.login(backend, "Me", "1");
        HomeActivity2 home = MessageCentreFlow.messageTab().get();
        View tab = home.getSupportFragmentManager().findFragmentByTag("message").getView();

        RecyclerView menu = tab.findViewById(R.id.top_menu_recycler_view);
        // the tiles' SVGA art isn't rendered: each shows its title, the hot-events icon its word
        assertEquals(Arrays.asList("灵魂匹配", "魅力匹配", "热门活动"), MessageCentreFlow.rows(menu));
        assertEquals("热门活动", ((TextView) tab.findViewById(R.id.hot_event_word)).getText().toString());
        menu.getChildAt(0).performClick();
        assertEquals(SoulManActivity.class.getName(), MobaoFlow.nextStarted("soul match").getComponent().getClassName());
        // A second of looper time lets ButterKnife's click debounce clear, as SoulMatchTest notes,
        // so the next tile's click is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.getChildAt(1).performClick();
        // The charm tile works through the backend, so the test polls until the account's speed
        // pool map holds key "4" instead of waiting for a screen.
        TestSupport.idleUntil(() -> me.speedPools.containsKey("4"), "the man waiting in the speed pool");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.getChildAt(2).performClick();
        Intent next = MobaoFlow.nextStarted("the hot events");
        assertEquals(HotEventsActivity.class.getName(), next.getComponent().getClassName());

        HotEventsActivity events = MobaoFlow.open(HotEventsActivity.class, next);
        RecyclerView list = events.findViewById(R.id.record_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null, "the events");
        assertEquals("圣诞活动|", MessageCentreFlow.rows(list).get(0));
        list.getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/xmas", page.getDataString());
    }
}
