/*
 * Takes the server's answer to a pre-call check and either starts a call or reports why it cannot.
 * On success it resets the chat screen's click flag, closes the progress dialog, parses a
 * CallCheck and reads the friend's cached profile JSON. It then routes to ChatUilt.setCall when
 * trtc_status is "1", or to CallIntentManager for audio (1001) or video (1000). On failure it
 * shows the server message. An errno of 404 with SELF_SEX "2" is handed to CallCheckAuthCallback;
 * otherwise it shows the parsed content or opens quick pay.
 */
package com.yy.mobao.chat.ui.activity;

import android.content.Context;
import android.widget.Toast;

import com.mm.framework.klog.KLog;
import com.yy.mobao.app.MiChatApplication;
import com.yy.mobao.call.CallIntentManager;
import com.yy.mobao.chat.entity.CallCheck;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.base.ResponseResult;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.common.share.ThreadManager;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.newcall.ChatUilt;
import com.yy.mobao.utils.JsonParse;
import com.yy.mobao.utils.ProgressDialogUtils;
import com.yy.mobao.utils.SendGiftUtil;
import com.yy.mobao.utils.ToastUtil;

class CallCheckRequestCallback implements ReqCallback<String> {
    final MiChatActivity chatActivity;
    final int callType;
    final String friendUserId;
    final int type;
    final String inmode;
    final Context context;

    CallCheckRequestCallback(MiChatActivity chatActivity, String friendUserId, Context context, int callType, int type, String inmode) {
        this.chatActivity = chatActivity;
        this.friendUserId = friendUserId;
        this.context = context;
        this.callType = callType;
        this.type = type;
        this.inmode = inmode;
    }

    @Override
    public void onSuccess(String body) {
        // This is set first, so the flag is restored however the rest of the method ends.
        chatActivity.isClick = true;
        ProgressDialogUtils.closeProgressDialog();
        CallCheck mCallCheck = JsonParse.jsonParseCallCheck(body);
        String otherjson = "";
        // otherjson stays empty when nothing is cached for friendUserId.
        if (OtherUserInfoDB.queryOtherUserInfo(friendUserId) != null) {
            otherjson = OtherUserInfoDB.queryOtherUserInfo(friendUserId).json;
        }
        // A null parse result skips this branch, and the call still starts with
        // MiChatActivity.MAX_CALL_TIME as its limit. When trtc_status is "1", callType is passed
        // as text, so 3 becomes "3".
        if (mCallCheck != null && mCallCheck.getTrtc_status().equals("1")) {
            ChatUilt.setCall(context, friendUserId, callType + "", mCallCheck.getMaxCallTime());
        } else {
            // Only 1001 and 1000 start a call here. Any other type starts none, but jumpFlag may
            // still be reset below.
            if (type == 1001) { //语音
                if (mCallCheck != null)
                    CallIntentManager.makeCallAudio(context, friendUserId, otherjson, mCallCheck.getMaxCallTime(), callType);
                else
                    CallIntentManager.makeCallAudio(context, friendUserId, otherjson, MiChatActivity.MAX_CALL_TIME, callType);
            }

            if (type == 1000) { //视频
                if (mCallCheck != null)
                    CallIntentManager.makeCallVideo(context, friendUserId, otherjson, mCallCheck.getMaxCallTime(), callType);
                else
                    CallIntentManager.makeCallVideo(context, friendUserId, otherjson, MiChatActivity.MAX_CALL_TIME, callType);
            }
            // This resets the shared static jumpFlag only when inmode is "message"; inmode must
            // not be null.
            if (inmode.equals("message")) {
                MiChatActivity.jumpFlag = 0;
            }
        }
    }

    @Override
    public void onFail(int errno, String errmsg) {
        // Parse errors are swallowed, so the click flag and progress dialog below are still reset.
        try {
            ResponseResult obj = BaseHttpService.parseResponseResult(errmsg);
            if (obj.getContent() != null) {
                ToastUtil.showShortToastCenter(obj.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.d(errmsg);
        chatActivity.isClick = true;
        ProgressDialogUtils.closeProgressDialog();

        // This case returns right after asking for the auth status, so the CallCheck parsing below
        // never runs for it.
        if (errno == 404 && AppConstants.SELF_SEX.equals("2")) {
            chatActivity.userService.getAuthStatus(new CallCheckAuthCallback(this));
            return;
        }

        CallCheck mCallCheck = JsonParse.jsonParseCallCheck(errmsg);
        if (mCallCheck != null) {
            // Content with no button name shows a long toast on the UI thread. A button name, or
            // null content, sends quick_pay to SendGiftUtil with mode 2 from context.
            if (mCallCheck.getbuttonname() == null&&mCallCheck.getContent()!=null) {
                ThreadManager.runOnUiThread(() -> {
                    ToastUtil.showToast(MiChatApplication.getContext(),
                            mCallCheck.getContent(), Toast.LENGTH_LONG).show();
                });

            } else {
                new SendGiftUtil().analysisGiftData(context, mCallCheck.getQuick_pay(), 2);

            }
        }
    }
}
