/*
 * Shared steps for the chat tests, in the order a test uses them. loggedIn (optionally
 * loggedInWithILive) prepares the app, and openFromProfile reaches a chat. A peer's TIMManager is
 * driven with peerSendsText, inbox, trtcCallSignals or LegacyCallPeer. shown reads the message
 * list back as text. The collecting helpers return live lists that their listeners fill as
 * messages arrive, so callers read them only after idleUntil has waited for the expected size. The
 * gift and recharge helpers read whatever popup or dialog the app showed most recently, so they
 * must be called right after the tap that opens it.
 */
package com.yy.mobao.chat;

import static com.yy.mobao.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.app.AlertDialog;
import com.yy.mobao.common.activity.PayWebActivity;
import com.yy.mobao.common.activity.WebActivity;
import org.robolectric.shadows.ShadowDialog;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.yy.mobao.MobaoFlow;
import com.yy.mobao.app.InitEvent;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.common.control.ILIVELoginService;
import com.yy.mobao.new_message_db.DBManager;
import com.yy.mobao.R;
import com.yy.mobao.chat.ui.activity.MiChatActivity;
import com.yy.mobao.home.ui.activity.OtherUserInfoActivity4;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

/** The chat as a user reaches it and reads it, and a peer's messages. */
public final class ChatSupport {
    private ChatSupport() {
    }

    /**
     * A user logged in as the splash leaves them, with the deferred set-up the splash asks for done
     * (the IM listeners and the local message database).
     */
    public static Accounts.Account loggedIn(BackendServer backend, String nickname, String sex) throws Exception {
        // After login, posting InitEvent asks the app to run the deferred set-up.
        Accounts.Account me = MobaoFlow.login(backend, nickname, sex);
        EventBus.getDefault().post(new InitEvent("event_init"));
        // DBManager.getDb throws IllegalStateException until the database exists, so the probe
        // treats that exception as "not yet" and keeps polling.
        idleUntil(() -> {
            try {
                DBManager.getDb();
                return true;
            } catch (IllegalStateException notYet) {
                return false;
            }
        }, "the message database");
        return me;
    }

    /** As loggedIn, and logged in to iLive too (the legacy calls). */
    static Accounts.Account loggedInWithILive(BackendServer backend, String nickname, String sex) throws Exception {
        Accounts.Account me = loggedIn(backend, nickname, sex);
        // The wait is on the application's static isLoginOk flag.
        ILIVELoginService.getInstance().LogToILVE();
        idleUntil(() -> MiChatApplication.isLoginOk, "the iLive login");
        return me;
    }

    /** The peer's side of the legacy (iLive) calls: the ids of the calls ringing, the results of the calls ended. */
    static final class LegacyCallPeer {
        /**
         * Bound to the peer's IM instance. Its listeners append to the lists below as callbacks
         * arrive, and tests read those lists after idling.
         */
        final ILVCallManager calls;
        final List<Integer> rings = new ArrayList<>();
        final List<Integer> ends = new ArrayList<>();

        LegacyCallPeer(TIMManager peer) {
            calls = ILVCallManager.of(peer);
            // Only the call id is kept from an incoming call.
            calls.addIncomingListener((callId, callType, notification) -> rings.add(callId));
            calls.addCallListener(new ILVCallListener() {
                @Override
                public void onCallEstablish(int callId) {
                }

                @Override
                public void onCallEnd(int callId, int endResult, String endInfo) {
                    // Only the end result code is kept, not the call id or the end info.
                    ends.add(endResult);
                }
            });
        }
    }

