package com.yy.mobao.common.api;

/**
 * The API host and the paths of its endpoints. Endpoint paths also key the cached answers in
 * SPUtil("michat_systemsetting").
 */
public class HttpApi {
    /** host[:port] of the API server, no scheme; the splash replaces it with the saved host. */
    public static String YUEPAOHOST = "api.main.example";

    public static String url(String path) {
        return "http://" + YUEPAOHOST + path;
    }

    public static class User {
        public static final String GET_NEW_USERSIG = "/user/get_new_usersig.php";
        public static final String GET_OTHER_USERINFO = "/user/get_other_userinfo.php";
    }

    public static class Gift {
        public static final String GET_GIFTS_LIST_BYMODE = "/gift/get_gifts_list_bymode.php";
        public static final String GIFT_FLOAT = "/gift/gift_float.php";
    }

    public static class Speed {
        public static final String GET_SPEED_INFO = "/speed/get_speed_info.php";
        public static final String GET_SHOW = "/speed/get_show.php";
        public static final String ACCEPT = "/speed/accept.php";
        public static final String REJECT = "/speed/reject.php";
    }
}
