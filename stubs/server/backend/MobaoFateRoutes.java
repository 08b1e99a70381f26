/*
 * Part of the backend stand-in (see BackendServer): the com.yy.mobao fate call's result
 * (/fate/send_fate_call_result.php). The woman answers a man's fate call: type "1" accepted, "2" hung
 * up. Accepting asks the man to pay first (errno 100 with the quick-pay link) when she charges for
 * video calls and his coins don't cover a minute; each answer taken is kept on her account by the
 * caller's id (Account.fateCallResults), to be read back.
 */
package backend;

import static backend.BackendServer.result;

import java.util.Collections;

final class MobaoFateRoutes {

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;

        server.route("/fate/send_fate_call_result.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Accounts.Account caller = accounts.get(r.get("userid"));
            if (caller == null || caller == me) return result(2, "该用户不存在", null);
            String type = r.get("type");
            if (!"1".equals(type) && !"2".equals(type)) return result(1, "参数错误", null);
            Accounts.Account man = "1".equals(me.sex) ? me : caller;
            Accounts.Account woman = man == me ? caller : me;
            if ("1".equals(type) && woman.videoPriceOn && man.coins < MobaoChatRoutes.CALL_PRICE) {
                return result(100, "对方金币不足", Collections.singletonMap("quick_pay",
                        "http://" + server.host() + "/pay/quick_pay.php?userid=" + man.userid));
            }
            me.fateCallResults.put(caller.userid, type + ":" + r.get("log_id"));
            return result(0, "1".equals(type) ? "已接听" : "已挂断", null);
        });
    }
}
