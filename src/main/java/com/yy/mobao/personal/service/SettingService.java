package com.yy.mobao.personal.service;

import com.google.gson.JsonObject;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.personal.model.PersonalListBean;
import com.yy.mobao.personal.model.SysParamBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings endpoints of the API server.
 */
public class SettingService extends BaseHttpService {

    /** The system parameters, for the device at the given place (empty when unknown). */
    public void getSysParam(boolean first, String address, String lat, String lng, ReqCallback<SysParamBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("first", first ? "1" : "0");
        params.put("address", address);
        params.put("lat", lat);
        params.put("lng", lng);
        post(HttpApi.Setting.GET_SYS_PARAM, params, data(SysParamBean.class, callback));
    }

    /** Asks for the start-up pop-ups; the answer is not used. */
    public void getAllPopup() {
        post(HttpApi.Setting.GET_ALL_POPUP, new HashMap<>(), new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        });
    }

    /** The session user's own parameters. */
    public void getMyPam(ReqCallback<PersonalListBean> callback) {
        post(HttpApi.Setting.GET_MY_PARAM, new HashMap<>(), data(PersonalListBean.class, callback));
    }
}
