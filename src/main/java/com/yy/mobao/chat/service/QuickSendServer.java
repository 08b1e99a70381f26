/*
 * A started service that turns each start intent into one C2C message per target user and counts
 * the sends still in flight. onStartCommand collects the users and builds a fresh element for each
 * through element(). It counts every send in pending and stops at once if nothing was sent. Each
 * send's callback, success or error alike, calls sent(), and the one that brings pending to zero
 * stops the service with the latest start id. pending and lastStartId are shared by all requests,
 * so overlapping requests finish together.
 */
package com.yy.mobao.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends quick greetings over IM in the background, so the screen that asked can close at once:
 * QUICK_SEND_TYPE 0 the text QUICK_SEND_CONTENT to SERVICE_USER_ID, 1 the user's own card
 * QUICK_SEND_CARD to SERVICE_USER_ID, 4 the text QUICK_MANY_USER_TEXT to every user of
 * QUICK_MANY_USER_LIST. Stops when every message of every request has been sent or has failed.
 */
public class QuickSendServer extends Service {
    public static final String SERVICE_USER_ID = "service_user_id";
    public static final String QUICK_SEND_TYPE = "quick_send_type";
    public static final String QUICK_SEND_CONTENT = "quick_send_content";
    public static final String QUICK_SEND_CARD = "quick_send_card";
    public static final String QUICK_MANY_USER_LIST = "quick_many_user_list";
    public static final String QUICK_MANY_USER_TEXT = "quick_many_user_text";
    /** The custom element ext of a card message. */
    public static final String CARD = "card";

    /**
     * The number of messages sent but not yet answered, across every start request.
     */
    private int pending;
    private int lastStartId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Remembered so that sent() stops with the newest id; stopSelf with an older id would not
        // stop a service started again since.
        lastStartId = startId;
        List<String> users = new ArrayList<>();
        if (intent != null) {
            // The type defaults to 0, so an intent without it takes the single-user path. Only
            // type 4 reads the user list.
            if (intent.getIntExtra(QUICK_SEND_TYPE, 0) == 4) {
                List<String> list = intent.getStringArrayListExtra(QUICK_MANY_USER_LIST);
                if (list != null) {
                    users.addAll(list);
                }
            } else {
                // A missing SERVICE_USER_ID adds null, which the loop below skips.
                users.add(intent.getStringExtra(SERVICE_USER_ID));
            }
        }
        for (String user : users) {
            // element() runs once per user, so each message gets its own element object.
            TIMElem elem = element(intent);
            // Users without an id, and intents with nothing to send, are skipped without touching
            // pending.
            if (user == null || user.isEmpty() || elem == null) {
                continue;
            }
            TIMMessage message = new TIMMessage();
            message.addElement(elem);
            // Counted before sendMessage, so even a callback that runs straight away cannot take
            // pending below zero.
            pending++;
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, user).sendMessage(message,
                    new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                            // Errors count the same as successes; nothing is retried or reported.
                            sent();
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            sent();
                        }
                    });
        }
        // Example: type 4 with an empty list sends nothing, so this start id is stopped here,
        // provided no earlier sends are still pending.
        if (pending == 0) {
            stopSelf(startId);
        }
        // START_NOT_STICKY: after the process is killed, the service is not recreated with a null
        // intent, so unsent greetings are dropped.
        return START_NOT_STICKY;
    }

    /** The element of one message the intent asks for, or null when it has nothing to send. */
    private static TIMElem element(Intent intent) {
        // Type 1 sends a card. Type 4 reads QUICK_MANY_USER_TEXT. Every other number, 0 included,
        // reads QUICK_SEND_CONTENT as text.
        int type = intent.getIntExtra(QUICK_SEND_TYPE, 0);
        if (type == 1) {
            // The card may be any extra object; Gson serializes it into the data, and desc gets a
            // fixed label.
            Object card = intent.getExtras().get(QUICK_SEND_CARD);
            if (card == null) {
                return null;
            }
            TIMCustomElem custom = new TIMCustomElem();
            custom.setExt(CARD.getBytes());
            custom.setData(new Gson().toJson(card).getBytes());
            custom.setDesc("[名片]");
            return custom;
        }
        // null or "" content means there is nothing to send, and the user is skipped.
        String content = intent.getStringExtra(type == 4 ? QUICK_MANY_USER_TEXT : QUICK_SEND_CONTENT);
        if (content == null || content.isEmpty()) {
            return null;
        }
        TIMTextElem text = new TIMTextElem();
        text.setText(content);
        return text;
    }

    private void sent() {
        // Pre-decrement, so only the callback that brings the count to 0 stops the service.
        if (--pending == 0) {
            stopSelf(lastStartId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through startService.
        return null;
    }
}
