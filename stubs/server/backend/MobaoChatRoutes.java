/*
 * Part of the backend stand-in (see BackendServer): the com.yy.mobao private chat's server calls: the
 * check before a call (/call/befor_call_check.php: the callee's price against the caller's coins, the
 * callee's blacklist, a woman's real-person check, and the route the call takes, the setting
 * sysParam "trtc_status"), the real-person check's state and page, and the more sheet's blacklist
 * (kept in BackendServer.feeds, which the quatetia routes keep too).
 */
package backend;

import static backend.BackendServer.result;

import java.util.LinkedHashMap;
import java.util.Map;

final class MobaoChatRoutes {
    /** What a minute of a call costs, in coins, when the callee charges for that kind of call. */
    static final int CALL_PRICE = 20;
    /** The longest call, in seconds, when it costs nothing. */
    static final int FREE_CALL_TIME = 3600;

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;

        // calltype "2" video, else voice; errno 0 with max_call_time and trtc_status, 104 too few coins
        // (buttonname and quick_pay), 3 blocked by the callee, 404 a woman not through the real-person check
        server.route("/call/befor_call_check.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Accounts.Account to = accounts.get(r.get("userid"));
            if (to == null || to == me) return result(2, "该用户不存在", null);
            synchronized (server.feeds) {
                if (server.feeds.blocked(to.userid, me.userid)) return result(3, "对方已将你拉黑", map());
            }
            if ("2".equals(me.sex) && me.authStatus != 1) return result(404, "请先完成真人认证", null);
            if ("pair".equals(r.get("calltype"))) return MobaoSpeedRoutes.pairCheck(server, me, to);
            boolean priced = "2".equals(r.get("calltype")) ? to.videoPriceOn : to.voicePriceOn;
            if (priced && me.coins < CALL_PRICE) {
                return result(104, "金币不足，请充值后再拨打", map("buttonname", "去充值",
                        "quick_pay", "http://" + server.host() + "/pay/quick_pay.php?userid=" + me.userid));
            }
            Object trtc = server.sysParam.get("trtc_status");
            return result(0, "", map("max_call_time", priced ? me.coins / CALL_PRICE * 60 : FREE_CALL_TIME,
                    "trtc_status", trtc == null ? "0" : String.valueOf(trtc)));
        });

        server.route("/auth/get_auth_status.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            return result(0, "", map("status", me.authStatus, "avatar", me.headpho, "photo", me.authPhoto,
                    "url", "http://" + server.host() + "/auth/face_auth.php?userid=" + me.userid));
        });

        // the real-person check's page: its state, and while not passed a link (in://faceauth) to take the check in the app
        server.route("/auth/face_auth.php", r -> {
            Accounts.Account me = accounts.get(r.get("userid"));
            if (me == null) return result(404, "no such user", null);
            return "<html><body><h3>真人认证</h3><p>" + (me.authStatus == 1 ? "已通过" : me.authStatus == 0 ? "审核中" : "未通过")
                    + "</p>" + (me.authStatus == 2 ? "<a href=\"in://faceauth\">去认证</a>" : "") + "</body></html>";
        });

        server.route("/friend/denial_user.php", r -> block(server, r, true));
        server.route("/friend/revert_denial.php", r -> block(server, r, false));
    }

    /** The caller puts userid on (or takes them off) their blacklist; answers the new state "Y"/"N". */
    private static Object block(BackendServer server, BackendServer.Request r, boolean on) {
        Accounts.Account me = server.accounts.caller(r);
        if (me == null) return result(401, "not logged in", null);
        Accounts.Account other = server.accounts.get(r.get("userid"));
        if (other == null || other == me) return result(2, "该用户不存在", null);
        synchronized (server.feeds) {
            server.feeds.block(me.userid, other.userid, on);
        }
        return result(0, on ? "已加入黑名单" : "已移出黑名单", on ? "Y" : "N");
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
