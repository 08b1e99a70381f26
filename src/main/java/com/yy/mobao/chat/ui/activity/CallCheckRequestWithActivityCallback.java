/*
 * Shares its success path with CallCheckRequestCallback and adds a separate activity Context that
 * is used on failure. After the shared toast, a 404 with SELF_SEX "2" goes to
 * CallCheckActivityAuthCallback, which checks that activity is not finishing. Otherwise, only a
 * CallCheck that carries a button name opens quick pay with mode 14, started from activity. Unlike
 * the other callback, no content toast is shown in that case.
 */
package com.yy.mobao.chat.ui.activity;

import android.content.Context;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.yy.mobao.call.CallIntentManager;
import com.yy.mobao.chat.entity.CallCheck;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.base.ResponseResult;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.common.constants.AppConstants;
import com.yy.mobao.db.OtherUserInfoDB;
import com.yy.mobao.newcall.ChatUilt;
import com.yy.mobao.utils.JsonParse;
import com.yy.mobao.utils.ProgressDialogUtils;
import com.yy.mobao.utils.SendGiftUtil;
import com.yy.mobao.utils.ToastUtil;

class CallCheckRequestWithActivityCallback implements ReqCallback<String> {
    final int callType;
    final String friendUserId;
    final int type;
    final String inmode;
    final Context context;
    /**
     * context starts the calls, while activity is used for failure-path launches and is read by
     * CallCheckActivityAuthCallback.
     */
    final Context activity;

    final MiChatActivity chatActivity;
    CallCheckRequestWithActivityCallback(MiChatActivity chatActivity, String friendUserId, Context context, int callType, int type, String inmode, Context activity) {
        this.chatActivity = chatActivity;
        this.friendUserId = friendUserId;
        this.context = context;
        this.callType = callType;
        this.type = type;
        this.inmode = inmode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        // This is set before any parsing, so the flag comes back even if a later step throws.
        chatActivity.isClick = true;
        ProgressDialogUtils.closeProgressDialog();
        CallCheck mCallCheck = JsonParse.jsonParseCallCheck(body);
        String otherjson = "";
        if (OtherUserInfoDB.queryOtherUserInfo(friendUserId) != null) {
            otherjson = OtherUserInfoDB.queryOtherUserInfo(friendUserId).json;
        }
        // A null CallCheck falls through to the type checks using MiChatActivity.MAX_CALL_TIME.
        if (mCallCheck != null && mCallCheck.getTrtc_status().equals("1")) {
            ChatUilt.setCall(context, friendUserId, callType + "", mCallCheck.getMaxCallTime());
        } else {
            // Types other than 1001 and 1000 start no call.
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
            // inmode must not be null; only "message" resets the static jumpFlag.
            if (inmode.equals("message")) {
                MiChatActivity.jumpFlag = 0;
            }
        }
    }

    @Override
    public void onFail(int errno, String errmsg) {
        // Errors from parsing the message are swallowed, so the dialog and click flag below are
        // still reset.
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

        // This returns after the auth request, skipping the quick-pay handling below.
        if (errno == 404 && AppConstants.SELF_SEX.equals("2")) {
            chatActivity.userService.getAuthStatus(new CallCheckActivityAuthCallback(this));
            return;
        }

        CallCheck mCallCheck = JsonParse.jsonParseCallCheck(errmsg);
        if (mCallCheck != null) {
            // A null button name does nothing beyond the toast above. The pay list is only logged
            // under the chat screen's TAG.
            if(mCallCheck.getbuttonname()!=null){
                Log.i(chatActivity.TAG, "onFail:  "+mCallCheck.getPay_list());
                new SendGiftUtil().analysisGiftData(activity, mCallCheck.getQuick_pay(), 14);
            }
        }
    }
}
