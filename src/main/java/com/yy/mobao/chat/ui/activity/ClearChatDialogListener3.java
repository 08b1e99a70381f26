/*
 * Handles the clear-chat dialog. Left click removes the friend's stored chat, refreshes its
 * conversation summary, and empties the displayed messages. Right click does nothing.
 */
package com.yy.mobao.chat.ui.activity;

import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.utils.dialog.GeneralDialog;

//清空聊天记录的dialog
class ClearChatDialogListener3 implements GeneralDialog.OnClickListener {

    final MiChatActivity chatActivity;

    ClearChatDialogListener3(MiChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }
    @Override
    public void OnLeftClick() {
        // friendPersonalInfo must not be null here. When there is no adapter, only the stored data
        // is cleared.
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
