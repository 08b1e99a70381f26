/*
 * Wraps the settings and account endpoints. Each method builds a map of string form fields, posts
 * it to one HttpApi path through the base class, and hands the answer to the caller's ReqCallback,
 * mostly through data for the typed result. Only getSysParam keeps anything: its result is written
 * to the "michat_systemsetting" preferences before the caller hears of it. setMsgSetting and the
 * bind calls answer the full set of values, so one callback can both read the answer and refresh a
 * screen.
 */
package com.yy.mobao.personal.service;

import com.google.gson.JsonObject;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.personal.model.PersonalListBean;
import com.yy.mobao.personal.model.SysParamBean;
import com.yy.mobao.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings endpoints of the API server.
 */
public class SettingService extends BaseHttpService {

    /** The system parameters, for the device at the given place (empty when unknown); kept for the screens that read them. */
    public void getSysParam(boolean first, String address, String lat, String lng, ReqCallback<SysParamBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The form holds only strings, so the flag goes as "1" or "0".
        params.put("first", first ? "1" : "0");
        params.put("address", address);
        params.put("lat", lat);
        params.put("lng", lng);
        // The caller's callback is wrapped so that the parsed bean is stored before it is passed
        // on.
        post(HttpApi.Setting.GET_SYS_PARAM, params, data(SysParamBean.class, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                // The bean is saved as JSON under the endpoint's own path as key, before onSuccess
                // runs, so code called from the caller's onSuccess already reads the new values.
                new SPUtil("michat_systemsetting").put(HttpApi.Setting.GET_SYS_PARAM, gson.toJson(data));
                callback.onSuccess(data);
            }

            @Override
            public void onFail(int errCode, String message) {
                // A failure passes through unchanged and nothing is stored, so the last saved
                // parameters stay.
                callback.onFail(errCode, message);
            }
        }));
    }

    /** Asks for the start-up pop-ups; the answer is not used. */
    public void getAllPopup() {
        // Both outcomes are ignored, so neither a success nor a failure reaches any screen.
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

    /** The new-message and call switches ("1" on) and do-not-disturb with its period "disturbtime". */
    public void getMsgSetting(ReqCallback<JsonObject> callback) {
        post(HttpApi.Setting.GET_MSG_SETTING, new HashMap<>(), data(JsonObject.class, callback));
    }

    /** Saves one of them; answers them all. */
    public void setMsgSetting(String key, String value, ReqCallback<JsonObject> callback) {
        Map<String, String> params = new HashMap<>();
        // key names one setting, such as "newmsgvoice" or "disturbtime", and value is "1"/"0" for
        // a switch or a period string.
        params.put("key", key);
        params.put("value", value);
        post(HttpApi.Setting.SET_MSG_SETTING, params, data(JsonObject.class, callback));
    }

    /** Logs this device (udid) out of the session user's account. */
    public void logout(String udid, ReqCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // udid identifies the device; SystemSettingActivity2 passes SplashActivity.ANDROID_ID.
        params.put("udid", udid);
        post(HttpApi.User.LOGOUT, params, data(String.class, callback));
    }

    /** Deletes the session user's account. */
    public void deleteAccount(ReqCallback<String> callback) {
        post(HttpApi.User.DELETE_ACCOUNT, new HashMap<>(), data(String.class, callback));
    }

    /** The account's bindings: wx and qq "Y"/"N", phone the bound number or "". */
    public void getBindInfo(ReqCallback<JsonObject> callback) {
        post(HttpApi.User.GET_BIND_INFO, new HashMap<>(), data(JsonObject.class, callback));
    }

    /** Binds a WeChat or QQ openid (type "WX"/"QQ"), or a phone (type "PHONE") with its SMS code; answers the bindings. */
    public void bindAccount(String type, String id, String code, ReqCallback<JsonObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        // code is sent for every type; the WX and QQ binds pass "" for it.
        params.put("code", code);
        post(HttpApi.User.BIND_ACCOUNT, params, data(JsonObject.class, callback));
    }
}
