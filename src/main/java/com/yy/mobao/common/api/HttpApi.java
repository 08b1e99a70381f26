/*
 * Builds every API request address: url() joins the fixed http scheme, the current YUEPAOHOST and
 * one of the path constants. The path constants are grouped in nested classes by feature. The host
 * and the web page addresses are mutable statics, so they can be changed at run time, while the
 * paths are compile-time constants.
 */
package com.yy.mobao.common.api;

/**
 * The API host and the paths of its endpoints. Endpoint paths also key the cached answers in
 * SPUtil("michat_systemsetting").
 */
public class HttpApi {
    /** host[:port] of the API server, no scheme; the splash replaces it with the saved host. */
    public static String YUEPAOHOST = "api.main.example";
    /** Shows the server's errors as toasts instead of the error dialogs. */
    public static boolean isDebug = false;
    /** The web pages: user agreement, privacy policy, third-party SDK list, and the app's download page. */
    public static String USER_INTRODUCTION = "http://h5.main.example/agreement/user.html";
    /**
     * These page addresses are not final, so they can be reassigned at run time like the host.
     */
    public static String USER_POLICY = "http://h5.main.example/agreement/privacy.html";
    public static String USE_SDK = "http://h5.main.example/agreement/sdk.html";
    public static String DOWNLOAD_URL = "http://h5.main.example/download.html";
    /** The page where the user writes their own greeting for greeting many users at once. */
    public static String CUSTOM_URL = "http://h5.main.example/greeting/custom.html";
    /** The domain-rescue path asked of each server address when the API host can't be reached. */
    public static final String DOMAIN_RESCUE = "/domain/rescue.php";

    /**
     * Reads YUEPAOHOST on every call, so a host swapped in after start applies to all later
     * requests. Paths must start with "/": the result is the scheme, the host, then the path
     * unchanged, with no separator added in between.
     */
    public static String url(String path) {
        return "http://" + YUEPAOHOST + path;
    }

    /**
     * Account paths: user id and signature fetch, SMS code request and checks, login,
     * registration, profile, account binding, logout and deletion.
     */
    public static class User {
        public static final String GET_NEW_USERSIG = "/user/get_new_usersig.php";
        public static final String GET_USERID = "/user/get_userid.php";
        public static final String GET_USERID_V2 = "/user/get_userid_v2.php";
        /**
         * These three sit in User even though their paths start with /phone_check/ rather than
         * /user/.
         */
        public static final String GET_SMS_CODE = "/phone_check/get_sms_code.php";
        public static final String SMS_BX_VERIFY = "/phone_check/bx_code_check.php";
        public static final String SMS_VERIFY = "/phone_check/mob_code_check.php";
        public static final String THIRD_LOGIN = "/user/third_login.php";
        public static final String PHONE_REGISTER = "/user/phone_register.php";
        public static final String GET_USERINFO_BYSELF = "/user/get_userinfo_byself.php";
        public static final String SET_USERINFO = "/user/set_user_info.php";
        public static final String SET_HEADPHO = "/user/set_headpho.php";
        public static final String SET_HEAD_PIC = "/user/set_head_pic.php";
        public static final String GET_USER_LIST = "/user/get_user_list.php";
        public static final String SEARCH_USER = "/user/search_user.php";
        public static final String SET_VOICE_SIGN = "/user/set_voice_sign.php";
        public static final String GET_OTHER_USERINFO = "/user/get_other_userinfo.php";
        public static final String LOGOUT = "/user/logout.php";
        public static final String DELETE_ACCOUNT = "/user/delete_account.php";
        public static final String GET_BIND_INFO = "/user/get_bind_info.php";
        public static final String BIND_ACCOUNT = "/user/bind_account.php";
    }

    /** Soul match: a woman's check, the soul labels (ghost pictures) and her choice of one. */
    public static class Soul {
        public static final String GIRL_CHECK = "/soul/girl_check.php";
        public static final String GET_GHOST_IMG_LIST = "/soul/get_ghost_img_list.php";
        public static final String GIRL_GHOST_CHOICE = "/soul/girl_ghost_choice.php";
    }

