package com.yy.mobao.common.activity;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import com.yy.mobao.MobaoFlow;
import com.yy.mobao.R;
import com.yy.mobao.app.InitEvent;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;
import com.yy.mobao.new_message_db.DBManager;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job: a priced call without the coins for it: the recharge prompt opens the pay page, which loads the
 * backend's pay page and answers unpaid; the page's in:// links open in the app; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void rechargePageAnswersUnpaid() throws Exception {
        backend = MobaoFlow.backend();
        Accounts.Account me = MobaoFlow.login(backend, "Ming", "1");
        EventBus.getDefault().post(new InitEvent("event_init"));
        // Polls until the init event has opened the message database. getDb throws
        // IllegalStateException until then, which counts as not ready.
        idleUntil(() -> {
            try {
                return DBManager.getDb() != null;
            } catch (IllegalStateException notYet) {
                return false;
            }
        }, "the message database");
        // Ten coins are fewer than the call needs, so the recharge prompt comes up; the final coin
        // check shows the pay page charged nothing.
        me.coins = 10;
        Accounts.Account her = backend.accounts.create("pw-her");
        her.sex = "2";
        her.voicePriceOn = true;

        OtherUserInfoActivity4 profile = MobaoFlow.open(OtherUserInfoActivity4.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity4.class).putExtra("userid", her.userid));
        profile.findViewById(R.id.otheruerifo_voice).performClick();
        MobaoFlow.open(MiChatActivity.class, MobaoFlow.nextStarted("the chat"));
        // ProgressDialog extends AlertDialog, so the type check alone would also accept the call
        // check's progress dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog // not the call check's ProgressDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing(), "the recharge prompt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PayWebActivity page = MobaoFlow.open(PayWebActivity.class, MobaoFlow.nextStarted("the pay page"));

        assertEquals("充值", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // Loads the same URL outside the WebView with a plain OkHttp client to read the page's
        // text.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(answer, answer.contains("未支付"));
        assertEquals(10, me.coins);

        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "in://userinfo?userid=" + her.userid);
        Intent link = MobaoFlow.nextStarted("the profile the page links to");
        assertEquals(OtherUserInfoActivity4.class.getName(), link.getComponent().getClassName());
        assertEquals(her.userid, link.getStringExtra("userid"));

        // the login headers follow a link to the app's own host, not one to another host
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://pay.other.example/pay.php");
        Map<String, String> sent = shadowOf(page.webView).getLastAdditionalHttpHeaders();
        // A null header map also passes, because a load with no extra headers sends no password.
        assertTrue(String.valueOf(sent), sent == null || !sent.containsKey("X-API-PASSWORD"));
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url);
        assertEquals(me.userid, shadowOf(page.webView).getLastAdditionalHttpHeaders().get("X-API-USERID"));

        // a page with a bad certificate is cancelled, not left waiting for an answer
        boolean[] cancelled = {false};
        // An anonymous handler records whether cancel was called; the expired certificate with
        // zero dates only has to reach the client.
        shadowOf(page.webView).getWebViewClient().onReceivedSslError(page.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_EXPIRED,
                new SslCertificate("pay.other.example", "issuer", new Date(0), new Date(0)), "https://pay.other.example/"));
        assertTrue(cancelled[0]);

        // The title bar's back button must finish the page.
        page.ivTitleGoback.performClick();
        assertTrue(page.isFinishing());
    }
}
