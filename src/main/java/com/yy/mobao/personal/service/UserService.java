package com.yy.mobao.personal.service;

import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.douyin.entity.SResult;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.speed_call.entity.SpeedAccept;
import com.yy.mobao.speed_call.entity.SpeedInfo;
import com.yy.mobao.speed_call.entity.SpeedShow;

import java.util.HashMap;
import java.util.Map;

/**
 * The user endpoints of the API server.
 */
public class UserService extends BaseHttpService {
    private static final UserService instance = new UserService();

    public static UserService getInstance() {
        return instance;
    }

    /** A new IM sig for the user, when the saved one was refused. */
    public void getNewUserSig(String userid, ReqCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        post(HttpApi.User.GET_NEW_USERSIG, params, data(String.class, callback));
    }

    /** Another user's nickname, head picture, sex and age. */
    public void getUserinfo(OtherUserInfoReqParam param, ReqCallback<OtherUserInfoReqParam> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", param.userid);
        post(HttpApi.User.GET_OTHER_USERINFO, params, data(OtherUserInfoReqParam.class, callback));
    }

    public void getSpeedInfo(String type, ReqCallback<SpeedInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        post(HttpApi.Speed.GET_SPEED_INFO, params, whole(SpeedInfo.class, callback));
    }

    public void getShow(String type, String userid, ReqCallback<SpeedShow> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("userid", userid);
        post(HttpApi.Speed.GET_SHOW, params, whole(SpeedShow.class, callback));
    }

    public void acceptSpeed(String time, String userid, String type, ReqCallback<SpeedAccept> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("userid", userid);
        params.put("type", type);
        post(HttpApi.Speed.ACCEPT, params, whole(SpeedAccept.class, callback));
    }

    public void reject(String from, String type, String userid, String reason, ReqCallback<SResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("type", type);
        params.put("userid", userid);
        params.put("reason", reason);
        post(HttpApi.Speed.REJECT, params, whole(SResult.class, callback));
    }
}
