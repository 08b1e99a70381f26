package com.yy.mobao.chat.service;

import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's relations with other users: follows and memo names.
 */
public class FriendshipService extends BaseHttpService {

    public void followUser(String userid, ReqCallback<String> callback) {
        post(HttpApi.Friendship.FOLLOW, userParams(userid), data(String.class, callback));
    }

    public void cancelFollowUser(String userid, ReqCallback<String> callback) {
        post(HttpApi.Friendship.CANCEL_FOLLOW, userParams(userid), data(String.class, callback));
    }

    /** The name the user gives another user; answers the name to show. */
    public void setUserMemoName(String userid, String memoName, ReqCallback<String> callback) {
        Map<String, String> params = userParams(userid);
        params.put("memoname", memoName);
        post(HttpApi.Friendship.SET_MEMO_NAME, params, data(String.class, callback));
    }

    private static Map<String, String> userParams(String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        return params;
    }
}
