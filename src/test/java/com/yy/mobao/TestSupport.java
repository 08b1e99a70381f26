/*
 * Helpers shared by the tests. startBackend() points HttpApi at a new server, and every wait goes
 * through idleUntil(), which runs the main looper between checks. ask() makes a raw form POST as
 * another account. peer() and sendCustom() log in a second IM client and send from it.
 * weChatAnswers() delivers an auth response to WXEntryActivity through the SDK's channel and
 * builds the entry screen.
 */
package com.yy.mobao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.UserSig;

/** Helpers of the app's Robolectric tests: the backend stand-in, the main looper, an IM peer. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in and points the app's API host at it. */
    public static BackendServer startBackend() throws Exception {
        // start() returns the server itself, so the call is chained onto the constructor.
        BackendServer backend = new BackendServer().start();
        // A static field: every later API call goes to this backend until the next startBackend()
        // overwrites it.
        HttpApi.YUEPAOHOST = backend.host();
        return backend;
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, String what) throws InterruptedException {
        // 1500 rounds with a 10 ms sleep wait at least 15 s of real time; a condition that is
        // already true returns after one idle without sleeping.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // fail() throws an AssertionError that names what was awaited.
        fail("timed out waiting for " + what);
    }

    /** What another user's app asks the backend: a form POST of path as account, answered as JSON text. */
    public static String ask(BackendServer backend, backend.Accounts.Account account, String path, String form) throws Exception {
        // substring(1) drops the path's leading slash, so baseUrl() + "/x.php" becomes baseUrl() +
        // "x.php"; an empty path throws StringIndexOutOfBoundsException.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        // The account's id and password travel in the X-API-USERID and X-API-PASSWORD headers.
        c.setRequestProperty("X-API-USERID", account.userid);
        c.setRequestProperty("X-API-PASSWORD", account.password);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // getInputStream() sends the request and throws IOException for an error status.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A second IM client logged in as userid, acting as the app user's peer. */
    public static TIMManager peer(String userid) throws InterruptedException {
        // newClient() creates a separate client, so the peer's login sits alongside the app
        // user's.
        TIMManager peer = TIMManager.newClient();
        final boolean[] done = {false};
        peer.login(userid, UserSig.gen(userid, 3600), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                fail("peer login: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0], "peer login");
        return peer;
    }

    /** Sends a custom message (ext, data) from the peer to the user and lets it arrive. */
    public static void sendCustom(TIMManager peer, String to, String ext, String data) throws InterruptedException {
        // Same as the full form with an empty desc.
        sendCustom(peer, to, ext, data, "");
    }

    /** Sends a custom message (ext, data, desc) from the peer to the user and lets it arrive. */
    public static void sendCustom(TIMManager peer, String to, String ext, String data, String desc) throws InterruptedException {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // ext and data are encoded with the platform default charset.
        elem.setExt(ext.getBytes());
        elem.setData(data.getBytes());
        elem.setDesc(desc);
        message.addElement(elem);
        final boolean[] sent = {false};
        peer.getConversation(TIMConversationType.C2C, to).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                fail("send: " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage m) {
                sent[0] = true;
            }
        });
        // Waits for the send callback, then idles the main looper once more so work posted by the
        // delivery runs before the caller checks.
        idleUntil(() -> sent[0], "message sent");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * WeChat hands its auth answer (the code standing for one WeChat user) to the app's entry screen, as
     * the WeChat app does: through the SDK's message channel, with WeChat's token.
     */
    public static void weChatAnswers(String code) {
        // Emptied so that getNextStartedActivity() below returns the intent started by
        // MMessageActV2.send.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The response carries the code to be exchanged and the state "login".
        resp.state = "login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The intent that send() started toward WXEntryActivity; if send() started nothing this is
        // null and putExtra throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The same token is also put into the intent as "wx_token_key" before the entry screen is
        // built.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup() creates the entry screen, which then handles the response held in the intent.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
