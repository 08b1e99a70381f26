/*
 * Part of the backend stand-in (see BackendServer): the com.yy.mobao user endpoints
 * (personal.service.UserService).
 */
package backend;

import static backend.BackendServer.result;

import java.util.LinkedHashMap;
import java.util.Map;

final class UserRoutes {
    /** Lifetime of an issued IM sig. */
    static final long SIG_TTL_SECONDS = 7 * 24 * 3600;

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;
        server.route("/user/get_new_usersig.php", r -> {
            Accounts.Account caller = accounts.caller(r);
            if (caller == null || !caller.userid.equals(r.get("userid"))) {
                return result(401, "not logged in", null);
            }
            return result(0, "", UserSig.gen(caller.userid, SIG_TTL_SECONDS));
        });
        server.route("/user/get_other_userinfo.php", r -> {
            Accounts.Account account = accounts.get(r.get("userid"));
            if (account == null) {
                return result(404, "no such user", null);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userid", account.userid);
            info.put("nickname", account.nickname);
            info.put("headpho", account.headpho);
            info.put("sex", account.sex);
            MobaoProfileRoutes.addProfile(server, info, account, accounts.caller(r));
            return result(0, "", info);
        });
    }
}
