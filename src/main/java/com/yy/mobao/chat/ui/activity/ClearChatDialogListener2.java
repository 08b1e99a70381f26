/*
 * Handles the clear-chat dialog. Left click wipes the friend's saved messages, updates the
 * conversation summary, and then clears the adapter. Right click is a no-op.
 */
package com.yy.mobao.chat.ui.activity;

import com.yy.mobao.new_message_db.MessageDBUtils;
import com.yy.mobao.utils.dialog.GeneralDialog;

//清空聊天记录的dialog
class ClearChatDialogListener2 implements GeneralDialog.OnClickListener {

    final MiChatActivity chatActivity;

    ClearChatDialogListener2(MiChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }
    @Override
    public void OnLeftClick() {
        // The database steps run first and need friendPersonalInfo to be set. The list refresh is
        // skipped when mAdapter is null.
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
