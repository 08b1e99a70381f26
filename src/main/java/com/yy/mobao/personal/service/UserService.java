/*
 * Wraps the user endpoints: registration and login, profile and head picture, home lists and
 * search, fate and speed calls, the call check and short videos. Each method fills a map of string
 * fields and posts it, or uploads a file with it, to one HttpApi path, then passes the answer
 * through data, whole, checked or text to the caller's callback. The static fields carry state
 * between screens. A phone login leaves userOldID and oldPwd for deviceParams, and a checked code
 * leaves phoneNo and code for phoneRegister, so they must be set before the calls that read them.
 * Only getUserinfoBySelf keeps its answer in preferences.
 */
package com.yy.mobao.personal.service;

import com.google.gson.JsonObject;
import com.yy.mobao.app.ui.activity.SplashActivity;
import com.yy.mobao.common.api.HttpApi;
import com.yy.mobao.common.base.BaseHttpService;
import com.yy.mobao.common.callback.ReqCallback;
import com.yy.mobao.douyin.entity.SResult;
import com.yy.mobao.fate_call.SendFateCallResultBean;
import com.yy.mobao.douyin.entity.SVMyList;
import com.yy.mobao.douyin.entity.SvGirlList;
import com.yy.mobao.personal.model.QiniuUploadParams;
import com.yy.mobao.home.entity.SearchResultBean;
import com.yy.mobao.home.params.OtherUserInfoReqParam;
import com.yy.mobao.personal.entity.AuthStatusBean;
import com.yy.mobao.personal.model.EquipmentInfo;
import com.yy.mobao.personal.model.PersonalInfo;
import com.yy.mobao.speed_call.entity.SpeedAccept;
import com.yy.mobao.speed_call.entity.SpeedInfo;
import com.yy.mobao.speed_call.entity.SpeedShow;
import com.yy.mobao.speed_call.entity.Speedpeoples;
import com.yy.mobao.utils.SPUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user endpoints of the API server.
 */
public class UserService extends BaseHttpService {
    /**
     * One shared instance. The class still has its default public constructor, and the static
     * fields below are the same for every instance.
     */
    private static final UserService instance = new UserService();
    /** The account a phone login found (id and password), which the next device registration logs in. */
    public static String userOldID = "";
    /**
     * Both stay "" until a phone login sets them, and deviceParams then sends them as empty
     * strings.
     */
    public static String oldPwd = "";
    /** A new number and its checked code, which the sign-up page registers. */
    public static String phoneNo = "";
    /**
     * Only phoneRegister reads these, and nothing in this class resets them after registration.
     */
    public static String code = "";

    public static UserService getInstance() {
        return instance;
    }

    /** Device registration: the device's account, or the account the phone login found (first version). */
    public void getUserid(ReqCallback<EquipmentInfo> callback) {
        // Sends the same device fields as getUseridV2, but to the older path.
        post(HttpApi.User.GET_USERID, deviceParams(), checked(EquipmentInfo.class, callback));
    }

    /**
     * Device registration and auto-login: the account of this device, or the one the phone login
     * found. A failure's message is the whole answer's JSON (a blocked account's data is in it).
     */
    public void getUseridV2(ReqCallback<EquipmentInfo> callback) {
        post(HttpApi.User.GET_USERID_V2, deviceParams(), checked(EquipmentInfo.class, callback));
    }

