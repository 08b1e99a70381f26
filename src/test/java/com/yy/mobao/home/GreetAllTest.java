/*
 * Drives the greet-all flow against an in-process backend. Eight sex "2" accounts are seeded, and
 * each one gets an IM peer whose listener collects incoming messages into an inbox map keyed by
 * userid. The offered batch is fetched through FriendshipService and passed to
 * RandSendUserActivity as an extra. The test then checks the grid, asks for the next batch, picks
 * a greeting and taps send. Robolectric only records started services, so the captured service
 * intent is run by hand. Only the users in the batch on screen at send time may receive the
 * greeting.
 */
package com.yy.mobao.home;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.service.FriendshipService;
import com.yy.mobao.chat.service.QuickSendServer;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.entity.RandSendUserBean;
import com.yy.mobao.home.ui.activity.RandSendUserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: greet all: the screen shows the batch of women offered to a man, the next batch on request,
 * and sends the chosen greeting to each user of the batch shown over IM.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetAllTest {
    /**
     * Set by the test's first step and read by stop().
     */
    private BackendServer backend;

    @After
    public void stop() {
        // Runs after every test, so the server started by MobaoFlow.backend() does not outlive
        // this test.
        backend.stop();
    }

    @Test
    public void offeredUsersNextBatchAndSend() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "Ming", "1");
        // An extra sex "1" account besides the logged-in one. The batch assertions below still
        // expect only the eight women.
        backend.accounts.create("pw-man").sex = "1";
        List<String> women = new ArrayList<>();
        Map<String, List<TIMMessage>> inbox = new HashMap<>();
        // Eight women against a batch of six (asserted below) gives a full first batch, w1 to w6,
        // and a short second one, w7 and w8.
        for (int i = 1; i <= 8; i++) {
            Accounts.Account w = backend.accounts.create("pw-w" + i);
            w.nickname = "w" + i;
            w.sex = "2";
            women.add(w.userid);
            List<TIMMessage> received = new ArrayList<>();
            // Each peer and its listener are in place before anything is sent; received is the
            // same list the checks later read through inbox.
            TIMManager peer = TestSupport.peer(w.userid);
            peer.addMessageListener(list -> received.addAll(list));
            inbox.put(w.userid, received);
        }
        // A one-element array lets the anonymous callback hand its result out; idleUntil polls it
        // while running the looper.
        RandSendUserBean[] offered = {null};
        new FriendshipService().getRandSendUserList(new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean data) {
                offered[0] = data;
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed request fails the test from inside the callback.
                throw new AssertionError(msg);
            }
        });
        idleUntil(() -> offered[0] != null, "the batch offered after login");
        RandSendUserActivity screen = MobaoFlow.open(RandSendUserActivity.class,
                new Intent().putExtra(RandSendUserActivity.RANDSENDUSERLIST, offered[0]));
        RecyclerView grid = screen.findViewById(R.id.recommend_recycler);
        // The screen starts from the batch passed as its extra, so the grid must hold exactly the
        // first six ids, in creation order.
        assertEquals(women.subList(0, 6), shown(grid));
        assertEquals("给所有美女打招呼", ((TextView) screen.findViewById(R.id.recommend_send)).getText().toString());

        screen.findViewById(R.id.recommend_next).performClick();
        // The next-batch request replaces the grid's data, so shown() is polled until it equals w7
        // and w8, the two left after the first six.
        idleUntil(() -> shown(grid).equals(women.subList(6, 8)), "the next batch");

        screen.findViewById(R.id.recommend_more).performClick();
        RecyclerView greetings = screen.findViewById(R.id.recommend_spinner);
        // Three greetings are expected; clicking the third (index 2) fills the greeting text field
        // below.
        idleUntil(() -> greetings.getChildCount() == 3, "the greetings to choose from");
        greetings.getChildAt(2).performClick();
        assertEquals("Nice to meet you", ((TextView) screen.findViewById(R.id.et_sayhellow)).getText().toString());

        screen.findViewById(R.id.recommend_send_image).performClick();
        // Advancing the main looper 1.1 s after the send tap lets delayed work that hands the
        // greetings on and finishes the screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent[] send = {null};
        // The assignment inside the lambda keeps the recorded intent so it can be replayed below.
        idleUntil(() -> (send[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null,
                "the greetings handed to the sending service");
        assertTrue(screen.isFinishing());
        // Creates QuickSendServer with the captured intent and delivers one start command, which
        // performs the actual IM sends.
        Robolectric.buildService(QuickSendServer.class, send[0]).create().startCommand(0, 1);
        idleUntil(() -> inbox.get(women.get(6)).size() == 1 && inbox.get(women.get(7)).size() == 1, "the greetings");
        // w7 and w8 (index 6 and up) must get exactly one message each, and w1 to w6, shown
        // earlier but not at send time, none.
        for (String userid : women) {
            List<TIMMessage> got = inbox.get(userid);
            boolean greeted = women.indexOf(userid) >= 6;
            assertEquals(userid, greeted ? 1 : 0, got.size());
            if (greeted) {
                assertEquals("Nice to meet you", ((TIMTextElem) got.get(0).getElement(0)).getText());
            }
        }
        // The backend also records the greeted users on the sender's account.
        assertTrue(me.greeted.containsAll(women.subList(6, 8)));
    }

    /**
     * Reads userids from the adapter's data rather than its views, so rows not laid out still
     * count; every item must be a RandSendUserBean.DataBean.
     */
    private static List<String> shown(RecyclerView grid) {
        List<String> ids = new ArrayList<>();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (Object item : adapter.getData()) {
            ids.add(((RandSendUserBean.DataBean) item).getUserid());
        }
        return ids;
    }
}
