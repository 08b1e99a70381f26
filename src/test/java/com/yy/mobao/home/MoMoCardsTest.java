/*
 * Drives MoMoActivity's card stack with a logged-in account holding 10 coins and three women.
 * Their card data is written as JSON and placed in the static MoMoActivity.mUserlistInfos before
 * the screen opens. Two of the women listen as IM peers. The test swipes the top card under the
 * stack and accosts the next one, which sends a gift and a greeting and spends the coins; it then
 * waits for the delayed removal. With no coins left, it follows the recharge prompt to the pay
 * page, fetched over HTTP. Last, it accosts again with coins restored and swipes before the
 * removal fires.
 */
package com.yy.mobao.home;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.common.activity.PayWebActivity;
import com.yy.mobao.common.activity.WebActivity;
import com.yy.mobao.home.entity.MomoUserBean;
import com.yy.mobao.home.ui.activity.MoMoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job: the MoMo cards: a swiped card goes under the stack; accosting the top user pays the say-hello
 * gift and sends it with the greeting over IM; without coins the recharge prompt opens the pay page,
 * which takes no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class MoMoCardsTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
        // The list is static on the activity, so it is cleared here; otherwise a later test would
        // open with these cards.
        MoMoActivity.mUserlistInfos = null;
    }

    @Test
    public void swipeAccostAndRecharge() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "Ming", "1");
        // Ten coins pay for exactly one gift: after the first accost the balance is 0, which sends
        // the second accost to the recharge prompt.
        me.coins = 10;
        List<Accounts.Account> women = new ArrayList<>();
        StringBuilder json = new StringBuilder("[");
        for (String name : new String[]{"小红", "小兰", "小青"}) {
            Accounts.Account w = backend.accounts.create("pw-" + name);
            w.nickname = name;
            w.sex = "2";
            women.add(w);
            // Appends one JSON object per woman, with a comma before every one but the first (the
            // builder is longer than "[" once one is in). headpho points at the backend's base
            // URL.
            json.append(json.length() > 1 ? "," : "").append("{\"userid\":\"").append(w.userid)
                    .append("\",\"nickname\":\"").append(name).append("\",\"headpho\":\"")
                    .append(backend.baseUrl()).append("h/").append(w.userid).append(".jpg\",\"gender\":\"2\",")
                    .append("\"age\":\"22\",\"area\":\"杭州\",\"is_say_hello_gift\":0}");
        }
        // Gson with a TypeToken turns the array into the list the activity reads when it opens.
        MoMoActivity.mUserlistInfos = new Gson().fromJson(json + "]",
                new TypeToken<List<MomoUserBean.DataBean>>() { }.getType());
        List<TIMMessage> toLan = listen(women.get(1).userid);
        List<TIMMessage> toHong = listen(women.get(0).userid);
        MoMoActivity momo = MobaoFlow.open(MoMoActivity.class, new Intent());
        RecyclerView cards = momo.findViewById(R.id.concubinage_recycler);
        idleUntil(() -> cards.getChildCount() == 3, "the cards");
        // The top card is the last child, so 小青, the last created, is on top.
        assertEquals("小青", topName(cards));

        swipeRight(cards);
        // Swiping 小青 under the stack brings 小兰, the second created, to the top.
        idleUntil(() -> "小兰".equals(topName(cards)), "the next card on top");

        accost(momo);
        // Two messages arrive: the gift as a custom element with ext "gift", then the text
        // greeting naming the sender.
        idleUntil(() -> toLan.size() == 2, "the gift and greeting at 小兰");
        TIMCustomElem gift = (TIMCustomElem) toLan.get(0).getElement(0);
        assertEquals("gift", new String(gift.getExt()));
        assertTrue(new String(gift.getData()).contains("玫瑰"));
        assertTrue(((TIMTextElem) toLan.get(1).getElement(0)).getText().contains("我是Ming"));
        assertEquals(0, me.coins);
        // After about 4.3 s the accosted card is removed, leaving 小红 on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        assertEquals("小红", topName(cards));

        accost(momo);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the recharge prompt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent pay = MobaoFlow.nextStarted("the pay page");
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        String page = new OkHttpClient().newCall(new Request.Builder()
                .url(pay.getStringExtra(WebActivity.URI)).build()).execute().body().string();
        // Fetching the pay URL directly shows the order unpaid. With no coins spent, no greeting
        // went to 小红 and she is not marked greeted.
        assertTrue(page, page.contains("未支付"));
        assertEquals(0, me.coins);
        assertFalse(me.greeted.contains(women.get(0).userid));
        assertTrue(toHong.isEmpty());

        // accosted, then swiped under before its delayed removal: the next card, 小青, stays
        me.coins = 10;
        accost(momo);
        idleUntil(() -> toHong.size() == 2, "the gift and greeting at 小红");
        // The swipe comes after the accost but within the 4.3 s before its removal, so both act on
        // 小红's card.
        swipeRight(cards);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        assertEquals(2, MoMoActivity.mUserlistInfos.size());
        assertEquals("小青", topName(cards));
    }

    /** The messages the user receives, as a peer logged in as that user. */
    private static List<TIMMessage> listen(String userid) throws InterruptedException {
        List<TIMMessage> received = new ArrayList<>();
        TIMManager peer = TestSupport.peer(userid);
        peer.addMessageListener(list -> received.addAll(list));
        return received;
    }

    /** Taps accost on the top card (after the double-tap guard's time) and says yes in the dialog. */
    private static void accost(MoMoActivity momo) throws InterruptedException {
        // 600 ms of looper time since the previous tap gets past the double-tap guard's window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        momo.findViewById(R.id.right_iv).performClick();
        // The dialog fragment is added on the main looper, so idle() must run before it can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) momo.getSupportFragmentManager().findFragmentByTag("MomoDialog");
        dialog.getView().findViewById(R.id.momo_accost_tv).performClick();
    }

    private static String topName(RecyclerView cards) {
        // Cards are stacked with the top one drawn last, so the last child is the top card.
        View top = cards.getChildAt(cards.getChildCount() - 1);
        return ((TextView) top.findViewById(R.id.item_concubinage_name)).getText().toString();
    }

    /** Drags the top card to the right, past the swipe threshold, and lets it fly off. */
    private static void swipeRight(RecyclerView cards) {
        // Starts at the centre and moves right in ten 16 ms steps of a twelfth of the width,
        // ending ten twelfths of the width from the start. For 1200 px, for example, the finger
        // ends 1000 px to the right.
        float x = cards.getWidth() / 2f, y = cards.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE,
                    x + i * cards.getWidth() / 12f, y, 0));
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP,
                x + cards.getWidth() * 10 / 12f, y, 0));
        // One second of looper time lets the fly-off animation finish and the card settle under
        // the stack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
