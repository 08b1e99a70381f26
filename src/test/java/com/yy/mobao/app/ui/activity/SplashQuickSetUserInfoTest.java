/*
 * Links to the device an account with sex "2" and no profile settings, so the splash routes to
 * QuickSetUserInfoBySelfActivity. The test waits for the backend's nickname to show, picks an
 * avatar through QuatetiaFlow, edits the nickname and memo, turns on the video price switch and
 * saves. It then checks the account fields held by BackendServer. Finally it checks that reopening
 * the screen with BACK shows the saved values.
 */
package com.yy.mobao.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.quatetia.QuatetiaFlow;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.home.ui.activity.QuickSetUserInfoBySelfActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job: a woman's account without settings goes to QuickSetUserInfoBySelfActivity: avatar, nickname,
 * memo and the price switches are saved to the backend and shown again on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashQuickSetUserInfoTest {
    /**
     * Set by the test at its start and stopped by stop after it.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void womanSetsHerProfileSavesItAndGoesHome() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account account = backend.accounts.create("pw");
        account.nickname = "Lily";
        account.sex = "2";
        backend.accounts.linkDevice(MobaoFlow.DEVICE, account);

        MobaoFlow.splash(true);
        Intent quickSet = MobaoFlow.nextStarted("the woman's settings");
        assertEquals(QuickSetUserInfoBySelfActivity.class.getName(), quickSet.getComponent().getClassName());
        QuickSetUserInfoBySelfActivity screen = MobaoFlow.open(QuickSetUserInfoBySelfActivity.class, quickSet);
        EditText nickname = screen.findViewById(R.id.et_nickname);
        // The profile loads from the backend asynchronously; edits made before it arrives would be
        // overwritten when it shows.
        TestSupport.idleUntil(() -> "Lily".equals(nickname.getText().toString()), "her profile shown");

        screen.findViewById(R.id.addheadpho).performClick();
        QuatetiaFlow.pickPictures(screen, QuatetiaFlow.picture("head.png"));
        // headpho changes only once the upload has reached the backend, so the later save includes
        // the avatar.
        TestSupport.idleUntil(() -> !account.headpho.isEmpty(), "avatar uploaded");
        nickname.setText("Lily Rose");
        ((EditText) screen.findViewById(R.id.et_memotext)).setText("Hello there");
        // Clicking this view turns on the sb_videopricecid switch that is checked on reopening.
        screen.findViewById(R.id.videopricecid).performClick();
        screen.findViewById(R.id.tv_save).performClick();
        Intent home = MobaoFlow.nextStarted("home");

        assertEquals("com.yy.mobao.home.ui.activity.HomeActivity2", home.getComponent().getClassName());
        // Read straight from the account object that the backend holds and that the save updated.
        assertEquals("Lily Rose", account.nickname);
        assertEquals("Hello there", account.memotext);
        assertTrue(account.videoPriceOn);
        // Reopened with only BACK set, so the values shown must come back from the backend rather
        // than from the intent.
        QuickSetUserInfoBySelfActivity again = MobaoFlow.open(QuickSetUserInfoBySelfActivity.class,
                new Intent().putExtra(QuickSetUserInfoBySelfActivity.BACK, true));
        EditText shownName = again.findViewById(R.id.et_nickname);
        TestSupport.idleUntil(() -> "Lily Rose".equals(shownName.getText().toString()), "saved profile shown");
        assertEquals("Hello there", ((EditText) again.findViewById(R.id.et_memotext)).getText().toString());
        assertTrue(((CompoundButton) again.findViewById(R.id.sb_videopricecid)).isChecked());
    }
}
