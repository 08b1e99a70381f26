/*
 * Part of the backend stand-in (see BackendServer): the com.yy.mobao login flow: device registration
 * and auto-login, system parameters, SMS code login, phone sign-up, the caller's own profile and
 * settings, and the domain rescue. Two paths are shared with com.quatetia and served by one handler
 * each for both apps: /phone_check/mob_code_check.php (QuatetiaUserRoutes) and /user/set_user_info.php
 * (QuatetiaFeedRoutes, answering selfInfo below).
 */
package backend;

import static backend.BackendServer.result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class MobaoLoginRoutes {

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;
        defaults(server.sysParam);

        // the device's login: with user_id + pwd that account (and the device is bound to it), else the
        // account bound to udid; a blocked account answers -1 with its message
        server.route("/user/get_userid_v2.php", r -> {
            String udid = r.get("udid");
            server.deviceRegistrations.merge(udid, 1, Integer::sum);
            Accounts.Account a;
            if (!r.get("user_id").isEmpty()) {
                a = accounts.get(r.get("user_id"));
                if (a == null || !a.password.equals(r.get("pwd"))) return result(1, "no such account", null);
                if (!udid.isEmpty()) accounts.linkDevice(udid, a);
            } else {
                a = accounts.byDevice(udid);
                if (a == null) return result(1, "no account", null);
            }
            String sig = UserSig.gen(a.userid, UserRoutes.SIG_TTL_SECONDS);
            if (!a.blockMessage.isEmpty()) {
                return result(-1, a.blockMessage, map("userid", a.userid, "pwd", a.password, "sex", a.sex,
                        "usersig", sig, "message", a.blockMessage, "gotourl", a.gotourl));
            }
            boolean ok = !a.nickname.isEmpty() && !a.sex.isEmpty();
            Map<String, Object> answer = result(0, "", map("sex", a.sex, "userid", a.userid, "usersig", sig,
                    "avatar", a.headpho, "pwd", a.password, "nickname", a.nickname, "login_status", "1",
                    "userInfoOk", ok, "isPerfectUserInfo", ok));
            answer.put("tourist_off", false);
            answer.put("is_check", false);
            answer.put("invitation", false);
            answer.put("invitation_code", "");
            answer.put("login_text", "");
            return answer;
        });

        server.route("/setting/get_sys_param.php", r -> {
            server.sysParamRequests.incrementAndGet();
            return result(0, "", server.sysParam);
        });

        server.route("/setting/get_all_popup.php", r -> result(0, "", new ArrayList<>()));

        server.route("/setting/get_my_param.php", r -> {
            Accounts.Account me = accounts.caller(r);
            return me == null ? result(401, "not logged in", null) : result(0, "", map("headpho", me.headpho));
        });

        // the code "sent" is SmsCode.code(phone)
        server.route("/phone_check/get_sms_code.php", r ->
                r.get("phone").matches("\\d{11}") ? result(0, "sent", null) : result(3, "bad phone", null));

        // /phone_check/mob_code_check.php answers the same, with com.quatetia's fields too (QuatetiaUserRoutes)
        server.route("/phone_check/bx_code_check.php", r -> {
            String phone = r.get("phone");
            if (!SmsCode.check(phone, r.get("code"))) return result(2, "code wrong or expired", null);
            Accounts.Account a = accounts.byPhone(phone);
            return a != null ? result(0, "registered", map("username", a.userid, "password", a.password))
                    : result(1, "new number", map("mobile", phone, "code", r.get("code")));
        });

        server.route("/user/phone_register.php", r -> {
            String phone = r.get("mobile"), nickname = r.get("nickname").trim(), sex = r.get("sex");
            if (!SmsCode.check(phone, r.get("code"))) return result(2, "code wrong or expired", null);
            if (accounts.byPhone(phone) != null) return result(4, "number already registered", null);
            if (nickname.isEmpty()) return result(5, "nickname required", null);
            if (!sex.equals("1") && !sex.equals("2")) return result(6, "sex required", null);
            Accounts.Account a = accounts.create(UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            a.nickname = nickname;
            a.sex = sex;
            byte[] head = file(r, "headpho");
            a.headpho = head != null ? server.storeUpload(head) : r.get("headpho");
            accounts.linkPhone(phone, a);
            return result(0, "", map("username", a.userid, "password", a.password));
        });

        server.route("/user/third_login.php", r -> {
            String type = r.get("type"), openid = r.get("openid"), sex = r.get("sex");
            if (openid.isEmpty()) return result(3, "no openid", null);
            Accounts.Account a = accounts.byThird(type, openid);
            if (a == null) {
                if (!sex.equals("1") && !sex.equals("2")) return result(1, "new user", null);
                a = accounts.create(UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                a.nickname = r.get("nickname");
                a.headpho = r.get("headpho");
                a.sex = sex;
                accounts.linkThird(type, openid, a);
            }
            return result(0, "", map("username", a.userid, "password", a.password));
        });
        server.route("/user/get_userinfo_byself.php", r -> {
            Accounts.Account me = accounts.caller(r);
            return me == null ? result(401, "not logged in", null) : result(0, "", selfInfo(me));
        });

        server.route("/user/set_headpho.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            byte[] head = file(r, "headpho");
            if (head == null) return result(3, "no file", null);
            me.headpho = server.storeUpload(head);
            return result(0, "", me.headpho);
        });

        // asked of every known server address when the API host can't be reached: use this server
        server.route("/domain/rescue.php", r -> {
            server.lastRescue = new HashMap<>(r.params);
            return result(0, "", map("data", Arrays.asList(server.host(), Collections.singletonList(server.host()))));
        });
    }

    /** The caller's own data (/user/get_userinfo_byself.php, /user/set_user_info.php). */
    static Map<String, Object> selfInfo(Accounts.Account a) {
        return map("userid", a.userid, "nickname", a.nickname, "headpho", a.headpho, "sex", a.sex,
                "memotext", a.memotext, "video_price_on", a.videoPriceOn, "voice_price_on", a.voicePriceOn);
    }

    /** The first non-empty file uploaded in field, or null. */
    private static byte[] file(BackendServer.Request r, String field) {
        List<byte[]> files = r.files.get(field);
        return files == null || files.isEmpty() || files.get(0).length == 0 ? null : files.get(0);
    }

    private static void defaults(Map<String, Object> p) {
        p.put("config", map("ranking_help", "", "trends_help", "", "pay_help", "", "systemUser", "10000",
                "protocol_url", "", "qq_appid", "", "qq_appsecret", "", "wx_appid", "", "wx_appsecret", "",
                "is_off_secretary_voice_video", "0", "isSpecialCheck", false, "customer_service_wx", new ArrayList<>()));
        p.put("voiceadapter", map("v3", 0, "v4", 0, "v11", 0, "v12", 0));
        p.put("defaultmessage", map("hi_message", new ArrayList<>(Arrays.asList("Hi", "Hello", "Nice to meet you")),
                "refuse_message", new ArrayList<>(Arrays.asList("Busy now", "Later", "Sorry"))));
        p.put("abnormalCues", map("no_network", "No network", "have_network", "Network error, try again",
                "ip_err", "Server unreachable", "err_top", "Please update", "err_bot", "Or contact support",
                "exit", "Restart the app"));
        for (String key : new String[]{"quick_pay", "video_icon", "voice_icon", "auth_reward", "hot_activity_head_icon",
                "hot_activity_icon", "qiniu_url"}) {
            p.put(key, "");
        }
        p.put("pair_free_time", "30");
        p.put("through_train_status", "0");
        p.put("get_push_permission_time_v2", "0");
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
