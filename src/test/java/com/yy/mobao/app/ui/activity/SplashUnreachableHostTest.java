/*
 * Stores a local port known to be closed as the current host, with the IP list holding that
 * address and then the live backend. The splash's request fails and the rescue dialog appears.
 * try_again asks the backend's rescue endpoint, which must record mode _IP and the address that
 * failed. The test then checks that the saved host and IP list are the backend's answer and that
 * the close-app dialog is shown.
 */
package com.yy.mobao.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.TestSupport;
import com.yy.mobao.utils.SPUtil;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Job: an unreachable host (-100) shows the rescue dialog, and retrying asks the IP list (past an
 * address that is down too), saves the new host and list it answers and asks to restart. (Own class: the close-app dialog shuts Rx down after 10 s.)
 */
@RunWith(RobolectricTestRunner.class)
public class SplashUnreachableHostTest {
    /**
     * Set by the test at its start and stopped by stop after it.
     */
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void retryingAsksTheIpListSavesTheNewHostAndAsksToRestart() throws Exception {
        backend = MobaoFlow.backend();
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening on it, so connections there are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        SPUtil settings = new SPUtil("sys_setting");
        String closed = "127.0.0.1:" + closedPort;
        settings.put(SPUtil.KEY_CURRENTHOST, closed);
        // A comma-separated list with the dead address first, so the retry has to get past it
        // before it reaches the backend.
        settings.put("SERVER_IP_LIST", closed + "," + backend.host());

        MobaoFlow.splash(true);
        TestSupport.idleUntil(() -> shown(R.id.try_again) != null, "the rescue dialog");
        shown(R.id.try_again).performClick();
        TestSupport.idleUntil(() -> shown(R.id.close_app) != null, "the close-app dialog");

        assertEquals(backend.host(), settings.getString(SPUtil.KEY_CURRENTHOST, ""));
        // The whole list is replaced by the backend's answer, which here holds only its own host.
        assertEquals(backend.host(), settings.getString("SERVER_IP_LIST", ""));
        assertEquals("_IP", backend.lastRescue.get("mode"));
        assertEquals(closed, backend.lastRescue.get("tried"));
    }

    /**
     * Returns null until the latest dialog is showing, so idleUntil polls until a visible dialog
     * holds the view; findViewById also gives null when the showing dialog lacks the id.
     */
    private static android.view.View shown(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.findViewById(id) : null;
    }
}
