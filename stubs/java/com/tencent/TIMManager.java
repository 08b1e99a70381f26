/*
 * Stand-in for the Tencent IM SDK's TIMManager: an IM client of an in-process hub (one per JVM)
 * that logs users in and delivers C2C messages and read receipts between the clients.
 *
 * getInstance() is the app's own client. A test acting as the peer makes a second, independent
 * client with the static factory newClient(), logs it in with login(id, sig, cb), and uses
 * getConversation(TIMConversationType.C2C, appUser).sendMessage(..), addMessageListener(..),
 * enableReadReceipt() and setMessageReceiptListener(..) like the app does.
 *
 * User sigs are issued by the backend stand-in (backend.UserSig.gen):
 *   base64url_nopad(userid + ":" + expireEpochSeconds) + "." + hex(HmacSHA256(key, userid + ":" + expireEpochSeconds))
 * with key the UTF-8 bytes of "im-standin-secret". A malformed sig, one for another user or one
 * with a bad mac fails with 70003, an expired one with 70001. Logging a user in on a second client
 * forces the first offline (its TIMUserStatusListener.onForceOffline). All callbacks and
 * listeners run on the Android main thread.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TIMManager {
    /** Expired user sig. */
    public static final int ERR_SIG_EXPIRED = 70001;
    /** Malformed user sig, one for another user, or a bad mac. */
    public static final int ERR_SIG_INVALID = 70003;
    /** The client is not logged in. */
    public static final int ERR_NOT_LOGGED_IN = 6014;
    /** Missing message or empty peer. */
    public static final int ERR_INVALID_PARAMS = 6017;

    static final Object HUB = new Object();
    private static final List<TIMManager> CLIENTS = new ArrayList<>();
    private static final byte[] SIG_KEY = "im-standin-secret".getBytes(StandardCharsets.UTF_8);
    private static TIMManager instance;
    private static long lastMsgId;

    private String loginUser = "";
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private boolean readReceipt;
    private TIMMessageReceiptListener receiptListener;
    private TIMConnListener connListener;
    private TIMUserStatusListener userStatusListener;

    private TIMManager() {
    }

    /** The app's own client. */
    public static TIMManager getInstance() {
        synchronized (HUB) {
            if (instance == null) {
                instance = newClient();
            }
            return instance;
        }
    }

    /** A new client of the same hub, independent of getInstance(); for a test acting as the peer. */
    public static TIMManager newClient() {
        TIMManager client = new TIMManager();
        synchronized (HUB) {
            CLIENTS.add(client);
        }
        return client;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        int code = checkSig(identifier, userSig);
        List<TIMManager> kicked = new ArrayList<>();
        if (code == 0) {
            synchronized (HUB) {
                for (TIMManager c : CLIENTS) {
                    if (c != this && c.loginUser.equals(identifier)) {
                        c.loginUser = "";
                        kicked.add(c);
                    }
                }
                if (!loginUser.equals(identifier)) {
                    conversations.clear();
                }
                loginUser = identifier;
            }
        }
        for (TIMManager c : kicked) {
            TIMUserStatusListener l = c.userStatusListener;
            if (l != null) {
                post(l::onForceOffline);
            }
        }
        if (code == 0 && connListener != null) {
            post(connListener::onConnected);
        }
        if (callback != null) {
            if (code == 0) {
                post(callback::onSuccess);
            } else {
                String desc = code == ERR_SIG_EXPIRED ? "user sig expired" : "invalid user sig";
                post(() -> callback.onError(code, desc));
            }
        }
    }

    public void logout(TIMCallBack callback) {
        synchronized (HUB) {
            loginUser = "";
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    /** The logged-in user, or "" when not logged in. */
    public String getLoginUser() {
        synchronized (HUB) {
            return loginUser;
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (HUB) {
            return conversation(type, peer);
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Read receipts are sent to this client when its peers read its messages. */
    public void enableReadReceipt() {
        readReceipt = true;
    }

    public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        receiptListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /** The hub has no offline push: the listener is never called. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    // ---- hub internals ----

    private TIMConversation conversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(this, type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Stores msg in conv and queues a copy to each client logged in as the C2C peer; 0 or an error code. */
    static int send(TIMConversation conv, TIMMessage msg) {
        List<Runnable> deliveries = new ArrayList<>();
        synchronized (HUB) {
            TIMManager from = conv.owner;
            if (from.loginUser.isEmpty()) {
                return ERR_NOT_LOGGED_IN;
            }
            if (msg == null || conv.getPeer() == null || conv.getPeer().isEmpty()) {
                return ERR_INVALID_PARAMS;
            }
            msg.msgId = String.valueOf(++lastMsgId);
            msg.sender = from.loginUser;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.self = true;
            msg.conversation = conv;
            conv.messages.add(msg);
            if (conv.getType() == TIMConversationType.C2C) {
                for (TIMManager to : CLIENTS) {
                    if (to.loginUser.equals(conv.getPeer())) {
                        TIMMessage copy = msg.copyForReceiver();
                        copy.conversation = to.conversation(TIMConversationType.C2C, msg.sender);
                        copy.conversation.messages.add(copy);
                        deliveries.add(() -> to.dispatch(copy));
                    }
                }
            }
        }
        for (Runnable r : deliveries) {
            post(r);
        }
        return 0;
    }

    private void dispatch(TIMMessage msg) {
        List<TIMMessage> list = new ArrayList<>();
        list.add(msg);
        for (TIMMessageListener l : messageListeners) {
            if (l.onNewMessages(list)) {
                break;
            }
        }
    }

    /** Marks conv read up to msg and queues a receipt to the peer's clients with receipts on; 0 or an error code. */
    static int markRead(TIMConversation conv, TIMMessage msg) {
        List<Runnable> receipts = new ArrayList<>();
        synchronized (HUB) {
            TIMManager reader = conv.owner;
            if (reader.loginUser.isEmpty()) {
                return ERR_NOT_LOGGED_IN;
            }
            long upTo = msg != null ? msg.timestamp : System.currentTimeMillis() / 1000;
            conv.readUpTo = Math.max(conv.readUpTo, upTo);
            if (conv.getType() == TIMConversationType.C2C) {
                for (TIMManager to : CLIENTS) {
                    TIMMessageReceiptListener l = to.receiptListener;
                    if (to.readReceipt && l != null && to.loginUser.equals(conv.getPeer())) {
                        List<TIMMessageReceipt> list = new ArrayList<>();
                        list.add(new TIMMessageReceipt(to.conversation(TIMConversationType.C2C, reader.loginUser)));
                        receipts.add(() -> l.onRecvReceipt(list));
                    }
                }
            }
        }
        for (Runnable r : receipts) {
            post(r);
        }
        return 0;
    }

    /** 0 when sig is a valid, unexpired sig for identifier, else ERR_SIG_INVALID or ERR_SIG_EXPIRED. */
    private static int checkSig(String identifier, String sig) {
        if (identifier == null || identifier.isEmpty() || sig == null) {
            return ERR_SIG_INVALID;
        }
        int dot = sig.indexOf('.');
        if (dot < 0) {
            return ERR_SIG_INVALID;
        }
        String payload;
        try {
            payload = new String(Base64.getUrlDecoder().decode(sig.substring(0, dot)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return ERR_SIG_INVALID;
        }
        int colon = payload.lastIndexOf(':');
        if (colon < 0 || !payload.substring(0, colon).equals(identifier)
                || !hmacHex(payload).equals(sig.substring(dot + 1))) {
            return ERR_SIG_INVALID;
        }
        long expire;
        try {
            expire = Long.parseLong(payload.substring(colon + 1));
        } catch (NumberFormatException e) {
            return ERR_SIG_INVALID;
        }
        return System.currentTimeMillis() / 1000 >= expire ? ERR_SIG_EXPIRED : 0;
    }

    private static String hmacHex(String payload) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIG_KEY, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(payload.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
