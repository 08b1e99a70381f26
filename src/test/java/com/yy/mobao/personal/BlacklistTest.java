/*
 * A man blocks Bob through the backend before the app starts, so the settings' blacklist must load
 * Bob from the backend. Unblocking the row empties the list on screen and also the backend's
 * denial list, which is read back through SettingsFlow.ask.
 */
package com.yy.mobao.personal;

import static com.yy.mobao.TestSupport.idleUntil;
import static com.yy.mobao.personal.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.personal.ui.activity.SystemSettingActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import backend.BackendServer;

/** Job: the settings' blacklist lists the user I blocked; unblocked there, the backend lets them call me again. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void blockedUserListedAndUnblocked() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = backend.accounts.create("pw-me");
        me.nickname = "Me";
        me.sex = "1";
        backend.accounts.linkDevice(MobaoFlow.DEVICE, me);
        Accounts.Account bob = backend.accounts.create("pw-bob");
        bob.nickname = "Bob";
        bob.sex = "2";
        // ask posts with his credentials, and the path's query names the user to block.
        ask(backend, me, "/friend/denial_user.php?userid=" + bob.userid);
        SystemSettingActivity2 settings = settings(launchToHome());

        tap(settings.findViewById(R.id.stv_denial));
        RecyclerView list = settings.findViewById(R.id.easyrectclerview);
        idleUntil(() -> list.getChildCount() == 1, "the blocked user");
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.denial_nickname)).getText().toString());

        list.getChildAt(0).findViewById(R.id.denial_unblock).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0, "the user unblocked");
        // An empty data array in the backend's JSON answer shows that the unblock reached it.
        assertTrue(ask(backend, me, "/friend/get_denial_list.php").contains("\"data\":[]"));
    }
}
