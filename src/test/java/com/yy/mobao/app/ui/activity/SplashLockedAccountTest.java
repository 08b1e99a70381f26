/*
 * Starts the splash for a device linked to a backend account while the preferences say the app is
 * locked with password 1234, then waits for the DeblockingAccountDialog. A wrong password must
 * leave the dialog open and show the wrong-password toast. The right password must start
 * HomeActivity2 and clear the lock flag.
 */
package com.yy.mobao.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.home.ui.activity.DeblockingAccountDialog;
import com.yy.mobao.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;

/** Job: a locked account: the unlock dialog refuses a wrong password, the right one goes home and unlocks. */
@RunWith(RobolectricTestRunner.class)
public class SplashLockedAccountTest {
    /**
     * Set by the test at its start and stopped by stop after it.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void unlockDialogThenHome() throws Exception {
        backend = MobaoFlow.backend();
        SPUtil settings = new SPUtil("sys_setting");
        // Both lock keys must be in sys_setting before the splash starts.
        settings.put(SPUtil.KEY_ISLOCK, true);
        settings.put(SPUtil.KEY_LOCKPASSWORD, "1234");
        Accounts.Account account = backend.accounts.create("pw");
        account.nickname = "Tom";
        account.sex = "1";
        backend.accounts.linkDevice(MobaoFlow.DEVICE, account);

        MobaoFlow.splash(true);
        // The dialog appears after asynchronous routing, so the test idles until it is the latest
        // dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DeblockingAccountDialog, "unlock dialog");
        Dialog unlock = ShadowDialog.getLatestDialog();
        EditText password = unlock.findViewById(R.id.et_lockpassword);

        password.setText("0000");
        unlock.findViewById(R.id.tv_commit).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock_password_wrong),
                ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the dialog up, so the same EditText is reused for the second try.
        assertTrue(unlock.isShowing());

        password.setText("1234");
        unlock.findViewById(R.id.tv_commit).performClick();
        Intent next = MobaoFlow.nextStarted("home");

        assertEquals("com.yy.mobao.home.ui.activity.HomeActivity2", next.getComponent().getClassName());
        // The default passed here is true, so a false result can only come from the unlock writing
        // the key.
        assertFalse(settings.getBoolean(SPUtil.KEY_ISLOCK, true));
    }
}