    /**
     * Ready for a TRTC call with the peer: the call check routes to TRTC, microphone and camera are
     * allowed, the ring tones play. Answers the call signals that reach the peer (custom messages
     * of that ext, "1" voice, "2" video), not the caller's heartbeats.
     */
    static List<TIMMessage> trtcCallSignals(BackendServer backend, TIMManager peer, String ext) {
        // Put into the backend's system parameters so that requests made after this call see it.
        backend.sysParam.put("trtc_status", "1");
        List<TIMMessage> received = new ArrayList<>();
        peer.addMessageListener(list -> {
            for (TIMMessage m : list) {
                // Only the first element is examined. Messages whose first element is not a custom
                // element with exactly this ext, such as texts, are skipped.
                if (m.getElement(0) instanceof TIMCustomElem && ext.equals(new String(((TIMCustomElem) m.getElement(0)).getExt()))) {
                    received.add(m);
                }
            }
            return false;
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Every media source reports a duration of 1000 ms and no preparation delay, so the ring
        // tones can play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return received;
    }

    /** Opens the user's profile and taps its message button: the chat with the user. */
    public static MiChatActivity openFromProfile(String userid) throws InterruptedException {
        OtherUserInfoActivity4 profile = MobaoFlow.open(OtherUserInfoActivity4.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity4.class).putExtra("userid", userid));
        profile.findViewById(R.id.otheruerifo_message).performClick();
        // The message button starts the chat. It is opened from that started intent rather than
        // built here.
        return MobaoFlow.open(MiChatActivity.class, MobaoFlow.nextStarted("the chat"));
    }

    /** The texts the message list shows, oldest first (message texts and their states). */
    static List<String> shown(MiChatActivity chat) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = chat.findViewById(R.id.msg_listview);
        // The children are walked from the last index to the first, which is what makes the result
        // come out oldest first.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not visible is skipped together with everything under it, so hidden state
        // labels are not counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A non-empty text view is taken, except the time stamp. Other views are only descended
        // into when they are view groups, and empty text views add nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getId() != R.id.chat_time) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Collects what arrives at the peer. */
    static List<TIMMessage> inbox(TIMManager peer) {
        // Each batch is appended in arrival order, and the returned list keeps growing as messages
        // arrive.
        List<TIMMessage> got = new ArrayList<>();
        peer.addMessageListener(msgs -> {
            got.addAll(msgs);
            return false;
        });
        return got;
    }

    /**
     * Sends one text element from the peer to the user `to` in a one-to-one conversation and waits
     * until the send succeeds. An error fails the test from the callback.
     */
    public static void peerSendsText(TIMManager peer, String to, String text) throws InterruptedException {
        TIMMessage m = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        m.addElement(elem);
        boolean[] sent = {false};
        peer.getConversation(TIMConversationType.C2C, to).sendMessage(m, new com.tencent.TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                sent[0] = true;
            }
        });
        idleUntil(() -> sent[0], "the peer's message sent");
    }

    /** The gift of that name in the panel the gift button opened, once the list has come. */
    static View gift(String name) throws InterruptedException {
        // The gift panel is taken to be the most recent popup window shown in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View[] found = new View[1];
        idleUntil(() -> {
            // The panel's first child is taken as the gift list.
            RecyclerView gifts = (RecyclerView) ((ViewGroup) popup.getContentView()).getChildAt(0);
            // The list is measured and laid out at a fixed 1080 by 720 on each poll, so that its
            // rows exist as children before they are searched.
            gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            gifts.layout(0, 0, 1080, 720);
            for (int i = 0; i < gifts.getChildCount(); i++) {
                // Every row is cast to TextView and matched by prefix. If several rows match, the
                // last one wins.
                if (((TextView) gifts.getChildAt(i)).getText().toString().startsWith(name)) {
                    found[0] = gifts.getChildAt(i);
                }
            }
            return found[0] != null;
        }, "the gift " + name);
        return found[0];
    }

    /** The recharge prompt shows; its button opens the pay page, which takes no payment. */
    static void rechargePromptAnswersUnpaid() throws Exception {
        // ProgressDialog extends AlertDialog, so the instanceof AlertDialog check alone would also
        // accept a progress dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog // not the call check's ProgressDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing(), "the recharge prompt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent pay = MobaoFlow.nextStarted("the pay page");
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page's URL is fetched directly with OkHttp, outside the WebView. The body is
        // passed as the assertion message so a failure shows the page.
        String page = new OkHttpClient().newCall(new Request.Builder()
                .url(pay.getStringExtra(WebActivity.URI)).build()).execute().body().string();
        assertTrue(page, page.contains("未支付"));
    }
}
