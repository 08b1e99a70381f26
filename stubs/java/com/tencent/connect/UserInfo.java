// Stand-in for the Tencent QQ connect SDK (com.tencent.connect): the QQ profile of the token's
// user. It answers, on the main thread, onComplete({"nickname", "figureurl_qq_2"}) when the token
// belongs to the QQ account a test signed in (Tencent.setSignedInAccountForTest), else onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final Tencent.Account account = Tencent.signedInAccount();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null || token == null || !account.openid.equals(token.getOpenId())
                        || account.accessToken == null || !account.accessToken.equals(token.getAccessToken())) {
                    listener.onError(new UiError(100030, "not signed in to QQ", null));
                    return;
                }
                try {
                    JSONObject info = new JSONObject();
                    info.put("nickname", account.nickname);
                    info.put("figureurl_qq_2", account.avatarUrl);
                    listener.onComplete(info);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