    /**
     * A new map is built for each call, so a userOldID or oldPwd set since the last call is sent.
     * udid is whatever SplashActivity.ANDROID_ID holds at that moment.
     */
    private static Map<String, String> deviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put("udid", SplashActivity.ANDROID_ID);
        params.put("user_id", userOldID);
        params.put("pwd", oldPwd);
        return params;
    }

    /** Has the server send an SMS code to the phone. */
    public void getBaiXianSMS_Code(String phone, String sign, ReqCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The caller computes sign; SystemSettingActivity2 derives it from the number and the
        // package name.
        params.put("sign", sign);
        post(HttpApi.User.GET_SMS_CODE, params, data(String.class, callback));
    }

    /** Checks a code the server sent; the answer's JSON: errno 0 known number, 1 new number, 2 wrong or expired. */
    public void smsBXRigsterVerify(String phone, String code, String sign, ReqCallback<String> callback) {
        // The answer goes through text, so callback gets the JSON described above and reads errno
        // itself.
        post(HttpApi.User.SMS_BX_VERIFY, smsParams(phone, code, sign), text(callback));
    }

    /** Checks a code the SMS SDK sent; answered as smsBXRigsterVerify. */
    public void smsRigsterVerify(String phone, String code, String sign, ReqCallback<String> callback) {
        post(HttpApi.User.SMS_VERIFY, smsParams(phone, code, sign), text(callback));
    }

    /**
     * Both verify calls share this map, so they send the same three fields.
     */
    private static Map<String, String> smsParams(String phone, String code, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("sign", sign);
        return params;
    }

    /** Signs up the checked new number (phoneNo, code): answers the new account's username and password. */
    public void phoneRegister(String nickname, String sex, File headpho, ReqCallback<JsonObject> callback) {
        Map<String, String> params = new HashMap<>();
        // mobile and code come from the static fields, not from arguments, so the verify step must
        // set phoneNo and code first, or "" is sent for them.
        params.put("mobile", phoneNo);
        params.put("code", code);
        params.put("nickname", nickname);
        params.put("sex", sex);
        // The picture file is sent under the name headpho, next to the form fields.
        upload(HttpApi.User.PHONE_REGISTER, params, "headpho", headpho, data(JsonObject.class, callback));
    }

    /**
     * Logs in with a WeChat or QQ account (type "WX"/"QQ", its openid, nickname and head picture):
     * answers the username and password of its account; a new one is made when sex is given, else it
     * fails with errno 1 (a new user, to choose a sex).
     */
    public void thirdLogin(String type, String openid, String nickname, String headpho, String sex,
                           ReqCallback<JsonObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("headpho", headpho);
        params.put("sex", sex);
        post(HttpApi.User.THIRD_LOGIN, params, data(JsonObject.class, callback));
    }

    /** A page (from 1) of the users of a home list: type "recommend", "new" or "online". */
    public void getUserList(String type, int page, ReqCallback<OtherUserInfoReqParam[]> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // page goes as its decimal text; for example, 2 becomes "2".
        params.put("page", String.valueOf(page));
        post(HttpApi.User.GET_USER_LIST, params, data(OtherUserInfoReqParam[].class, callback));
    }

    /** The session user's own profile; the answer is kept (my card, SayHellowActivity reads it). */
    public void getUserinfoBySelf(ReqCallback<PersonalInfo> callback) {
        // The typed answer handler is built once, so the raw JSON can be inspected before that
        // handler receives it.
        final ReqCallback<JsonObject> answer = data(PersonalInfo.class, callback);
        post(HttpApi.User.GET_USERINFO_BYSELF, new HashMap<>(), new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                // Only an answer with errno 0 is stored, so a refused answer, or one without
                // errno, never replaces the saved profile.
                if (json.has("errno") && json.get("errno").getAsInt() == 0) {
                    // The whole answer's JSON text is stored under the endpoint path key in
                    // "michat_systemsetting", the same file getSysParam writes to.
                    new SPUtil("michat_systemsetting").put(HttpApi.User.GET_USERINFO_BYSELF, json.toString());
                }
                // Every answer, stored or not, still goes on to answer, which decides between
                // success and failure for callback.
                answer.onSuccess(json);
            }

            @Override
            public void onFail(int errCode, String message) {
                answer.onFail(errCode, message);
            }
        });
    }

    /** Saves the given profile fields (nickname, memotext, video_price_on, voice_price_on). */
    public void setUserinfo(Map<String, String> fields, ReqCallback<PersonalInfo> callback) {
        // fields is posted as given, so only the keys the caller puts in are changed.
        post(HttpApi.User.SET_USERINFO, fields, data(PersonalInfo.class, callback));
    }

    /** Saves the user's voice signature: the uploaded clip's URL and its length in seconds; answers the URL kept. */
    public void setUserinfo(String voiceUrl, String seconds, ReqCallback<String> callback) {
        // Same method name as the profile save, but a different endpoint and answer type; the two
        // overloads differ only by their arguments.
        Map<String, String> params = new HashMap<>();
        params.put("memosound", voiceUrl);
        params.put("memosoundtime", seconds);
        post(HttpApi.User.SET_VOICE_SIGN, params, data(String.class, callback));
    }

    /** Uploads a new head picture: answers its URL. */
    public void uploadHeadpho(File file, ReqCallback<String> callback) {
        // No form fields are sent, only the file under the name headpho.
        upload(HttpApi.User.SET_HEADPHO, new HashMap<>(), "headpho", file, data(String.class, callback));
    }

    /** Makes a picture already uploaded (its URL) the user's head picture. */
    public void setUserHeadPic(String url, ReqCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // Posts to the same endpoint as setUserHeadpho, with only the full-size picture.
        params.put("headpho", url);
        post(HttpApi.User.SET_HEAD_PIC, params, data(String.class, callback));
    }

    /** Makes an uploaded picture the head picture, with its middle and small sizes. */
    public void setUserHeadpho(String big, String mid, String small, ReqCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("headpho", big);
        params.put("midleheadpho", mid);
        // Same endpoint as setUserHeadPic; this version adds midleheadpho and smallheadpho.
        params.put("smallheadpho", small);
        post(HttpApi.User.SET_HEAD_PIC, params, data(String.class, callback));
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
        // Only param.userid is sent; the rest of param is ignored, and callback receives a new
        // object.
        params.put("userid", param.userid);
        post(HttpApi.User.GET_OTHER_USERINFO, params, data(OtherUserInfoReqParam.class, callback));
    }

    /**
     * A fate call's answer: type "1" accepted, "2" hung up, for the call logId from userid; the answer's
     * errno 100 asks for the quick pay first. callback may be null when only the result is reported.
     */
    public void sendFateCallResult(String userid, String type, String logId, ReqCallback<SendFateCallResultBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("type", type);
        params.put("log_id", logId);
        // whole always gets a callback: a null one is replaced by a no-op, so the result is still
        // reported with no one to notify.
        post(HttpApi.Fate.SEND_FATE_CALL_RESULT, params, whole(SendFateCallResultBean.class, callback != null ? callback
                : new ReqCallback<SendFateCallResultBean>() {
            @Override
            public void onSuccess(SendFateCallResultBean bean) {
            }

            @Override
            public void onFail(int errCode, String message) {
            }
        }));
    }

    /**
     * One page (from 1) of the users matching the filters; empty filters match anyone: userid, age
     * "min:max", address (part of the user's area), married (marital code), canxxoo.
     */
    public void getSearchUserResult(String page, String userid, String age, String address, String married,
                                    String canxxoo, ReqCallback<SearchResultBean> callback) {
        Map<String, String> params = new HashMap<>();
        // All six fields are sent even when empty, which the server reads as no filter; for
        // example, age "18:25" limits results to that range.
        params.put("page", page);
        params.put("userid", userid);
        params.put("age", age);
        params.put("address", address);
        params.put("married", married);
        params.put("canxxoo", canxxoo);
        post(HttpApi.User.SEARCH_USER, params, whole(SearchResultBean.class, callback));
    }

    /**
     * Sends only type and passes the answer to callback as a SpeedInfo.
     */
    public void getSpeedInfo(String type, ReqCallback<SpeedInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        post(HttpApi.Speed.GET_SPEED_INFO, params, whole(SpeedInfo.class, callback));
    }

    /**
     * Sends the type and the user whose speed show is wanted; the answer arrives as a SpeedShow.
     */
    public void getShow(String type, String userid, ReqCallback<SpeedShow> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("userid", userid);
        post(HttpApi.Speed.GET_SHOW, params, whole(SpeedShow.class, callback));
    }

    /**
     * Sends time, userid and type as given; the answer arrives as a SpeedAccept.
     */
    public void acceptSpeed(String time, String userid, String type, ReqCallback<SpeedAccept> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("userid", userid);
        params.put("type", type);
        post(HttpApi.Speed.ACCEPT, params, whole(SpeedAccept.class, callback));
    }

    /**
     * Sends all four fields as given; the answer arrives as an SResult.
     */
    public void reject(String from, String type, String userid, String reason, ReqCallback<SResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("type", type);
        params.put("userid", userid);
        params.put("reason", reason);
        post(HttpApi.Speed.REJECT, params, whole(SResult.class, callback));
    }

    /** The users waiting in the speed pool of type ("4" voice, "3" video), less those in exclude. */
    public void speedPeoples(String action, String type, List<String> exclude, ReqCallback<Speedpeoples> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("type", type);
        // exclude becomes one comma-joined field; for example, ["7","9"] becomes "7,9", and an
        // empty list sends "".
        params.put("exclude", String.join(",", exclude));
        post(HttpApi.Speed.PEOPLES, params, whole(Speedpeoples.class, callback));
    }

    /** The session user leaves the speed pool of type; from "in_activity" the speed screen, "in_home" home. */
    public void boyStop(ReqCallback<SResult> callback, String type, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("from", from);
        post(HttpApi.Speed.BOY_STOP, params, whole(SResult.class, callback));
    }

    /** Sets the session user's speed show video to an uploaded video's URL. */
    public void setSpeedShow(String videoUrl, ReqCallback<SResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("video_url", videoUrl);
        post(HttpApi.Speed.SET_SHOW, params, whole(SResult.class, callback));
    }

    /**
     * The check before a call from the session user (selfId) to userid: calltype "1" voice, "2" video,
     * "pair" a speed pair; inmode where the call starts ("message" the chat, "userinfo" a profile).
     * Both callbacks get the whole answer's JSON text (CallCheck: JsonParse.jsonParseCallCheck): on
     * success max_call_time and trtc_status; a refusal's errno with its content, buttonname and
     * quick_pay; errno 404 a woman not yet through the real-person check.
     */
    public void getBeforCallCheck(String calltype, String selfId, String userid, String inmode, String check,
                                  final ReqCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("calltype", calltype);
        // from_userid is selfId as passed; the session is not read here.
        params.put("from_userid", selfId);
        params.put("userid", userid);
        params.put("inmode", inmode);
        params.put("check", check);
        // A raw callback is used so the whole answer's text can go to both outcomes.
        post(HttpApi.Call.BEFORE_CALL_CHECK, params, new ReqCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                // Only errno 0 counts as success, and callback then gets the JSON text, not a
                // parsed object.
                if (json.has("errno") && json.get("errno").getAsInt() == 0) {
                    callback.onSuccess(json.toString());
                } else {
                    // Any other errno, or a missing one (sent as -1), is a failure whose message
                    // is the whole JSON; for example, {"errno":404,...} leads to onFail(404, that
                    // text).
                    callback.onFail(json.has("errno") ? json.get("errno").getAsInt() : -1, json.toString());
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // A transport failure passes its own code and message, which are not JSON.
                callback.onFail(errCode, message);
            }
        });
    }

    /** The session user's real-person check: status, and the page to take it on. */
    public void getAuthStatus(ReqCallback<AuthStatusBean> callback) {
        post(HttpApi.Call.GET_AUTH_STATUS, new HashMap<>(), data(AuthStatusBean.class, callback));
    }

    /** Publishes a short video: its title and the uploaded video's URL. Answers the video's id. */
    public void uploadSV(String title, List<QiniuUploadParams> videos, ReqCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        // Only the first upload's URL is sent; an empty list sends "", and the rest of the list is
        // ignored.
        params.put("video_url", videos.isEmpty() ? "" : videos.get(0).getImgUrl());
        post(HttpApi.ShortVideo.UPLOAD_SV, params, data(String.class, callback));
    }

    /** The short videos of userid (the session user's own with their review status). */
    public void getSVList(String userid, ReqCallback<SVMyList> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        // The answer arrives whole as an SVMyList.
        post(HttpApi.ShortVideo.GET_SV_LIST, params, whole(SVMyList.class, callback));
    }

    /** The short videos of woman userid with who accosted them. */
    public void getSvGirlList(String userid, ReqCallback<SvGirlList> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        // The answer arrives whole as an SvGirlList.
        post(HttpApi.ShortVideo.GET_SV_GIRL_LIST, params, whole(SvGirlList.class, callback));
    }
}
