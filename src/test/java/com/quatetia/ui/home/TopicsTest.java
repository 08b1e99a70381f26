/*
 * Tags 300002 with label 4, lets 300002 and 300003 post one trend each, and logs in as 300001. It
 * opens the question page from the second banner entry of the trends tab and checks that page's
 * two trends, its END and its title. It then goes through the mine tab's topics list to the first
 * topic's feed, which must hold only 300002's trend. Ten more trends by 300002 then check that the
 * topic feed pages on its own.
 */
package com.quatetia.ui.home;

import static com.quatetia.QuatetiaFlow.callAs;
import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.row;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quatetia.QuatetiaFlow;
import com.quatetia.commom.loadmore.LoadMoreStatus;
import com.quatetia.ui.home.activity.TopicsActivity;
import com.quatetia.ui.home.activity.TopicsDetailActivity;
import com.quatetia.ui.home.activity.TrendQuestionActivity;
import com.quatetia.ui.home.bean.TrendDataBean;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.TrendsFragment;
import com.quatetia.ui.main.MainActivity;
import com.quatetia.ui.mine.fragment.MineFragment;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Job: the question pages from the trends banner, and the topics with their topic feeds. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void bannerQuestionPageAndTopicFeeds() throws Exception {
        backend = TestSupport.startBackend();
        backend.accounts.add("300002", "pw");
        backend.accounts.add("300003", "pw");
        // Label 4 is what places 300002's trends in topic 4's feed below, while 300003's trend
        // stays out of it.
        callAs(backend, "300002", "/new_packet/set_user_tag.php", "labels", "[4]");
        post(backend, "300002", "healing");
        post(backend, "300003", "travel");
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");

        HomeFragment home = fragment(main, HomeFragment.class);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView banner = child(home, TrendsFragment.class).getView().findViewById(R.id.rvBanner);
        row(banner, 1).performClick();
        TrendQuestionActivity question = openNext();
        RecyclerView questionList = question.findViewById(R.id.rv);
        // Both trends show on the question page, whereas topic 4's feed holds only one.
        idleUntil(() -> rows(questionList).size() == 2, "the question page's trends");
        idleUntil(() -> question.getMViewModel().getLoadMoreStatus().getValue() == LoadMoreStatus.END, "the question page's end");
        assertEquals("#幸福时刻#", ((TextView) question.findViewById(R.id.tvTitle)).getText().toString());

        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.mine);
        // Runs the fragment switch so the mine fragment's view exists before its topics entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        fragment(main, MineFragment.class).getView().findViewById(R.id.llTopics).performClick();
        TopicsActivity topics = openNext();
        topics.findViewById(R.id.tv1).performClick();
        TopicsDetailActivity topic = openNext();
        RecyclerView topicList = topic.findViewById(R.id.recycler);
        idleUntil(() -> rows(topicList).size() == 1, "topic 4's feed");
        idleUntil(() -> topic.getMViewModel().getLoadMoreStatus().getValue() == LoadMoreStatus.END, "topic 4's end");
        assertEquals("healing", ((TrendDataBean) rows(topicList).get(0)).getContent());

        // a second page of topic 4: loading more brings the topic's next page, not the general feed's
        for (int i = 1; i <= 10; i++) post(backend, "300002", "healing " + i);
        // A new detail activity is opened from the same topics screen, so its first request sees
        // the new trends.
        topics.findViewById(R.id.tv1).performClick();
        TopicsDetailActivity again = openNext();
        RecyclerView againList = again.findViewById(R.id.recycler);
        idleUntil(() -> rows(againList).size() == 10, "topic 4's first page");
        // Scrolling to the tenth row is what the wait below expects to request the next page.
        againList.scrollToPosition(9);
        idleUntil(() -> rows(againList).size() > 10, "topic 4's next page");
        // Exactly eleven rows: the second page held only the earliest "healing" trend. The general
        // feed, with twelve trends, would have added two rows, including 300003's "travel".
        assertEquals(11, rows(againList).size());
        assertEquals("healing", ((TrendDataBean) rows(againList).get(10)).getContent());
    }
}
