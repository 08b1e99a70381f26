/*
 * Takes one device through a long settings path in order, each step leaving the state the next one
 * needs. Alice is logged in on the device. Her message switches are flipped, saved on the backend
 * and shown again; the cache is emptied; and she logs out, losing her local chat history. Bob then
 * logs in by QQ and switches back to Alice, whose account is deleted, after which her QQ id starts
 * a new user while Bob's account remains. UserService's static switch-back fields are reset after
 * the test.
 */
package com.yy.mobao.personal;

import static com.yy.mobao.TestSupport.idleUntil;
import static com.yy.mobao.personal.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tencent.tauth.Tencent;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.chat.ChatSupport;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.login.ui.activity.LoginActivity;
import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.personal.service.UserService;
import com.yy.mobao.personal.ui.activity.SystemSettingActivity;
import com.yy.mobao.personal.ui.activity.SystemSettingActivity2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeMap;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: from home's settings: the new-message switches saved and shown again, the cache cleared, log
 * out to the login screen; after a QQ login as another account, switch back to the first; delete it,
 * and its QQ login is then a new user's, as the backend says.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
        // These static fields outlive the test and hold the switch-back account, so later tests
        // would otherwise see Alice's id.
        UserService.userOldID = "";
        UserService.oldPwd = "";
    }

    @Test
    public void switchesCacheLogOutSwitchAndDeleteAccount() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account alice = account("Alice", "qq-a");
        Accounts.Account bob = account("Bob", "qq-b");
        // Only Alice is linked to the device, so the launch logs in as her; Bob is reached later
        // through his QQ id.
        backend.accounts.linkDevice(MobaoFlow.DEVICE, alice);
        SystemSettingActivity2 settings = settings(launchToHome());

        tap(settings.findViewById(R.id.stv_newmsg));
        SystemSettingActivity messages = MobaoFlow.open(SystemSettingActivity.class, started(SystemSettingActivity.class));
        int[] switches = {R.id.sb_newmsgvoice, R.id.sb_newmsgshake, R.id.sb_newcallvoice, R.id.sb_newcallshake, R.id.disturbenable};
        idleUntil(() -> ((CompoundButton) messages.findViewById(R.id.sb_newmsgvoice)).isChecked(), "the saved switches");
        // Each switch is clicked once: the first four, on as loaded, go off, and the disturb
        // switch goes on, giving the saved map below.
        for (int id : switches) messages.findViewById(id).performClick();
        idleUntil(() -> saved(alice).equals("{disturbenable=1, newcallshake=0, newcallvoice=0, newmsgshake=0, newmsgvoice=0}"), "the switches saved");
        tap(settings.findViewById(R.id.stv_newmsg));
        SystemSettingActivity again = MobaoFlow.open(SystemSettingActivity.class, started(SystemSettingActivity.class));
        idleUntil(() -> ((CompoundButton) again.findViewById(R.id.disturbenable)).isChecked(), "the switches shown again");
        for (int i = 0; i < 4; i++) assertFalse(((CompoundButton) again.findViewById(switches[i])).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_disturbenable).getVisibility());

        // A 4096-byte file under the cache directory must be gone once the clear row is tapped.
        File cached = new File(settings.getCacheDir(), "pictures/head.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        tap(settings.findViewById(R.id.stv_clear));
        assertFalse(cached.exists());

        Accounts.Account carol = account("Carol", "qq-c");
        ChatSupport.peerSendsText(TestSupport.peer(carol.userid), alice.userid, "在吗");
        // The message is first seen stored locally, so its removal after logging out shows that
        // the log out cleared it.
        idleUntil(() -> MessageDBUtils.queryOneUserMessages(carol.userid).size() == 1, "Alice's message from Carol kept");
        tap(settings.findViewById(R.id.stv_exit));
        LoginActivity login = MobaoFlow.open(LoginActivity.class, started(LoginActivity.class));
        assertNull("the device logged out", backend.accounts.byDevice(MobaoFlow.DEVICE));
        idleUntil(() -> MessageDBUtils.queryOneUserMessages(carol.userid).isEmpty(), "Alice's chat history gone with her");

        HomeActivity2 bobHome = qqLogin(login, "qq-b");
        SystemSettingActivity2 bobSettings = settings(bobHome);
        // Row 0 of the switch dialog is the earlier account; choosing it records Alice's id in
        // UserService.userOldID.
        clickItem(dialogAfter(() -> tap(bobSettings.findViewById(R.id.change_login_accout))), 0);
        assertEquals(alice.userid, UserService.userOldID);

        // The switch starts the splash again, which runs through to a home logged in as Alice.
        SystemSettingActivity2 aliceSettings = settings(splashToHome());
        clickPositive(dialogAfter(() -> tap(aliceSettings.findViewById(R.id.stv_delete))));
        login = MobaoFlow.open(LoginActivity.class, started(LoginActivity.class));
        assertNull("the account deleted", backend.accounts.get(alice.userid));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        Tencent.setSignedInAccountForTest("qq-a", "qq-token", "Alice", "");
        login.findViewById(R.id.login_qq).performClick();
        // login was reassigned, so the lambda needs an effectively final copy.
        LoginActivity deleted = login;
        idleUntil(() -> deleted.getSupportFragmentManager().findFragmentByTag("choose_sex") != null,
                "the new user's sex choice");
        assertNotNull(backend.accounts.get(bob.userid));
    }

    /**
     * Creates a man with the password "pw-" plus the nickname and links the QQ id to him, so a QQ
     * login with that id reaches him.
     */
    private Accounts.Account account(String nickname, String qq) {
        Accounts.Account a = backend.accounts.create("pw-" + nickname);
        a.nickname = nickname;
        a.sex = "1";
        backend.accounts.linkThird("QQ", qq, a);
        return a;
    }

    /** The account's switches as the backend keeps them. */
    private String saved(Accounts.Account account) {
        // Any failure, such as an answer without one of the keys, becomes the exception's text, so
        // the polling caller keeps waiting instead of failing. The TreeMap orders the keys so the
        // string is fixed, with disturbenable first.
        try {
            JSONObject data = new JSONObject(ask(backend, account, "/setting/get_msg_setting.php")).getJSONObject("data");
            Map<String, String> switches = new TreeMap<>();
            for (String key : new String[]{"newmsgvoice", "newmsgshake", "newcallvoice", "newcallshake", "disturbenable"}) {
                switches.put(key, data.getString(key));
            }
            return switches.toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * The checkbox is ticked before the QQ button, as in the other QQ login of this test, and the
     * login then runs through the splash to home.
     */
    private static HomeActivity2 qqLogin(LoginActivity login, String openid) throws InterruptedException {
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        Tencent.setSignedInAccountForTest(openid, "qq-token", "", "");
        login.findViewById(R.id.login_qq).performClick();
        return splashToHome();
    }
}
