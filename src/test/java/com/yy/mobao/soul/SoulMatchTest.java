package com.yy.mobao.soul;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.common.base.PaseJsonData;
import com.yy.mobao.soul.girl.SoulGirlLabelResultFragment;
import com.yy.mobao.soul.man.SoulManActivity;
import com.yy.mobao.soul.man.SoulManHomeFragment;
import com.yy.mobao.soul.man.SoulManInMatchingFragment;
import com.yy.mobao.soul.man.SoulManMatchingSuccessFragment;
import com.yy.mobao.soul.man.SoulManRejectFragment;
import com.yy.mobao.soul.man.SoulManSelectFragment;
import com.yy.mobao.soul.man.SoulManWatchGirlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Accounts;
import backend.BackendServer;

/**
 * Soul match opened by its in:// link (the message tab's top menu): a man goes through the intro, the
 * women's labels, his pick, her refusal, another match and its success, then matches again; a woman
 * picks a label and sees it on the result page, where soul match reopens for her.
 */
@RunWith(RobolectricTestRunner.class)
public class SoulMatchTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void manGoesThroughThePages() throws Exception {
        backend = MobaoFlow.backend();
        MobaoFlow.login(backend, "阿明", "1");
        SoulManActivity soul = openSoul();
        assertEquals(SoulManHomeFragment.TAG, shown(soul));
        // The intro and the women's pages advance on their own timers, so up to 10 and then 30
        // seconds of looper time are allowed.
        waitFor(soul, SoulManWatchGirlFragment.TAG, 10);
        waitFor(soul, SoulManSelectFragment.TAG, 30);
        assertEquals("9", ((TextView) soul.findViewById(R.id.position_tv)).getText().toString());

        // The first cell's pick is refused and the second's succeeds, as the backend answers them.
        cell(soul, 0).performClick();
        waitFor(soul, SoulManRejectFragment.TAG, 2);
        cell(soul, 1).performClick();
        waitFor(soul, SoulManMatchingSuccessFragment.TAG, 2);
        waitUntil(() -> "92%".equals(((TextView) soul.findViewById(R.id.matching_num)).getText().toString()), 3);

        // iv4 on the success page starts matching again.
        soul.findViewById(R.id.iv4).performClick();
        waitFor(soul, SoulManInMatchingFragment.TAG, 2);
        soul.findViewById(R.id.back_iv).performClick();
        assertTrue(soul.isFinishing());
        // ButterKnife's debounced clicks wait (a static flag) until the main looper runs again
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void womanPicksALabel() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "小美", "2");
        PaseJsonData.parseWebViewTag("in://soul", RuntimeEnvironment.getApplication());
        // Her screen is built with a controller so the test can pause, stop and restart it.
        ActivityController<SoulManActivity> screen = Robolectric.buildActivity(SoulManActivity.class, MobaoFlow.nextStarted("soul match")).setup();
        SoulManActivity soul = screen.get();
        View select = soul.findViewById(R.id.select_tv);
        idleUntil(() -> select.getVisibility() == View.VISIBLE, "the labels");

        // she leaves the app before her choice is answered: the result page is there when she returns
        ((XBanner) soul.findViewById(R.id.banner)).getViewPager().setCurrentItem(1);
        select.performClick();
        // The screen is stopped before the answer arrives, and the result fragment must still be
        // added while it is stopped.
        screen.pause().stop();
        idleUntil(() -> soul.getSupportFragmentManager().findFragmentByTag(SoulGirlLabelResultFragment.TAG) != null, "the choice answered");
        screen.restart().resume();
        waitFor(soul, SoulGirlLabelResultFragment.TAG, 5);
        TextView label = soul.findViewById(R.id.label_tv);
        idleUntil(() -> "你的灵魂标签：可爱".equals(label.getText().toString()), "the chosen label");
        // The backend records her choice as soulGhost "2".
        assertEquals("2", me.soulGhost);

        // reopened, her label already chosen: the result page, not the pick
        soul.finish();
        SoulManActivity again = openSoul();
        waitFor(again, SoulGirlLabelResultFragment.TAG, 5);
    }

    private static SoulManActivity openSoul() throws InterruptedException {
        PaseJsonData.parseWebViewTag("in://soul", RuntimeEnvironment.getApplication());
        return MobaoFlow.open(SoulManActivity.class, MobaoFlow.nextStarted("soul match"));
    }

    /** The tag of the page the soul screen shows (Glide's headless fragments passed over). */
    private static String shown(SoulManActivity soul) {
        // Glide's headless fragments have no view, so only a page with a view that is not hidden
        // counts; the first such page is returned, or null when there is none.
        for (Fragment fragment : soul.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && !fragment.isHidden()) return fragment.getTag();
        }
        return null;
    }

    private static View cell(SoulManActivity soul, int position) {
        // The cell comes from the recycler of the shown page, looked up by adapter position.
        RecyclerView list = soul.getSupportFragmentManager().findFragmentByTag(shown(soul)).getView().findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitFor(SoulManActivity soul, String tag, int seconds) throws InterruptedException {
        waitUntil(() -> tag.equals(shown(soul)), seconds);
        // waitUntil returns quietly on timeout, so this assertion reports the page actually shown.
        assertEquals(tag, shown(soul));
    }

    /**
     * Lets the screen's clock run on, a tenth of a second at a time (with a moment for the backend's
     * answers), until the condition holds.
     */
    private static void waitUntil(java.util.function.BooleanSupplier condition, int seconds) throws InterruptedException {
        // Runs seconds times ten steps of 100 ms: 30 seconds allows 300 steps, or 30 s of looper
        // time, with 10 ms of real sleep in each step for backend answers, about 3 s in all.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
