/*
 * Posts two trends as user 300001 through the trends page's floating button, one with two pictures
 * and one with text only, then refreshes the trends feed and checks that both are there, newest
 * first. SendTrendActivity is reached through openNext after each button click. send fills the
 * text and fires the title bar's right action, and a post counts as done once its activity is
 * finishing. The picture post must also keep its two pictures as two sources.
 */
package com.quatetia.ui.home;

import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.pickPictures;
import static com.quatetia.QuatetiaFlow.picture;
import static com.quatetia.QuatetiaFlow.pullToRefresh;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.hjq.bar.TitleBar;
import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.home.activity.SendTrendActivity;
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


import backend.BackendServer;

/** Job: post a trend with pictures (picked, uploaded) and a text-only one; both appear in the feed. */
@RunWith(RobolectricTestRunner.class)
public class SendTrendActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Calls the title bar listener's onRightClick directly instead of clicking a view. The text is
     * set first so it is already in the field when the send action runs.
     */
    private static void send(SendTrendActivity send, String text) {
        ((EditText) send.findViewById(R.id.editText)).setText(text);
        TitleBar bar = send.findViewById(R.id.tb);
        bar.getOnTitleBarListener().onRightClick(bar);
    }

    @Test
    public void pictureAndTextTrendsAppearInTheFeed() throws Exception {
        backend = TestSupport.startBackend();
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        HomeFragment home = fragment(main, HomeFragment.class);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        TrendsFragment trends = child(home, TrendsFragment.class);

        trends.getView().findViewById(R.id.fab).performClick();
        SendTrendActivity send = openNext();
        RecyclerView pictures = send.findViewById(R.id.rv);
        // Row 0 of the picture list is tapped to start picking, and pickPictures then answers with
        // two image files.
        row(pictures, 0).performClick();
        pickPictures(send, picture("a.png"), picture("b.png"));
        // Three rows after two pictures: the list holds one row more than the pictures it shows.
        idleUntil(() -> rows(pictures).size() == 3, "the uploaded pictures");
        send(send, "two pictures");
        // The second post is started only after the first activity is finishing, so the two sends
        // never overlap.
        idleUntil(send::isFinishing, "the post");

        trends.getView().findViewById(R.id.fab).performClick();
        SendTrendActivity sendText = openNext();
        send(sendText, "just words");
        idleUntil(sendText::isFinishing, "the text post");

        RecyclerView feed = trends.getView().findViewById(R.id.rvTrends);
        pullToRefresh(trends.getView().findViewById(R.id.swipeRefreshLayout));
        // Both posts are on the server by now, but the feed only shows them after the
        // pull-to-refresh.
        idleUntil(() -> rows(feed).size() == 2, "both posts in the feed");
        // Newest first: the text-only trend, sent second, is row 0, and the picture trend is row
        // 1.
        TrendDataBean text = (TrendDataBean) rows(feed).get(0);
        TrendDataBean pics = (TrendDataBean) rows(feed).get(1);
        assertEquals("just words", text.getContent());
        assertEquals("two pictures", pics.getContent());
        assertEquals(2, pics.getSource_list().size());
    }
}
