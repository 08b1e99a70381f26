/*
 * Seeds twelve women aged 26 in Shenzhen with married "2", plus three that each miss one filter:
 * age 40, Beijing, or married "1". The test then drives SearchScreenActivity. Each search starts
 * SearchResultActivity; results() opens it and waits for the first page or the empty view. Picker
 * values are chosen in the PopupWindow's two list columns through pick(). Every tap idles the main
 * looper so the screen's debouncing lets the next tap through. Nicknames are read row by row,
 * scrolling each into view, because the RecyclerView binds only laid-out rows.
 */
package com.yy.mobao.home;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.home.ui.activity.SearchResultActivity;
import com.yy.mobao.home.ui.activity.SearchScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: the search screen's filters (user id, age range and area through the picker, marital status)
 * give the matching users from the backend, a page at a time as the list is scrolled; a search with
 * no filter asks for one; a result opens that user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void filtersFindUsersPageByPageAndOpenTheirProfile() throws Exception {
        backend = MobaoFlow.backend();
        MobaoFlow.login(backend, "seeker", "1");
        List<String> matching = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            matching.add(user("深圳" + i, 26, "广东省 深圳市", "2").userid);
        }
        Accounts.Account older = user("年长", 40, "广东省 深圳市", "2");
        user("北京人", 26, "北京市 朝阳区", "2");
        user("已婚者", 26, "广东省 深圳市", "1");
        Application app = RuntimeEnvironment.getApplication();
        SearchScreenActivity screen = MobaoFlow.open(SearchScreenActivity.class, new Intent(app, SearchScreenActivity.class));

        // no filter: the screen asks for one and searches nothing
        tap(screen.findViewById(R.id.tv_search));
        // With no filter set, the search only shows a toast and starts no activity.
        assertEquals("请选择搜索条件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a user id finds that user alone
        ((EditText) screen.findViewById(R.id.edit_user_id)).setText(older.userid);
        tap(screen.findViewById(R.id.tv_search));
        SearchResultActivity result = results();
        RecyclerView list = result.findViewById(R.id.recycler_view);
        assertEquals(List.of("年长"), nicknames(list));

        // age 25-30 and Guangdong/Shenzhen from the picker, single: ten users, then two more on scrolling
        tap(screen.findViewById(R.id.tv_reset));
        tap(screen.findViewById(R.id.item_select_age));
        pick(0, "25岁");
        pick(1, "30岁");
        tap(popup().getContentView().findViewById(R.id.tv_popup_ok));
        // The picker writes the chosen range back to the screen as a single label.
        assertEquals("25岁 - 30岁", ((TextView) screen.findViewById(R.id.tv_select_age)).getText().toString());
        tap(screen.findViewById(R.id.item_select_address));
        pick(0, "广东省");
        pick(1, "深圳市");
        tap(popup().getContentView().findViewById(R.id.tv_popup_ok));
        tap(screen.findViewById(R.id.radio_marital_status_item1));
        tap(screen.findViewById(R.id.tv_search));
        result = results();
        list = result.findViewById(R.id.recycler_view);
        // The first page stops at ten of the twelve matches; the other two come on scrolling.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list, 12);
        assertEquals(List.of("深圳1", "深圳2", "深圳3", "深圳4", "深圳5", "深圳6", "深圳7", "深圳8", "深圳9", "深圳10",
                "深圳11", "深圳12"), nicknames(list));
        // A second scroll to the end must keep the count at twelve without showing the empty view.
        scrollToEnd(list, 12);
        assertEquals(View.GONE, result.findViewById(R.id.none_data_view).getVisibility());

        // a row opens that user's profile
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is 深圳1, the first created, so the profile opened must be for matching.get(0).
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = MobaoFlow.nextStarted("the profile");
        assertEquals("com.yy.mobao.home.ui.activity.OtherUserInfoActivity4", profile.getComponent().getClassName());
        assertEquals(matching.get(0), profile.getStringExtra("userid"));
    }

    /** A tap, and the main looper run after it (the screen's click debouncing lets the next one through then). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Accounts.Account user(String nickname, int age, String area, String married) {
        Accounts.Account a = backend.accounts.create("pw");
        a.nickname = nickname;
        a.sex = "2";
        // Born 26 years and one extra day before today, a user is exactly age on any run date,
        // never one year short on a birthday boundary.
        a.birthday = LocalDate.now().minusYears(age).minusDays(1).toString();
        a.area = area;
        a.married = married;
        return a;
    }

    /** The results screen the search opened, with its first page loaded. */
    private static SearchResultActivity results() throws InterruptedException {
        Intent next = MobaoFlow.nextStarted("the results");
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity result = MobaoFlow.open(SearchResultActivity.class, next);
        RecyclerView list = result.findViewById(R.id.recycler_view);
        // Either a filled list or the visible empty view ends the wait, so a search with no match
        // does not hang here.
        idleUntil(() -> list.getAdapter().getItemCount() > 0
                || result.findViewById(R.id.none_data_view).getVisibility() == View.VISIBLE, "the results");
        return result;
    }

    private static PopupWindow popup() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The picker is the latest popup window of the app, polled until it is showing.
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing(),
                "the picker");
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Taps the name in the picker's first (0) or second (1) column. */
    private static void pick(int column, String name) throws InterruptedException {
        ListView listView = popup().getContentView().findViewById(column == 0 ? R.id.list_one : R.id.list_two);
        // Scans the whole column; if the name is absent, position stays -1.
        int position = -1;
        for (int i = 0; i < listView.getCount(); i++) {
            if (name.equals(listView.getItemAtPosition(i))) position = i;
        }
        listView.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is relative to the first visible row; for example, position 12 with row
        // 10 first visible is child 2.
        listView.performItemClick(listView.getChildAt(position - listView.getFirstVisiblePosition()), position, position);
    }

    /** Scrolls the list to its end, as a user does, and waits until it holds count users. */
    private static void scrollToEnd(RecyclerView list, int count) throws InterruptedException {
        // A smooth scroll to the last row reaches the list's end as a user's scroll does, which is
        // what asks for the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs up to 100 rounds of 100 ms looper time plus a real 10 ms sleep for the backend,
        // stopping once scrolling is idle and count is reached.
        for (int i = 0; i < 100 && (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || list.getAdapter().getItemCount() != count); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    private static List<String> nicknames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out rows have a view holder, so each position is scrolled to and the
            // looper run before it is read.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.add(((TextView) holder.itemView.findViewById(R.id.tv_nickname)).getText().toString());
        }
        return names;
    }
}
