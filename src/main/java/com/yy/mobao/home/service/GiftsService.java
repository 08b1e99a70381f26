package com.yy.mobao.home.service;

import com.google.gson.JsonObject;
import com.yy.mobao.chat.entity.GiftsListsInfo;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.entity.GiftFloatBean;
import com.yy.mobao.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The gift endpoints of the API server.
 */
public class GiftsService extends BaseHttpService {

    /** The gifts of a scene for sending to userid; the answer is cached for the next screen that opens. */
    public void getGiftsListByMode(String page, final String mode, String userid, final ReqCallback<GiftsListsInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("mode", mode);
        params.put("userid", userid);
        post(HttpApi.Gift.GET_GIFTS_LIST_BYMODE, params, data(JsonObject.class, new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                new SPUtil("michat_systemsetting").put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + mode, data.toString());
                callback.onSuccess(gson.fromJson(data, GiftsListsInfo.class));
            }

            @Override
            public void onFail(int errCode, String message) {
                callback.onFail(errCode, message);
            }
        }));
    }

    /** The recent gifts for the floating banner of the call screens. */
    public void giftFloatData(ReqCallback<GiftFloatBean> callback) {
        post(HttpApi.Gift.GIFT_FLOAT, new HashMap<>(), data(GiftFloatBean.class, callback));
    }
}
