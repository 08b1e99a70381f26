/*
 * Receives instant-messaging messages from the TIM SDK as a registered listener, queues each one
 * for background filtering, and posts a system notification for it when the app is in the
 * background. onNewMessages, or onNewMessage for a single message, sends every message into
 * readMessage. readMessage appends the message to a shared list under the instance lock, starts a
 * pooled worker that drains the list through MessageFillterUtils, and schedules initPopupView on
 * the UI thread. The threadFlag field and the object lock coordinate that producer with the
 * draining worker. On the first batch after install, some messages are dropped before any of this
 * happens.
 */
package com.yy.mobao.impush.imevent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.yy.mobao.R;
import com.yy.mobao.app.Foreground;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.bean.NewMessageBean;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.entity.MessageFactory;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.new_login.UserLoginHelper;
import com.yy.mobao.push.system.PushActionActivity;
import com.yy.mobao.utils.BadgeUtil;
import com.yy.mobao.utils.MessageFillterUtils;
import com.yy.mobao.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/**
 * 消息监听类
 */
public class MessageEvent implements TIMMessageListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private volatile static MessageEvent instance;

    /**
     * 获取单例
     */
    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two instances, each of which would register its own
                // listener.
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    private MessageEvent() {
        // Registration happens in the constructor, so each MessageEvent object that gets built
        // subscribes once to incoming messages.
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Set true when the first-install batch arrives, and set false again by a task delayed 10
     * seconds (10 * 1000 ms).
     */
    public static volatile boolean isFirstAInstall = false;

    /**
     * 消息监听回调
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        //首次安装 过滤未读消息
        if (UserLoginHelper.isFirstInstall()) {
            isFirstAInstall = true;
            // Example: in a batch of three where one desc is {"UserAction":129}, one desc is not
            // JSON and one is ordinary, the first is skipped and the other two are kept.
            List<TIMMessage> timMessageList = new ArrayList<>();
            for (TIMMessage timMessage : msgs) {
                try {
                    // A null chat message or a desc that is not JSON throws inside this try, and
                    // the catch keeps the message rather than dropping it.
                    ChatMessage mChatMsg = MessageFactory.getChatMessage(timMessage, 0);
                    String desc = mChatMsg.getDesc();
                    JSONObject jsonObject = new JSONObject(desc);
                    if (jsonObject.has("UserAction") && jsonObject.getInt("UserAction") == 129) {
                        continue;
                    } else if (jsonObject.has("type") && "fate_call_boy".equals(jsonObject.getString("type"))) {
                        continue;
                    }
                    timMessageList.add(timMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    timMessageList.add(timMessage);
                }
            }
            msgs = timMessageList;
            // Clearing the flag here limits the filtering to the first batch only; onNewMessage
            // never applies it.
            UserLoginHelper.setFirstInstall(false);
            ThreadManager.postDelayed(() -> {
                isFirstAInstall = false;
            }, 10 * 1000);
        }
        if (msgs.size() > 0) {
            for (TIMMessage msg : msgs) {
                readMessage(msg);
            }
        }
        return false;
    }

    public void onNewMessage(TIMMessage msg) {
        readMessage(msg);
    }

    /**
     * Messages waiting for parse_message. readMessage adds to it and parse_message removes from
     * it, both while holding the instance lock.
     */
    List<NewMessageBean> newMessageBeanList = new ArrayList<>();
    /**
     * True when a new drain task may be submitted. parse_message sets it false while draining, and
     * its return value sets it back to true in the worker.
     */
    boolean threadFlag = true;
    /**
     * Fetched once from the application context when the instance is built, then reused for every
     * notification.
     */
    NotificationManager mNotificationManager = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * 消息处理：入队并弹出通知
     */
    public void readMessage(TIMMessage data) {
        try {
            NewMessageBean newMessageBean = new NewMessageBean();
            newMessageBean.setData(data);
            // newMessageBeanList is a plain ArrayList. This add holds the same lock that
            // parse_message holds while it iterates and removes.
            synchronized (this) {
                newMessageBeanList.add(newMessageBean);
            }
            // Called only after the add, so any worker it starts finds the new entry.
            receive_message_queue();
            // Notification work runs on the UI thread while filtering runs on the pool, so neither
            // waits for the other; exceptions from either are only printed.
            ThreadManager.runOnUiThread(() -> {
                //消息通知
                try {
                    initPopupView(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收消息
     * 这里开辟了一个线程 去循环接收
     */

    synchronized void receive_message_queue() {
        if (threadFlag == true) {
            // The worker repeats drain passes until it sees an empty list, so entries added during
            // one pass are handled by the next.
            ThreadManager.getShortPool().execute(() -> {
                while (newMessageBeanList.size() > 0) {
                    try {
                        threadFlag = parse_message();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 消息处理
     */
    synchronized boolean parse_message() {
        try {
            threadFlag = false;
            // Removing through the iterator while holding the lock empties the list in arrival
            // order within a single pass.
            for (Iterator<NewMessageBean> it = newMessageBeanList.iterator(); it.hasNext(); ) {
                NewMessageBean newMessageBean = it.next();
                it.remove();
                MessageFillterUtils.messageFillter(newMessageBean.getData(), MiChatApplication.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 处理弹窗逻辑
     */
    void initPopupView(TIMMessage data) {
        //无消息
        if (data == null) {
            return;
        }
        // Each check below returns without notifying in these cases: the app is in the foreground,
        // the conversation is neither Group nor C2C, the message is its own, its receive option is
        // ReceiveNotNotify, or it maps to a CustomMessage or to null.
        Foreground instance = Foreground.get();

        //应用在前台时不显示
        if (instance.isForeground()) {
            return;
        }
        //过滤新消息
        if (!(data.getConversation().getType() == TIMConversationType.Group || data.getConversation().getType() == TIMConversationType.C2C)) {
            return;
        }
        if (data.isSelf()) {
            return;
        }
        //是否免打扰
        if (data.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
            return;
        }

        //如果是自定义那么不显示
        if (MessageFactory.getChatMessage(data, 0) instanceof CustomMessage) {
            return;
        }

        // Converted a second time; the earlier conversion only served the type check.
        ChatMessage mChatMsg = MessageFactory.getChatMessage(data, 0);
        if (mChatMsg == null) {
            return;
        }

        //添加通知
        setBadgeNum();

        //消息
        String summary = mChatMsg.getSummary();
        // The conversation peer decides which user a tap opens; the chat message sender is used
        // only when the peer is empty.
        String sender = data.getConversation().getPeer();
        if (StringUtil.isEmpty(sender)) {
            sender = mChatMsg.getSender();
        }
        Log.e(TAG, "initPopupView: " + summary);
        Intent action = new Intent(MiChatApplication.getContext(), PushActionActivity.class);
        action.putExtra("action", "message");
        action.putExtra("user_id", sender);
        // If PushActionActivity is already in the task, the activities above it are cleared and
        // that existing instance receives the intent instead of a new one being created.
        action.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One PendingIntent per sender (its request code), updated with the latest extras.
        PendingIntent contentIntent = PendingIntent.getActivity(MiChatApplication.getContext(), sender.hashCode(), action, PendingIntent.FLAG_UPDATE_CURRENT);

        // API 26 and later need a channel, and the builder must be given the same id string the
        // channel was created with.
        if (Build.VERSION.SDK_INT >= 26) {
            int chanel = 289;
            CharSequence id = "chanel_name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(chanel), id, importance);

            // Creating a channel whose id already exists adds no second channel, so running this
            // for every message is allowed.
            mNotificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(MiChatApplication.getContext(), String.valueOf(chanel));
            builder.setContentTitle("@有缘人")
                    .setContentText(summary)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.drawable.app_logo);
            Notification build = builder.build();
            // AUTO_CANCEL removes the notification once the user taps it.
            build.flags |= Notification.FLAG_AUTO_CANCEL;

            // With the fixed id 1, each new notification replaces the previous one, so at most one
            // message notification shows at a time.
            mNotificationManager.notify(1, build);
        } else {
            // Below API 26 there are no channels, and this compat builder takes only a context.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(MiChatApplication.getContext());
            builder.setContentTitle("@有缘人")
                    .setContentText(summary)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.drawable.app_logo);
            Notification build = builder.build();
            build.flags |= Notification.FLAG_AUTO_CANCEL;
            // Same fixed id as the API 26 branch, so both branches replace one shared
            // notification.
            mNotificationManager.notify(1, build);
        }
    }

    /**
     * 设置角标
     */
    void setBadgeNum() {
        // Both calls get BadgeNum + 1 computed from the field's current value; this method does
        // not change BadgeNum itself.
        BadgeUtil.setBadgeNum(MiChatApplication.BadgeNum + 1);
        ShortcutBadger.applyCount(MiChatApplication.getContext(), MiChatApplication.BadgeNum + 1);
    }

    public void clear() {
        // The next getInstance call then builds a new object, and its constructor registers that
        // object as a listener too.
        instance = null;
    }
}
