/*
 * Checks the meet card stack: right follows the top card's user, left skips it, and emptying the
 * stack loads the next page. The counts are set so that the first page fills with 50 cards and the
 * next page holds the one trend left over. Follows are confirmed on the backend through follows. A
 * last screen built after the host change checks that tapping both buttons with no cards throws
 * nothing.
 */
package com.quatetia.ui.home;

import static com.quatetia.QuatetiaFlow.follows;
import static com.quatetia.QuatetiaFlow.child;
import static com.quatetia.QuatetiaFlow.fragment;
import static com.quatetia.QuatetiaFlow.openNext;
import static com.quatetia.QuatetiaFlow.post;
import static com.quatetia.QuatetiaFlow.rows;
import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.quatetia.QuatetiaFlow;
import com.quatetia.ui.home.activity.MeetActivity;
import com.quatetia.ui.home.fragment.HomeFragment;
import com.quatetia.ui.home.fragment.NearbyFragment;
import com.quatetia.ui.main.MainActivity;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.common.api.HttpApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Job: the meet cards (nearby's right button): the right button follows the top card's user, the
 * left one skips it; the next page comes when the stack is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }


    @Test
    public void rightFollowsLeftSkipsAndTheNextPageComes() throws Exception {
        backend = TestSupport.startBackend();
        backend.accounts.add("300002", "pw");
        backend.accounts.add("300003", "pw");
        // 51 trends in all: 49 older ones by 300003, then one by 300002, then the newest by
        // 300003, so the top card is 300003's and the second is 300002's.
        for (int i = 0; i < 49; i++) post(backend, "300003", "older " + i);
        post(backend, "300002", "second");
        post(backend, "300003", "top");
        MainActivity main = QuatetiaFlow.loggedInMain(backend, "300001", "我");
        child(fragment(main, HomeFragment.class), NearbyFragment.class).getView().findViewById(R.id.right_iv).performClick();
        MeetActivity meet = openNext();
        RecyclerView cards = meet.findViewById(R.id.recycler);
        // A page holds 50 cards here, one fewer than the 51 trends.
        idleUntil(() -> rows(cards).size() == 50, "the first page of cards");

        // Left skips 300003's top card, and right follows 300002's card under it.
        meet.findViewById(R.id.imgLeft).performClick();
        meet.findViewById(R.id.imgRight).performClick();
        idleUntil(() -> follows(backend, "300001", "300002"), "the follow of the second card");
        // Checked after the follow of 300002 has arrived on the backend.
        assertFalse("the skipped card's user is not followed", follows(backend, "300001", "300003"));

        // Skips every remaining card, idling after each tap so that the list updates before the
        // next check.
        while (!rows(cards).isEmpty()) {
            meet.findViewById(R.id.imgLeft).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The next page holds the single trend left over: 51 minus 50.
        idleUntil(() -> rows(cards).size() == 1, "the next page");

        // A meet screen whose cards never come (no network): its buttons do nothing.
        HttpApi.YUEPAOHOST = "127.0.0.1:1";
        // Built without an intent after the host change, so its cards never load; the taps pass if
        // they throw nothing.
        MeetActivity waiting = Robolectric.buildActivity(MeetActivity.class).setup().get();
        waiting.findViewById(R.id.imgLeft).performClick();
        waiting.findViewById(R.id.imgRight).performClick();
    }
}
