/*
 * Runs one ordered script for the man's side of speed voice calls against an in-process backend,
 * where each caller is a Peer whose type 4 call starts SpeedAudioActivity. The free time is set to
 * 3 seconds both in the backend's parameters and in the app's login helper, so the two agree and
 * the first charge comes quickly. Coins chain across the steps: 130 less a 20-coin minute is 110,
 * ten gifts of 10 bring it to 10, and the change step checks that it stays 10.
 */
package com.yy.mobao.speed_call;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.callsdk.ILVCallOption;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.new_login.UserLoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Accounts;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job: a man waits in the speed voice pool (the home tab's voice icon); a woman's speed call opens
 * SpeedAudioActivity; he answers, the free seconds count down, then a minute is paid from his coins
 * as the backend says; the recharge offer's pay page answers unpaid; a gift is sent in a chosen
 * count; exit ends the call on her side and the pair; a next call changed within the free seconds, after
 * which the next woman's call is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedVoiceCallTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void answerFreeThenPaidGiftCountAndHangUp() throws Exception {
        backend = MobaoFlow.backend();
        backend.sysParam.put("pair_free_time", "3");
        UserLoginHelper.setSpeedFreeTime("3");
        SpeedSupport.Peer her = new SpeedSupport.Peer(backend, "小红", "2");
        Accounts.Account me = SpeedSupport.fromHome(backend, "阿强", "1", "4");
        me.coins = 130;
        // Both conditions are awaited together, so the toast checked is the one shown once the
        // backend holds him in pool 4.
        idleUntil(() -> me.speedPools.containsKey("4") && "已进入速配，等待匹配".equals(ShadowToast.getTextOfLatestToast()),
                "waiting in the voice pool");

        her.calls.makeCall(me.userid, new ILVCallOption().setCallType(4));
        ActivityController<SpeedAudioActivity> screen = Robolectric.buildActivity(SpeedAudioActivity.class,
                MobaoFlow.nextStarted("the speed call")).setup();
        SpeedAudioActivity call = screen.get();
        call.findViewById(R.id.tv_answer).performClick();
        idleUntil(() -> her.established.size() == 1, "the call established");
        assertEquals(her.account.userid, me.speedPartner);
        // After the 3 free seconds one minute is charged: 130 − 20 = 110 for him, the same 20
        // reach her, and speedPaidMinutes counts that one minute.
        idleUntil(() -> me.coins == 110, "the free seconds over and a minute paid");
        assertEquals(20, her.account.coins);
        assertEquals(1, me.speedPaidMinutes);

        // the recharge offer: three minutes at the price paid; its pay page answers unpaid
        TextView pay = call.findViewById(R.id.tv_speed_pay);
        // Built with the same arithmetic as the offer: 3 × 20 / 10 = 6 yuan and 3 × 20 = 60 coins,
        // for a 20-coin minute.
        assertEquals("专属充值优惠：" + 3 * 20 / 10 + "元" + 3 * 20 + "金币", pay.getText().toString());
        pay.performClick();
        // The page address travels as the URI extra of the started intent and is fetched straight
        // from the backend over HTTP.
        String url = MobaoFlow.nextStarted("the quick-pay page").getStringExtra("URI");
        assertTrue(url, url.endsWith("?type=pair"));
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page, page.contains("未支付"));

        RecyclerView gifts = call.findViewById(R.id.rc_gift);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return gifts.getChildCount() > 0;
        }, "the speed gifts");
        gifts.getChildAt(0).performClick();
        // A one-slot array lets the polling lambda hand the fragment out.
        DialogFragment[] counts = {null};
        idleUntil(() -> {
            counts[0] = (DialogFragment) call.getSupportFragmentManager().findFragmentByTag("ChooseGiftCountDialog");
            return counts[0] != null && counts[0].getView() != null;
        }, "the count chooser");
        ViewGroup row = counts[0].getView().findViewById(R.id.ll_counts);
        assertEquals("x10", ((TextView) row.getChildAt(1)).getText().toString());
        row.getChildAt(1).performClick();
        // 110 − 10 × 10 = 10: ten gifts at 10 coins each.
        idleUntil(() -> me.coins == 10, "ten roses paid");
        assertEquals(10, her.account.giftsReceived);

        call.findViewById(R.id.tv_exit).performClick();
        assertTrue(call.isFinishing());
        screen.pause().stop().destroy();
        idleUntil(() -> her.ends.size() == 1, "the end on her side");
        // Both accounts' partner fields must clear, which the next call below relies on.
        idleUntil(() -> me.speedPartner.isEmpty() && her.account.speedPartner.isEmpty(), "the pair released");

        // her next call: he changes (换一个) within the free seconds; the closed screen counts no more, no minute is paid
        her.calls.makeCall(me.userid, new ILVCallOption().setCallType(4));
        screen = Robolectric.buildActivity(SpeedAudioActivity.class, MobaoFlow.nextStarted("the next speed call")).setup();
        screen.get().findViewById(R.id.tv_answer).performClick();
        idleUntil(() -> her.established.size() == 2, "the next call established");
        screen.get().findViewById(R.id.tv_change).performClick();
        screen.pause().stop().destroy();
        // Real one-second sleeps, each followed by a looper idle, five seconds in all, so more
        // than the 3 free seconds pass on the wall clock as well as on the looper.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10, me.coins);
        // Back at 0 from the earlier 1, so this pair was never charged.
        assertEquals(0, me.speedPaidMinutes);

        // the next woman's call after his change is answered: the earlier pair is over; the terms
        // don't come this time, and his tap on the recharge offer leaves the call as it is
        backend.route("/speed/get_speed_info.php", r -> BackendServer.result(1, "busy", null));
        SpeedSupport.Peer next = new SpeedSupport.Peer(backend, "小丽", "2");
        next.calls.makeCall(me.userid, new ILVCallOption().setCallType(4));
        screen = Robolectric.buildActivity(SpeedAudioActivity.class, MobaoFlow.nextStarted("the next woman's call")).setup();
        screen.get().findViewById(R.id.tv_answer).performClick();
        idleUntil(() -> next.established.size() == 1, "her call established");
        screen.get().findViewById(R.id.tv_speed_pay).performClick();
        // Checked right after the tap: without terms, the offer must not close the call.
        assertFalse(screen.get().isFinishing());
        assertEquals(next.account.userid, me.speedPartner);
        // Her partner stays empty, so answering the new caller did not bring back the earlier
        // pair.
        assertEquals("", her.account.speedPartner);
        screen.get().findViewById(R.id.tv_exit).performClick();
        screen.pause().stop().destroy();
    }
}
