/*
 * Wraps the message centre's server calls on top of BaseHttpService's post. Each call sends an
 * empty parameter map, and the reply is parsed into the callback's type. Callers such as
 * HotEventsActivity and ConversationFragment get their result only through the ReqCallback.
 */
package com.yy.mobao.message_center.api;

import com.google.gson.JsonArray;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.through_train.bean.CarPermissionBean;

import java.util.HashMap;

/**
 * The message centre's endpoints of the API server.
 */
public class MessageCenterService extends BaseHttpService {

    /** My calls, latest first: userid, nickname, headpho, type "1" made / "2" received, calltype, time. */
    public void getCallRecords(ReqCallback<JsonArray> callback) {
        // An empty map is sent because the server identifies the user without extra parameters
        // here; data(...) hands the callback a JsonArray.
        post("/call/get_call_records.php", new HashMap<>(), data(JsonArray.class, callback));
    }

    /** Who viewed my profile, latest first: userid, nickname, headpho, sex, time. */
    public void getVisitors(ReqCallback<JsonArray> callback) {
        post("/friend/get_visitor_list.php", new HashMap<>(), data(JsonArray.class, callback));
    }

    /** The hot events: title, image, url. */
    public void getHotEvents(ReqCallback<JsonArray> callback) {
        post("/activity/get_hot_activity.php", new HashMap<>(), data(JsonArray.class, callback));
    }

    /** Whether I hold a free through-train, with its dialog's texts. */
    public void getCarPermission(ReqCallback<CarPermissionBean> callback) {
        // This call uses whole(...) rather than data(...). CarPermissionBean carries its own data
        // field, which ConversationFragment reads as data.data.
        post("/through_train/get_car_permission.php", new HashMap<>(), whole(CarPermissionBean.class, callback));
    }
}
