/*
 * Handles the clear-chat dialog. The left button deletes the current friend's stored messages,
 * refreshes that conversation's summary, then empties the on-screen list. The right button does
 * nothing.
 */
package com.yy.mobao.chat.ui.activity;

import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.utils.dialog.GeneralDialog;

//清空聊天记录的dialog
class ClearChatDialogListener implements GeneralDialog.OnClickListener {

    final MiChatActivity chatActivity;

    ClearChatDialogListener(MiChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }
    @Override
    public void OnLeftClick() {
        // friendPersonalInfo must be set before the click; the database is cleared even when the
        // adapter is null.
        MessageDBUtils.clearOneUserChatDB(chatActivity.friendPersonalInfo.userid);//清空数据库表
        MessageDBUtils.updateConversionSummary(chatActivity.friendPersonalInfo.userid);
        if (chatActivity.mAdapter != null) {
            chatActivity.mAdapter.clear();//清空适配器集合
            chatActivity.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnRightClick() {

    }
}
