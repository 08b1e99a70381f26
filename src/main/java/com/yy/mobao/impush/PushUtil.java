/*
 * Eagerly created singleton that turns incoming Tencent IM messages into a system notification
 * while the app is in the background, and raises the launcher badge count. PushNotify drops
 * messages sent while the app is in the foreground, self-sent, muted, custom or outside group/C2C
 * conversations. It then builds a notification titled with the stored nickname and showing the
 * message summary. Every notification uses one id, so each replaces the last, and reset cancels
 * it.
 */
package com.yy.mobao.impush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;
import com.yy.mobao.R;
import com.yy.mobao.app.Foreground;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.entity.MessageFactory;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.home.ui.activity.HomeActivity2;
import com.yy.mobao.utils.BadgeUtil;
import com.yy.mobao.utils.StringUtil;

import java.util.Observable;
import java.util.Observer;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushUtil implements Observer {
    private static final String TAG = PushUtil.class.getSimpleName();

    /**
     * A single fixed id, so a new notification replaces the one already shown instead of stacking.
     */
    private final int pushId = 1;
    /**
     * Static counter; resetPushNum sets it back to zero.
     */
    private static int pushNum = 0;
    private static PushUtil instance = new PushUtil();

    private PushUtil() {
    }

    public static PushUtil getInstance() {
        return instance;
    }

    private void PushNotify(TIMMessage msg) {
        if (msg == null) {
            return;
        }
        //判断应用是否在前台
        if (Foreground.get().isForeground()) {
            return;
        }
        // Only group and one-to-one conversations can produce a notification.
        if (msg.getConversation().getType() == TIMConversationType.Group
                || msg.getConversation().getType() == TIMConversationType.C2C) {
            //消息的发送者
            if (msg.isSelf()) {
                return;
            }
            //消息过滤
            if (msg.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
                return;
            }
            ChatMessage message = MessageFactory.getChatMessage(msg, 0L);

            //自定义消息
            if (message instanceof CustomMessage) {
                return;
            } else {
                message = MessageFactory.getChatMessage(msg, 0L);
            }
            // The badge is raised before the null check, so a message the factory cannot convert
            // still raises the badge.
            setBadgeNum();
            //消息为空
            if (message == null) {
                return;
            }
            //消息摘要
            String summary = message.getSummary();
            //通过账号拿到相对应的昵称
            String nickname = OtherUserInfoDB.getOtherInfoNickname(msg.getConversation().getPeer());
            // Falls back to the sender id when no nickname is stored for the conversation peer.
            if (StringUtil.isEmpty(nickname)) {
                nickname = message.getSender();
            }
            Log.d(TAG, "recv msg " + summary);
            NotificationManager manager = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(MiChatApplication.getContext());
            //设置通知
            Intent intent = new Intent(MiChatApplication.getContext(), HomeActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With request code 0 and flags 0, every notification reuses a matching PendingIntent
            // that opens HomeActivity2.
            PendingIntent pendingIntent = PendingIntent.getActivity(MiChatApplication.getContext(), 0, intent, 0);
            String title = nickname;
            String content = summary;

            builder.setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setTicker(nickname + ":" + summary)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.drawable.app_logo);

            Notification notification = builder.build();
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            manager.notify(pushId, notification);
        }
    }

    /**
     * Shows BadgeNum + 1 but does not store it, so repeated pushes show the same count. With
     * BadgeNum at 3, every call shows 4 until BadgeNum itself changes.
     */
    void setBadgeNum() {
        //+1 代表推送过来的未读消息
        BadgeUtil.setBadgeNum(MiChatApplication.BadgeNum+1);
        ShortcutBadger.applyCount(MiChatApplication.getContext(), MiChatApplication.BadgeNum+1);
    }


    public static void resetPushNum() {
        pushNum = 0;
    }

    /**
     * Cancels the single notification posted under pushId.
     */
    public void reset() {
        NotificationManager manager = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(pushId);
    }

    @Override
    public void update(Observable o, Object arg) {

    }

}
