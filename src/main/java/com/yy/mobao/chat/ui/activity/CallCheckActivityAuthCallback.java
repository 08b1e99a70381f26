/*
 * Opens a payment web page after a failed call check, once the auth-status reply for the screen
 * held by CallCheckRequestWithActivityCallback arrives. A status of 2 starts FastPayWebActivity2
 * with the reply's URL and an empty title. Any other status, and every failure, does nothing.
 */
package com.yy.mobao.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.yy.mobao.common.activity.FastPayWebActivity2;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.personal.entity.AuthStatusBean;
import com.yy.mobao.utils.LifeCycleUtil;

class CallCheckActivityAuthCallback implements ReqCallback<AuthStatusBean> {

    final CallCheckRequestWithActivityCallback outer;

    CallCheckActivityAuthCallback(CallCheckRequestWithActivityCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(AuthStatusBean body) {
        //防止释放掉
        if (outer.activity instanceof Activity) {
            // Stops here if the Activity is finishing, so no new screen starts from a dying one. A
            // Context that is not an Activity skips this check.
            if (LifeCycleUtil.isFinishing((Activity) outer.activity)) return;
        }
        if (body.getStatus() == 2){
            Intent intent = new Intent(outer.activity, FastPayWebActivity2.class);
            intent.putExtra("URI",body.getUrl());
            intent.putExtra("title","");
            outer.activity.startActivity(intent);
        }
    }

    @Override
    public void onFail(int errno, String errmsg) {

    }

}
