/*
 * Stand-in for the iLive call SDK's ILVCallManager: call signalling (make, accept, reject, end)
 * between users logged in on the in-process IM hub; no media. getInstance() acts for the app's
 * IM client (TIMManager.getInstance()), of(client) for another client on the hub (a test's peer).
 * A call placed to a user with no manager logged in ends at once with END_DISCONNECT; one placed
 * to a user already in a call ends with END_LINEBUSY. Listeners are told on the main looper.
 * isInCall(user) tells the backend stand-in whether a call of that user rings or runs.
 */
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ILVCallManager {
    public static final int END_SPONSOR_CANCEL = 1;
    public static final int END_RESPONDER_REFUSE = 3;
    public static final int END_HANGUP = 4;
    public static final int END_LINEBUSY = 5;
    public static final int END_DISCONNECT = 6;

    private static final Map<TIMManager, ILVCallManager> MANAGERS = new HashMap<>();
    private static final Map<Integer, Call> CALLS = new HashMap<>();
    private static int lastCallId;

    private final TIMManager client;
    private final List<ILVIncomingListener> incomingListeners = new ArrayList<>();
    private final List<ILVCallListener> callListeners = new ArrayList<>();

    private static final class Call {
        final int id;
        final String sponsor;
        final String responder;
        boolean established;

        Call(int id, String sponsor, String responder) {
            this.id = id;
            this.sponsor = sponsor;
            this.responder = responder;
        }
    }

    private ILVCallManager(TIMManager client) {
        this.client = client;
    }

    public static ILVCallManager getInstance() {
        return of(TIMManager.getInstance());
    }

    public static synchronized ILVCallManager of(TIMManager client) {
        ILVCallManager manager = MANAGERS.get(client);
        if (manager == null) {
            manager = new ILVCallManager(client);
            MANAGERS.put(client, manager);
        }
        return manager;
    }

    public void addIncomingListener(ILVIncomingListener listener) {
        incomingListeners.add(listener);
    }

    public void addCallListener(ILVCallListener listener) {
        callListeners.add(listener);
    }

    /** Places a call to toUserId and returns its id (never 0). */
    public int makeCall(String toUserId, ILVCallOption option) {
        synchronized (ILVCallManager.class) {
            final Call call = new Call(++lastCallId, client.getLoginUser(), toUserId);
            CALLS.put(call.id, call);
            final ILVCallManager callee = managerOf(toUserId);
            if (callee == null || inCall(toUserId, call.id)) {
                final int result = callee == null ? END_DISCONNECT : END_LINEBUSY;
                CALLS.remove(call.id);
                post(() -> {
                    for (ILVCallListener l : new ArrayList<>(callListeners)) {
                        l.onCallEnd(call.id, result, "");
                    }
                });
                return call.id;
            }
            final int callType = option == null ? 0 : option.getCallType();
            post(() -> {
                for (ILVIncomingListener l : new ArrayList<>(callee.incomingListeners)) {
                    l.onNewIncomingCall(call.id, callType, new ILVIncomingNotification(call.sponsor));
                }
            });
            return call.id;
        }
    }

    /** Answers an incoming call: both sides hear onCallEstablish. Returns 0, or -1 for no such call. */
    public int acceptCall(int callId, ILVCallOption option) {
        synchronized (ILVCallManager.class) {
            final Call call = CALLS.get(callId);
            if (call == null || !call.responder.equals(client.getLoginUser())) {
                return -1;
            }
            call.established = true;
            for (final ILVCallManager m : parties(call)) {
                post(() -> {
                    for (ILVCallListener l : new ArrayList<>(m.callListeners)) {
                        l.onCallEstablish(callId);
                    }
                });
            }
            return 0;
        }
    }

    /** Refuses an incoming call; the caller hears END_RESPONDER_REFUSE. */
    public void rejectCall(int callId) {
        finish(callId, END_RESPONDER_REFUSE);
    }

    /** Hangs up (or, before an answer, cancels) a call; the other side hears it. */
    public void endCall(int callId) {
        Call call;
        synchronized (ILVCallManager.class) {
            call = CALLS.get(callId);
        }
        if (call != null) {
            finish(callId, call.established || !call.sponsor.equals(client.getLoginUser()) ? END_HANGUP : END_SPONSOR_CANCEL);
        }
    }

    private void finish(int callId, int result) {
        synchronized (ILVCallManager.class) {
            Call call = CALLS.remove(callId);
            if (call == null) {
                return;
            }
            for (final ILVCallManager m : parties(call)) {
                if (m == this) {
                    continue;
                }
                post(() -> {
                    for (ILVCallListener l : new ArrayList<>(m.callListeners)) {
                        l.onCallEnd(callId, result, "");
                    }
                });
            }
        }
    }

    private static List<ILVCallManager> parties(Call call) {
        List<ILVCallManager> list = new ArrayList<>();
        for (ILVCallManager m : MANAGERS.values()) {
            String user = m.client.getLoginUser();
            if (user.equals(call.sponsor) || user.equals(call.responder)) {
                list.add(m);
            }
        }
        return list;
    }

    private static ILVCallManager managerOf(String userId) {
        for (ILVCallManager m : MANAGERS.values()) {
            if (!userId.isEmpty() && userId.equals(m.client.getLoginUser())) {
                return m;
            }
        }
        return null;
    }

    /** Whether a call of the user rings or runs (call ids are never 0). */
    public static synchronized boolean isInCall(String userId) {
        return inCall(userId, 0);
    }

    private static boolean inCall(String userId, int except) {
        for (Call c : CALLS.values()) {
            if (c.id != except && (c.sponsor.equals(userId) || c.responder.equals(userId))) {
                return true;
            }
        }
        return false;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The view a call's video would be shown in; no media, so it stays empty. */
    public void initAvView(AVRootView view) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The SDK's own spelling. */
    public void onDestory() {
    }
}
