/*
 * Decides what happens around sending a chat message: isShowChargeTips always returns null, so no
 * charge tip is shown, and refused sends and charge tips are reported as short centered toasts.
 * One shared instance is reached through getInstance.
 */
package com.yy.mobao.message;

import com.yy.mobao.chat.entity.ChatMessage;
import com.yy.mobao.chat.model.MsgPay;
import com.yy.mobao.utils.ToastUtil;

/**
 * What a chat send does around the message: whether a charge tip must be shown first and what a
 * refused send tells the user.
 */
public class SendMessage {
    static SendMessage sendMessage = null;

    public static SendMessage getInstance() {
        // The instance is created on the first call and reused after that.
        if (sendMessage == null) {
            sendMessage = new SendMessage();
        }
        return sendMessage;
    }

    /** The charge tip to show before sending; null when messages are not charged. */
    public MsgPay isShowChargeTips() {
        // Always null, so callers never get a charge tip from this method.
        return null;
    }

    /** A refused send: tells the user why. */
    public void parseData(int error, String errorMessage) {
        // A null or empty server message falls back to a generic "send failed" text; the error
        // code does not affect the toast.
        ToastUtil.showShortToastCenter(errorMessage == null || errorMessage.isEmpty() ? "消息发送失败" : errorMessage);
    }

    /** Shows the charge tip of a message that was not sent. */
    public void showTips(String title, String hint, ChatMessage chatMessage, MsgPay msgPay) {
        // Title and hint are joined with one space into a single toast.
        ToastUtil.showShortToastCenter(title + " " + hint);
    }
}
