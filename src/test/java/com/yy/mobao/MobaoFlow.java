/*
 * Static steps the mobao tests compose. backend() prepares the server, the device id and the
 * permissions. login() creates an account and fills the app's session and IM state as if the user
 * had logged in. splash() and loginScreen() start the launcher and follow it to the login screen,
 * with nextStarted() and open() turning started intents into built activities. DEVICE links the
 * two sides: backend() writes it into settings, and login() binds it to the account, so backend()
 * must run first.
 */
package com.yy.mobao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.yy.mobao.app.ui.activity.ShareUtil;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import backend.BackendServer;
import backend.UserSig;

/** Steps of the com.yy.mobao flow as a user takes them, for the tests. */
public final class MobaoFlow {
    /**
     * Written into both ANDROID_ID settings by backend() and linked to each account created by
     * login().
     */
    public static final String DEVICE = "device-1";

    private MobaoFlow() {
    }

    /**
     * Starts the backend and points the app's saved host at it, as LaunchApp does; names the device
     * and grants the phone and storage permissions (location stays refused).
     */
    public static BackendServer backend() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        // Unlike LaunchApp, only the current host is saved, through SPUtil.
        new SPUtil("sys_setting").put(SPUtil.KEY_CURRENTHOST, backend.host());
        Application app = RuntimeEnvironment.getApplication();
        // Both settings tables hold the same id, so whichever one the app reads matches DEVICE.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, DEVICE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return backend;
    }

    /**
     * A user of the app logged in on this device, as the splash leaves them: an account on the backend
     * (nickname, sex "1" man / "2" woman), the device bound to it, the session saved and IM logged in.
     */
    public static Accounts.Account login(BackendServer backend, String nickname, String sex) throws Exception {
        // A new account with the password "pw-login"; the backend's accounts assign its userid.
        Accounts.Account account = backend.accounts.create("pw-login");
        account.nickname = nickname;
        account.sex = sex;
        // Binds DEVICE to this account on the backend.
        backend.accounts.linkDevice(DEVICE, account);
        UserSession.setUserid(account.userid);
        UserSession.savePassword(account.password);
        UserSession.setUserSex(sex);
        // The generated signature is stored as the session's usersig and reused below for the IM
        // login.
        UserSession.setUsersig(UserSig.gen(account.userid, 3600));
        // Saved after all the setters, so the stored session holds every value set above.
        UserSession.saveSession();
        // The global self id and sex are set as well, matching the session.
        AppConstants.SELF_ID = account.userid;
        AppConstants.SELF_SEX = sex;
        // One-element array because the anonymous callback cannot assign a local; onError fails by
        // throwing AssertionError from the callback.
        boolean[] done = {false};
        TIMManager.getInstance().login(account.userid, UserSession.getUsersig(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError("IM login: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        TestSupport.idleUntil(() -> done[0], "IM login");
        return account;
    }

    /** Starts the mobao launcher; with privacyKnown the agreement was accepted at an earlier start. */
    public static SplashActivity splash(boolean privacyKnown) throws InterruptedException {
        if (privacyKnown) {
            // The "isKnown" flag is stored before the activity is built, so setup() already sees
            // the agreement as accepted.
            ShareUtil.put(RuntimeEnvironment.getApplication(), "isKnown", true);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (privacyKnown) {
            // Only the privacy-known start is answered here; refuseLocation waits until a
            // permission request has been made.
            refuseLocation(splash);
        }
        return splash;
    }

    /** The login screen a device without an account reaches from the launcher (privacy known), opened. */
    public static com.yy.mobao.login.ui.activity.LoginActivity loginScreen() throws InterruptedException {
        splash(true);
        Intent next = nextStarted("the login screen");
        // Fails if the launcher went anywhere other than the mobao LoginActivity.
        org.junit.Assert.assertEquals(com.yy.mobao.login.ui.activity.LoginActivity.class.getName(),
                next.getComponent().getClassName());
        return open(com.yy.mobao.login.ui.activity.LoginActivity.class, next);
    }

    /** Answers the splash's permission request with the location refused. */
    public static void refuseLocation(SplashActivity splash) throws InterruptedException {
        // Waits for any recorded permission request, then answers it with request code 0 and fine
        // location denied; the permission that was requested is not compared.
        TestSupport.idleUntil(() -> shadowOf(splash).getLastRequestedPermission() != null, "permission request");
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    /** The next screen the app starts, waited for (the system's permission request passed over). */
    public static Intent nextStarted(String what) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity() removes each intent it returns, so intents without a component
        // are consumed and skipped until one names a screen.
        TestSupport.idleUntil(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        }, what);
        return next[0];
    }

    /** Opens the screen the intent names, as Android would. */
    public static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Builds the activity with the given intent through setup(), so it is created and resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
