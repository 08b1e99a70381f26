/*
 * Opens the custom gifts screen from the settings, adds the catalogue's first two gifts through
 * the add dialog, then deletes the first in delete mode. Each step waits on the list's child
 * count. The final state is checked on screen, on the delete bar's visibility and in the backend's
 * custom gifts answer.
 */
package com.yy.mobao.personal;

import static com.yy.mobao.TestSupport.idleUntil;
import static com.yy.mobao.personal.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.home.ui.activity.PersonalTailorGiftActivity;
import com.yy.mobao.personal.ui.activity.SystemSettingActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import backend.BackendServer;

/** Job: from the settings' custom gifts, two gifts of the catalogue added, one deleted in delete mode. */
@RunWith(RobolectricTestRunner.class)
public class CustomGiftTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void addTwoDeleteOne() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = backend.accounts.create("pw-me");
        me.nickname = "Me";
        me.sex = "1";
        backend.accounts.linkDevice(MobaoFlow.DEVICE, me);
        SystemSettingActivity2 settings = settings(launchToHome());
        settings.findViewById(R.id.stv_tailorgift).performClick();
        PersonalTailorGiftActivity gifts = MobaoFlow.open(PersonalTailorGiftActivity.class, started(PersonalTailorGiftActivity.class));
        RecyclerView list = gifts.findViewById(R.id.giftrecycleyview);

        // pick is both the dialog row chosen and, plus one, the expected list size: pick 0 gives
        // one row, pick 1 gives two. count is copied so the lambda has an effectively final value.
        for (int pick = 0; pick < 2; pick++) {
            clickItem(dialogAfter(() -> tap(gifts.findViewById(R.id.rl_addgift))), pick);
            int count = pick + 1;
            idleUntil(() -> list.getChildCount() == count, "gift added");
        }
        assertEquals("玫瑰", name(list, 0));
        assertEquals("棒棒糖", name(list, 1));

        tap(gifts.findViewById(R.id.tv_delete));
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.rl_deletestate).getVisibility());
        // In delete mode a row click selects the row, and the counter text must show one selected.
        list.getChildAt(0).performClick();
        assertEquals(gifts.getString(R.string.tailor_gift_selected, 1), ((TextView) gifts.findViewById(R.id.tv_selectcount)).getText().toString());
        tap(gifts.findViewById(R.id.tv_commitdelete));
        idleUntil(() -> list.getChildCount() == 1, "gift deleted");
        assertEquals("棒棒糖", name(list, 0));
        // After the commit only 棒棒糖 remains, and the delete bar is hidden again.
        assertEquals(View.GONE, gifts.findViewById(R.id.rl_deletestate).getVisibility());
        assertTrue(ask(backend, me, "/gift/get_custom_gifts.php").contains("棒棒糖"));
    }

    /**
     * Reads a row's gift name; the row must be laid out as a child at that position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tailor_gift_name)).getText().toString();
    }
}
