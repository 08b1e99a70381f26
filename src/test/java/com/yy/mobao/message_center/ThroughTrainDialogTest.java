/*
 * Turns the through-train on through the backend's system parameter, gives the logged-in account
 * three free days, opens the message tab and waits for a dialog with a title view to appear. It
 * checks the title and the validity text built from the days, then taps the button and waits for
 * the dialog to close.
 */
package com.yy.mobao.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import backend.BackendServer;

/**
 * Job 5: with the through-train on, a user the server grants a free through-train sees its dialog on
 * the message tab (the server's title and days); its button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThroughTrainDialogTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void freeThroughTrainShowsItsDialog() throws Exception {
        backend = MobaoFlow.backend();
        backend.sysParam.put("through_train_status", "1");
        Accounts.Account me = MobaoFlow.login(backend, "Me", "1");
        // Set on the backend's account before the message tab opens, so the dialog is built from 3
        // days.
        me.freeThroughTrainDays = 3;
        MessageCentreFlow.messageTab();

        // Only a dialog holding title_tv is accepted, so any other dialog shown first does not end
        // the wait.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.title_tv) != null, "the through-train dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("免费直通车", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // The day count 3 must appear inside the validity text.
        assertEquals("有效期3天", ((TextView) dialog.findViewById(R.id.validity_day_tv)).getText().toString());
        dialog.findViewById(R.id.to_tv).performClick();
        TestSupport.idleUntil(() -> !dialog.isShowing(), "the dialog closed");
        assertFalse(dialog.isShowing());
    }
}
