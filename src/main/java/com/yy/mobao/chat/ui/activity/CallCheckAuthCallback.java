/*
 * Does the same as CallCheckActivityAuthCallback, but only guards against a null context from
 * CallCheckRequestCallback. A status of 2 launches FastPayWebActivity2 with the reply URL under
 * "URI" and an empty "title". Any other status, and any failure, is ignored.
 */
package com.yy.mobao.chat.ui.activity;

import android.content.Intent;

import com.yy.mobao.common.activity.FastPayWebActivity2;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.personal.entity.AuthStatusBean;

class CallCheckAuthCallback implements ReqCallback<AuthStatusBean> {

    final CallCheckRequestCallback outer;

    CallCheckAuthCallback(CallCheckRequestCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(AuthStatusBean body) {
        if (outer.context == null) return;
        if (body.getStatus() == 2){
            Intent intent = new Intent(outer.context, FastPayWebActivity2.class);
            intent.putExtra("URI",body.getUrl());
            intent.putExtra("title","");
            outer.context.startActivity(intent);
        }
    }

    @Override
    public void onFail(int errno, String errmsg) {

    }

}
