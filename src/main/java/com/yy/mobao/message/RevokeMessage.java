/*
 * Recalls a message the user sent by sending a custom revoke message into the same one-to-one
 * conversation. The public sendRevokeMsg copies the original's id, timestamp and sequence into a
 * CustomMessage from the current user and sends it through a ChatService held in a static field.
 * On success the revoke message is removed, the original's desrc is cleared, its database row is
 * marked revoked and a CancelMessageEvent is posted. On failure the error goes to
 * SendMessage.parseData and a toast is shown.
 */
package com.yy.mobao.message;

import android.util.Log;

import com.tencent.TIMConversationType;
import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.entity.CustomMessage;
import com.yy.mobao.chat.event.CancelMessageEvent;
import com.yy.mobao.chat.service.ChatService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.login.entity.UserSession;
import com.yy.mobao.new_message_db.ChatNoMoneyCallBack;
import com.yy.mobao.new_message_db.MessageBean;
import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 撤销发送消息
 */
public class RevokeMessage {


    static RevokeMessage sendMessage = null;

    /**
     * Created on first call and reused; the only per-call state is the static chatService.
     */
    public static RevokeMessage getInstance() {
        if (sendMessage == null) {
            sendMessage = new RevokeMessage();
        }
        return sendMessage;
    }


    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_REVOKE//撤销消息

    }

    private static String TAG = RevokeMessage.class.getSimpleName();

    private static ChatService chatService = null ;

    /**
     * 撤销消息
     *
     * @param messageBean
     */
    public void sendRevokeMsg(MessageBean messageBean) {

        // msg_id must hold a decimal number; otherwise Long.parseLong throws
        // NumberFormatException, which nothing here catches, so no revoke is sent.
        long msg_id = Long.parseLong(messageBean.getMsg_id());
        long msg_timestamp = messageBean.getMsg_timestamp();
        long msg_seq = messageBean.getMsg_seq();
        // Replaced on every call; the private overloads read this field, so it must be set before
        // they run.
        chatService = new ChatService(messageBean.getUser_id(), TIMConversationType.C2C);
        sendRevokeMsg(new CustomMessage(UserSession.getUserid(), "", msg_id, msg_timestamp, msg_seq), Enum_MSG_TYPE.MSG_TYPE_REVOKE, messageBean, new ChatNoMoneyCallBack() {
            @Override
            public void noMonkey(int Error, String errorMessage) {
                SendMessage.getInstance().parseData(Error, errorMessage);

            }
        });
    }


    /**
     * 发送消息
     *
     * @param message
     * @param type
     */
    private  void sendRevokeMsg(final ChatMessage message, final Enum_MSG_TYPE type, final MessageBean messageBean) {
        // Unlike the four-argument overload, this one keeps desrc on success and on failure only
        // logs and shows the toast.
        chatService.sendMessage(message,new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                // Only MSG_TYPE_REVOKE sends update anything on success; MSG_TYPE_DEFAULT sends
                // just go out.
                if (type == Enum_MSG_TYPE.MSG_TYPE_REVOKE)//撤销消息
                {
                    if (message != null) {
                        message.remove();
                    }
                    if (messageBean != null) {
                        MessageDBUtils.updateMsgHasRevoke(messageBean);
                        EventBus.getDefault().post(new CancelMessageEvent(messageBean));

                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG,"error =-"+error+" message = " + message);
                ToastUtil.showShortToastCenter("消息撤回失败");
            }
        });


    }


    private  void sendRevokeMsg(final ChatMessage message, final Enum_MSG_TYPE type, final MessageBean messageBean, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        chatService.sendMessage(message,new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                if (type == Enum_MSG_TYPE.MSG_TYPE_REVOKE)//撤销消息
                {
                    if (message != null) {
                        message.remove();
                    }
                    if (messageBean != null) {
                        // desrc is emptied before the database update, so the stored row is saved
                        // without the original content.
                        messageBean.setDesrc("");
                        MessageDBUtils.updateMsgHasRevoke(messageBean);
                        EventBus.getDefault().post(new CancelMessageEvent(messageBean));
                    }
                }
            }

            @Override
            public void onFail(int error, String message1) {

                Log.i(TAG,"error =-"+error+" message = " + message1);
                chatNoMoneyCallBack.noMonkey(error,message1);
                //消息撤回失败
                ToastUtil.showShortToastCenter("消息撤回失败");

            }
        });


    }

}
