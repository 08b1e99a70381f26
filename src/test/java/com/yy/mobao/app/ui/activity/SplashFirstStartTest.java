/*
 * Drives the first start of SplashActivity against a local BackendServer through MobaoFlow, with
 * no saved state. One test clicks each of the privacy dialog's three links and checks the
 * WebActivity each one opens. It then agrees, refuses location, and checks that the backend saw
 * the device registration and system-parameter requests and that their answers were saved in
 * preferences. The other test refuses the agreement and catches the process exit with a
 * SecurityManager.
 */
package com.yy.mobao.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.activity.WebActivity;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.login.ui.activity.LoginActivity;
import com.yy.mobao.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Job: the first start of the mobao launcher: the privacy dialog, whose three links open the
 * agreement pages; agreeing runs the deferred set-up, registers the device and stores the system
 * settings, and a device without an account goes to the login screen; refusing exits.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFirstStartTest {
    /**
     * Set by each test at its start and stopped by stop after it.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void agreeingRegistersTheDeviceStoresTheSettingsAndOpensLogin() throws Exception {
        backend = MobaoFlow.backend();
        SplashActivity splash = MobaoFlow.splash(false);
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView content = privacy.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Spans come back in text order, which the pages array below follows: user introduction,
        // then policy, then the SDK page.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        String[] pages = {HttpApi.USER_INTRODUCTION, HttpApi.USER_POLICY, HttpApi.USE_SDK};
        for (int i = 0; i < 3; i++) {
            // Each click must start exactly one WebActivity, which nextStarted reads and consumes
            // before the next link is tried.
            links[i].onClick(content);
            Intent page = MobaoFlow.nextStarted("agreement page");
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra(WebActivity.URI));
        }

        privacy.findViewById(R.id.tv_ok).performClick();
        // Refusing location lets the splash go on without it, so the next started screen is the
        // result of routing.
        MobaoFlow.refuseLocation(splash);
        Intent next = MobaoFlow.nextStarted("the screen after the splash");

        assertFalse(MiChatApplication.isShouldInit);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backend.deviceRegistrations.containsKey(MobaoFlow.DEVICE));
        assertTrue(backend.sysParamRequests.get() > 0);
        // The stored values are the backend's system-parameter answer, read back from the
        // sys_setting and defaultmessage preference files.
        assertEquals("10000", new SPUtil("sys_setting").getString("systemuser", ""));
        assertEquals("Hi", new SPUtil("defaultmessage").getString("defaultone", ""));
    }

    @Test
    public void refusingExits() throws Exception {
        backend = MobaoFlow.backend();
        MobaoFlow.splash(false);
        // Kept so that the finally block can restore it; otherwise System.exit would keep turning
        // into an exception for the rest of the run.
        SecurityManager before = System.getSecurityManager();
        // An array so that the anonymous class can write to it; -1 means an exit was never
        // requested.
        int[] status = {-1};
        // System.exit calls checkExit first, so throwing there stops the exit and hands its status
        // to the catch below.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            // Every other permission is allowed, so the test's own code keeps working while this
            // manager is installed.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            fail("refusing the agreement did not exit");
        } catch (SecurityException expected) {
            // The refusal must exit with status 0.
            assertEquals(0, status[0]);
        } finally {
            System.setSecurityManager(before);
        }
        // Refusing must not have fetched or stored the system settings.
        assertTrue(new SPUtil("sys_setting").getString("systemuser", "").isEmpty());
    }
}