    /**
     * Settings paths: system and personal parameters, popups, and reading and writing the message
     * settings.
     */
    public static class Setting {
        public static final String GET_SYS_PARAM = "/setting/get_sys_param.php";
        public static final String GET_ALL_POPUP = "/setting/get_all_popup.php";
        public static final String GET_MY_PARAM = "/setting/get_my_param.php";
        public static final String GET_MSG_SETTING = "/setting/get_msg_setting.php";
        public static final String SET_MSG_SETTING = "/setting/set_msg_setting.php";
    }

    /**
     * Paths under /friend/: follow, memo name, the block list and random-send users.
     */
    public static class Friendship {
        public static final String FOLLOW = "/friend/follow.php";
        public static final String CANCEL_FOLLOW = "/friend/cancel_follow.php";
        public static final String SET_MEMO_NAME = "/friend/set_memo_name.php";
        public static final String DENIAL_USER = "/friend/denial_user.php";
        public static final String REVERT_DENIAL = "/friend/revert_denial.php";
        public static final String GET_DENIAL_LIST = "/friend/get_denial_list.php";
        public static final String GET_RAND_SEND_USER_LIST = "/friend/get_rand_send_user_list.php";
        public static final String RAND_SEND_USER = "/friend/rand_send_user.php";
    }

    /**
     * Gift paths, including the greeting (say_hello) and the user's custom gifts.
     */
    public static class Gift {
        public static final String SAY_HELLO = "/gift/say_hello.php";
        public static final String GET_GIFTS_LIST_BYMODE = "/gift/get_gifts_list_bymode.php";
        public static final String GIFT_FLOAT = "/gift/gift_float.php";
        public static final String SEND_GIFT = "/gift/send_gift.php";
        public static final String GET_CUSTOM_GIFTS = "/gift/get_custom_gifts.php";
        public static final String ADD_CUSTOM_GIFT = "/gift/add_custom_gift.php";
        public static final String DELETE_CUSTOM_GIFT = "/gift/delete_custom_gift.php";
    }

    /** File uploads: the cloud storage (kept by the API server here) and the server's record of an upload. */
    public static class Upload {
        /**
         * Upload paths: cloud upload, the upload record, its authorisation and the storage token.
         */
        public static final String CLOUD_UPLOAD = "/upload/cloud_upload.php";
        public static final String UPLOAD_FILE = "/upload/upload_file.php";
        public static final String UPLOAD_AUTH = "/upload/upload_auth.php";
        public static final String GET_QINIU_TOKEN = "/upload/get_qiniu_token.php";
    }

    /** Short videos: publishing one, a user's list, and a woman's list with who accosted them. */
    public static class ShortVideo {
        public static final String UPLOAD_SV = "/sv/upload_sv.php";
        public static final String GET_SV_LIST = "/sv/get_sv_list.php";
        public static final String GET_SV_GIRL_LIST = "/sv/get_sv_girl_list.php";
    }

    /** The check before a call, and the real-person check a woman passes before calling. */
    public static class Call {
        /**
         * Only BEFORE_CALL_CHECK is under /call/; GET_AUTH_STATUS lives under /auth/.
         */
        public static final String BEFORE_CALL_CHECK = "/call/befor_call_check.php";
        public static final String GET_AUTH_STATUS = "/auth/get_auth_status.php";
    }

    /**
     * Paths under /speed/: info, the show setting, accept or reject, the people list, and stop.
     */
    public static class Speed {
        public static final String GET_SPEED_INFO = "/speed/get_speed_info.php";
        public static final String GET_SHOW = "/speed/get_show.php";
        public static final String ACCEPT = "/speed/accept.php";
        public static final String REJECT = "/speed/reject.php";
        /**
         * The constant name drops the speed_ prefix that the file name keeps.
         */
        public static final String PEOPLES = "/speed/speed_peoples.php";
        public static final String BOY_STOP = "/speed/boy_stop.php";
        public static final String SET_SHOW = "/speed/set_show.php";
    }

    /** A fate call's result. */
    public static class Fate {
        /**
         * A single path; the enclosing class only namespaces it.
         */
        public static final String SEND_FATE_CALL_RESULT = "/fate/send_fate_call_result.php";
    }
}
