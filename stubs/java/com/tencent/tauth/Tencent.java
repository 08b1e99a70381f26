// Stand-in for the Tencent QQ connect SDK (com.tencent.tauth): QQ sign-in. There is no QQ app
// here, so login() answers onError(UiError(-1, "QQ is not installed", ...)) unless a test has
// signed a QQ account in with setSignedInAccountForTest (only tests call it; the app never does).
// With one, login() answers onComplete({"openid", "access_token", "expires_in"}) and
// com.tencent.connect.UserInfo answers that account's profile. Answers come on the main thread;
// no QQ screen is opened, so onActivityResultData has nothing to deliver.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 7776000L;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile Account account;

    /** The QQ account a test has signed in (nickname and avatar are its QQ profile). */
    public static final class Account {
        public final String openid;
        public final String accessToken;
        public final String nickname;
        public final String avatarUrl;

        Account(String openid, String accessToken, String nickname, String avatarUrl) {
            this.openid = openid;
            this.accessToken = accessToken;
            this.nickname = nickname;
            this.avatarUrl = avatarUrl;
        }
    }

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Test-only: signs a QQ account in on this "device"; a null openid signs it out. */
    public static void setSignedInAccountForTest(String openid, String accessToken, String nickname, String avatarUrl) {
        account = openid == null ? null : new Account(openid, accessToken, nickname, avatarUrl);
    }

    /** The signed-in test account, or null. */
    public static Account signedInAccount() {
        return account;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final Account current = account;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (current == null) {
                    listener.onError(new UiError(-1, "QQ is not installed", null));
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("openid", current.openid);
                    response.put("access_token", current.accessToken);
                    response.put("expires_in", EXPIRES_IN_SECONDS);
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    /**
     * The real SDK passes the QQ login screen's result to listener here and returns true for a
     * request code it handles; this one never calls listener.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
