/*
 * Client for the relationship endpoints. Each method builds a small form map, usually just userid
 * through userParams, and posts it to one HttpApi.Friendship path. BaseHttpService receives a
 * parser for the expected result type wrapped around the caller's ReqCallback. The calls are
 * asynchronous and independent. randSendUser sends no user ids of its own, so which batch it
 * greets is left to the server.
 */
package com.yy.mobao.chat.service;

import com.yy.mobao.base.BaseResultBean;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.home.entity.RandSendUserBean;
import com.yy.mobao.home.params.OtherUserInfoReqParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's relations with other users: follows, memo names, and greeting a batch of users at once.
 */
public class FriendshipService extends BaseHttpService {

    /**
     * Follow and unfollow send the same single userid parameter and differ only in the path.
     */
    public void followUser(String userid, ReqCallback<String> callback) {
        post(HttpApi.Friendship.FOLLOW, userParams(userid), data(String.class, callback));
    }

    public void cancelFollowUser(String userid, ReqCallback<String> callback) {
        post(HttpApi.Friendship.CANCEL_FOLLOW, userParams(userid), data(String.class, callback));
    }

    /** Puts the user on (denialUser) or takes them off (revertDenial) the caller's blacklist. */
    public void denialUser(String userid, ReqCallback<String> callback) {
        // Blacklisting and reverting mirror each other: same parameter, different path.
        post(HttpApi.Friendship.DENIAL_USER, userParams(userid), data(String.class, callback));
    }

    public void revertDenial(String userid, ReqCallback<String> callback) {
        post(HttpApi.Friendship.REVERT_DENIAL, userParams(userid), data(String.class, callback));
    }

    /** The users on the caller's blacklist, the latest first. */
    public void getDenialList(ReqCallback<OtherUserInfoReqParam[]> callback) {
        // Sends no parameters; the answer is parsed as an array of profiles.
        post(HttpApi.Friendship.GET_DENIAL_LIST, new HashMap<>(), data(OtherUserInfoReqParam[].class, callback));
    }

    /** The name the user gives another user; answers the name to show. */
    public void setUserMemoName(String userid, String memoName, ReqCallback<String> callback) {
        Map<String, String> params = userParams(userid);
        // memoname is added to the map that userParams returns, next to userid.
        params.put("memoname", memoName);
        post(HttpApi.Friendship.SET_MEMO_NAME, params, data(String.class, callback));
    }

    /** The next batch of users to greet all at once, with the greetings offered. */
    public void getRandSendUserList(ReqCallback<RandSendUserBean> callback) {
        // Unlike the other calls, this one wraps the callback with checked rather than data, and
        // it sends no parameters.
        post(HttpApi.Friendship.GET_RAND_SEND_USER_LIST, new HashMap<>(), checked(RandSendUserBean.class, callback));
    }

    /** Records that the user greets the batch last fetched. */
    public void randSendUser(ReqCallback<BaseResultBean> callback) {
        post(HttpApi.Friendship.RAND_SEND_USER, new HashMap<>(), data(BaseResultBean.class, callback));
    }

    /**
     * Returns a new mutable map on every call, so callers such as setUserMemoName can add keys to
     * it.
     */
    private static Map<String, String> userParams(String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        return params;
    }
}
