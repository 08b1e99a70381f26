/*
 * Fills the shared record list with the server's profile visitors. Each row gets the same fixed
 * label, and the row's own fields supply only the name, time and user id.
 */
package com.yy.mobao.message_center.v4.right;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yy.mobao.R;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.message_center.api.MessageCenterService;

/**
 * The message centre's visitors: who viewed my profile, latest first.
 */
public class MyAccessFragmentV4 extends RecordListFragment {

    @Override
    protected void load(ReqCallback<JsonArray> callback) {
        new MessageCenterService().getVisitors(callback);
    }

    @Override
    protected String detail(JsonObject row) {
        // The label ignores the row, so every visitor row reads the same before its time.
        return "看过你";
    }

    @Override
    protected int emptyText() {
        return R.string.visitors_empty;
    }
}
