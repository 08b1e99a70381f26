/*
 * Fills the shared record list with the server's call records, labelling each row by call
 * direction and by voice or video.
 */
package com.yy.mobao.message_center.v4.right;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yy.mobao.R;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.message_center.api.MessageCenterService;

/**
 * The message centre's call records: the calls I made and received, latest first.
 */
public class CallRecordsFragment extends RecordListFragment {

    @Override
    protected void load(ReqCallback<JsonArray> callback) {
        new MessageCenterService().getCallRecords(callback);
    }

    @Override
    protected String detail(JsonObject row) {
        // Only type "1" reads as outgoing and only calltype "2" as video; every other value reads
        // as incoming and voice. For example, type "1" with calltype "2" gives "呼出视频通话".
        return ("1".equals(row.get("type").getAsString()) ? "呼出" : "呼入")
                + ("2".equals(row.get("calltype").getAsString()) ? "视频通话" : "语音通话");
    }

    @Override
    protected int emptyText() {
        return R.string.call_records_empty;
    }
}
