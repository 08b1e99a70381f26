/*
 * Seeds the session preferences for user 1001 with a stale sig and starts IMEventService. It waits
 * until the IM manager reports 1001 logged in. It then checks that the session's sig was replaced
 * and that the new one was written back to the preferences.
 */
package com.yy.mobao.common.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.tencent.TIMManager;
import com.yy.mobao.TestSupport;
import com.yy.mobao.impush.IMEventService;
import com.yy.mobao.login.entity.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.UserSig;

/**
 * Job: the IM service logs the session user into IM; a refused (expired) sig is replaced by a new
 * one from the backend and the login is tried again.
 */
@RunWith(RobolectricTestRunner.class)
public class ILIVELoginServiceTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void expiredSigIsRenewedFromTheBackendAndLoginSucceeds() throws Exception {
        backend = TestSupport.startBackend();
        backend.accounts.add("1001", "pw1001");
        // A sig made with -60 is the stale one the IM login is expected to refuse.
        String stale = UserSig.gen("1001", -60);
        RuntimeEnvironment.getApplication().getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
                .putString("userid", "1001").putString("password", "pw1001").putString("usersig", stale).commit();
        // Must run after the commit so the session picks up the seeded values.
        UserSession.initSession();

        // Creates the service, then runs its start command with flags 0 and start id 1, which
        // triggers the login.
        Robolectric.buildService(IMEventService.class).create().startCommand(0, 1);

        TestSupport.idleUntil(() -> "1001".equals(TIMManager.getInstance().getLoginUser()), "IM login");
        // The sig differing from the stale one proves it was renewed, not reused.
        assertNotEquals(stale, UserSession.getUsersig());
        // The renewed sig must also be stored under the same preference key, with an empty-string
        // default if it is missing.
        assertEquals(UserSession.getUsersig(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("usersig", ""));
    }
}
