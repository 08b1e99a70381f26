/*
 * Part of the backend stand-in (see BackendServer): com.yy.mobao's settings screens: the new-message
 * and call switches and do-not-disturb, the blacklist (over BackendServer.feeds, as MobaoChatRoutes
 * keeps it), log out (the device is no longer logged in to the account), account deletion (the
 * account is gone, so its logins answer as for an unknown one), the WeChat, QQ and phone bindings
 * (which then log in to the account) and the caller's custom gifts.
 */
package backend;

import static backend.BackendServer.result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MobaoSettingRoutes {
    /** The switches of the new-message screen, each "1" on or "0" off, and the do-not-disturb period. */
    private static final List<String> SWITCHES = Arrays.asList("newmsgvoice", "newmsgshake", "newcallvoice",
            "newcallshake", "disturbenable");

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;
        Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();
        Map<String, Map<String, String>> bindings = new ConcurrentHashMap<>();
        Map<String, Map<String, Map<String, Object>>> customGifts = new ConcurrentHashMap<>();

        server.route("/setting/get_msg_setting.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            return result(0, "", settingsOf(settings, me));
        });

        // key one of SWITCHES with value "1"/"0", or "disturbtime" with a period "hh:mm-hh:mm"
        server.route("/setting/set_msg_setting.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            String key = r.get("key"), value = r.get("value");
            boolean ok = SWITCHES.contains(key) ? value.matches("[01]")
                    : key.equals("disturbtime") && value.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d");
            if (!ok) return result(3, "bad setting", null);
            Map<String, String> mine = settingsOf(settings, me);
            mine.put(key, value);
            return result(0, "", mine);
        });

        // the caller's blacklist, the latest first
        server.route("/friend/get_denial_list.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            List<String> ids;
            synchronized (server.feeds) {
                ids = server.feeds.blacklist(me.userid);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (String id : ids) {
                Accounts.Account a = accounts.get(id);
                if (a != null) data.add(map("userid", a.userid, "nickname", a.nickname, "headpho", a.headpho, "sex", a.sex));
            }
            return result(0, "", data);
        });

        // the device (udid) is no longer logged in to the caller's account
        server.route("/user/logout.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            if (accounts.byDevice(r.get("udid")) == me) accounts.unlinkDevice(r.get("udid"));
            return result(0, "已退出登录", null);
        });

        // the caller's account and all it holds are deleted: its id, phone, WeChat and QQ log in no more
        server.route("/user/delete_account.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            accounts.remove(me);
            synchronized (server.feeds) {
                server.feeds.removeUser(me.userid);
            }
            settings.remove(me.userid);
            bindings.remove(me.userid);
            customGifts.remove(me.userid);
            return result(0, "账号已注销", null);
        });

        server.route("/user/get_bind_info.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            return result(0, "", bindInfo(bindings, me));
        });

        // type "WX"/"QQ" with its openid, or "PHONE" with phone and the SMS code sent to it; one
        // WeChat, QQ or number binds one account
        server.route("/user/bind_account.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            String type = r.get("type"), id = r.get("id");
            if (id.isEmpty()) return result(3, "nothing to bind", null);
            if (type.equals("PHONE")) {
                if (!SmsCode.check(id, r.get("code"))) return result(2, "验证码错误或已过期", null);
                if (accounts.byPhone(id) != null && accounts.byPhone(id) != me) return result(4, "该手机号已绑定其他账号", null);
                accounts.linkPhone(id, me);
            } else if (type.equals("WX") || type.equals("QQ")) {
                if (accounts.byThird(type, id) != null && accounts.byThird(type, id) != me) {
                    return result(4, "该账号已绑定其他用户", null);
                }
                accounts.linkThird(type, id, me);
            } else {
                return result(3, "bad type", null);
            }
            bindings.computeIfAbsent(me.userid, k -> new ConcurrentHashMap<>()).put(type, id);
            return result(0, "绑定成功", bindInfo(bindings, me));
        });

        server.route("/gift/get_custom_gifts.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            return result(0, "", giftsOf(customGifts, me));
        });

        // a gift of the catalogue (id, name, url, price) joins the caller's custom gifts, once
        server.route("/gift/add_custom_gift.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            if (r.get("id").isEmpty()) return result(3, "no gift", null);
            Map<String, Map<String, Object>> mine = customGifts.computeIfAbsent(me.userid, k -> new LinkedHashMap<>());
            synchronized (mine) {
                if (mine.containsKey(r.get("id"))) return result(4, "该礼物已添加", null);
                mine.put(r.get("id"), map("id", r.get("id"), "name", r.get("name"), "url", r.get("url"),
                        "price", r.get("price")));
            }
            return result(0, "", giftsOf(customGifts, me));
        });

        // ids: the custom gifts to delete, comma separated
        server.route("/gift/delete_custom_gift.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Map<String, Map<String, Object>> mine = customGifts.computeIfAbsent(me.userid, k -> new LinkedHashMap<>());
            synchronized (mine) {
                mine.keySet().removeAll(Arrays.asList(r.get("ids").split(",")));
            }
            return result(0, "", giftsOf(customGifts, me));
        });
    }

    private static Map<String, String> settingsOf(Map<String, Map<String, String>> settings, Accounts.Account me) {
        return settings.computeIfAbsent(me.userid, k -> {
            Map<String, String> s = new ConcurrentHashMap<>();
            for (String key : SWITCHES) s.put(key, key.equals("disturbenable") ? "0" : "1");
            s.put("disturbtime", "23:00-08:00");
            return s;
        });
    }

    /** wx and qq "Y"/"N", phone the bound number or "". */
    private static Map<String, Object> bindInfo(Map<String, Map<String, String>> bindings, Accounts.Account me) {
        Map<String, String> mine = bindings.getOrDefault(me.userid, new ConcurrentHashMap<>());
        return map("wx", mine.containsKey("WX") ? "Y" : "N", "qq", mine.containsKey("QQ") ? "Y" : "N",
                "phone", mine.getOrDefault("PHONE", ""));
    }

    private static List<Map<String, Object>> giftsOf(Map<String, Map<String, Map<String, Object>>> gifts, Accounts.Account me) {
        Map<String, Map<String, Object>> mine = gifts.computeIfAbsent(me.userid, k -> new LinkedHashMap<>());
        synchronized (mine) {
            return new ArrayList<>(mine.values());
        }
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
