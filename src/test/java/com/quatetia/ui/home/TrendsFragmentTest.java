/*
 * Fills a backend with ten trends by 300003 and then one by 300002, logs in as 300001 and drives
 * the trends tab. It pages to eleven rows and END, then refreshes back to a first page of ten
 * topped by a new trend. It likes and unlikes a row, using the backend's own feed as witness. It
 * reports through the row's more-popup and the report dialog, and blocks 300003 so that user's
 * trends leave the list.
 */
package com.quatetia.ui.home;

import static com.quatetia.QuatetiaFlow.callAs;
import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.pullToRefresh;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.quatetia.QuatetiaFlow;
import com.quatetia.commom.loadmore.LoadMoreStatus;
import com.quatetia.ui.home.bean.TrendDataBean;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.TrendsFragment;
import com.quatetia.ui.main.MainActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job: the trends feed: refresh, load more, like and unlike, report, block (the user's trends leave). */
@RunWith(RobolectricTestRunner.class)
public class TrendsFragmentTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Reads up to fifty trends straight from the backend as 300001, so a like is checked where it
     * is stored rather than in the list. A failed call becomes an assertion failure.
     */
    private String feed() {
        try {
            return callAs(backend, "300001", "/new_packet/get_dynamic_list.php", "page", "0", "page_size", "50");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the row's more-popup and clicks the item with the given id in the latest popup window.
     * It then runs the main looper so the click's queued work finishes before the caller checks
     * its result.
     */
    private static void more(RecyclerView list, int row, int item) {
        row(list, row).findViewById(R.id.imgMore).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedLikeReportAndBlock() throws Exception {
        backend = TestSupport.startBackend();
        backend.accounts.add("300002", "pw");
        backend.accounts.add("300003", "pw");
        for (int i = 0; i < 10; i++) post(backend, "300003", "old " + i);
        post(backend, "300002", "from 2");
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        HomeFragment home = fragment(main, HomeFragment.class);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = child(home, TrendsFragment.class).getView().findViewById(R.id.rvTrends);
        idleUntil(() -> rows(list).size() == 10, "the first page");
        // The result is unused; reaching row 9 is what the wait below expects to load the eleventh
        // trend.
        row(list, 9);
        idleUntil(() -> rows(list).size() == 11, "the next page");
        row(list, 10);
        idleUntil(() -> child(home, TrendsFragment.class).getMViewModel().getLoadMoreStatus().getValue() == LoadMoreStatus.END, "the feed's end");
        post(backend, "300003", "newest");
        pullToRefresh(child(home, TrendsFragment.class).getView().findViewById(R.id.swipeRefreshLayout));
        // Ten rows, not twelve: a refresh restarts at the first page, and the new trend comes
        // first.
        idleUntil(() -> rows(list).size() == 10 && ((TrendDataBean) rows(list).get(0)).getContent().equals("newest"),
                "the refreshed feed");

        row(list, 1).findViewById(R.id.rlZan).performClick();
        // Only the liked trend can carry is_parse 1, so its presence in the feed shows the like
        // was stored.
        idleUntil(() -> feed().contains("\"is_parse\":1"), "the like");
        idleUntil(() -> ((TrendDataBean) rows(list).get(1)).is_parse() == 1, "the liked row");
        row(list, 1).findViewById(R.id.rlZan).performClick();
        idleUntil(() -> !feed().contains("\"is_parse\":1"), "the unlike");

        // Row 0 is 300003's newest trend. Reason 2 of the report dialog must raise the success
        // toast right after the click, without any idling.
        more(list, 0, R.id.tvJubao);
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.tvReason2).performClick();
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());

        more(list, 0, R.id.tvLahei);
        // The non-empty check keeps the wait from passing on a list that is empty while it
        // reloads. The userid check relies on the text of the row objects' toString.
        idleUntil(() -> !rows(list).isEmpty() && !rows(list).toString().contains("userid=300003"), "the blocked user's trends to leave");
        assertEquals("from 2", ((TrendDataBean) rows(list).get(0)).getContent());
    }
}
