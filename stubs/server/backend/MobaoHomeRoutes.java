/*
 * Part of the backend stand-in (see BackendServer): the com.yy.mobao home tab's user lists
 * (UserService.getUserList): recommended (the other sex first), new (newest accounts first) and
 * online (users whose device is logged in), in pages of PAGE.
 */
package backend;

import static backend.BackendServer.result;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MobaoHomeRoutes {
    static final int PAGE = 10;

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;
        server.route("/user/get_user_list.php", r -> {
            Accounts.Account caller = accounts.caller(r);
            if (caller == null) return result(401, "not logged in", null);
            List<Accounts.Account> users = new ArrayList<>();
            for (Accounts.Account a : accounts.all()) {
                if (a != caller && ("online".equals(r.get("type")) ? accounts.isOnline(a) : true)) users.add(a);
            }
            Comparator<Accounts.Account> newest = Comparator.comparing((Accounts.Account a) -> Long.parseLong(a.userid)).reversed();
            if ("recommend".equals(r.get("type"))) {
                users.sort(Comparator.comparing((Accounts.Account a) -> a.sex.equals(caller.sex)).thenComparing(newest));
            } else {
                users.sort(newest);
            }
            int page = Math.max(1, Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page")));
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = (page - 1) * PAGE; i < Math.min(users.size(), page * PAGE); i++) {
                rows.add(row(users.get(i)));
            }
            return result(0, "", rows);
        });
    }

    static Map<String, String> row(Accounts.Account a) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userid", a.userid);
        row.put("nickname", a.nickname);
        row.put("headpho", a.headpho);
        row.put("sex", a.sex);
        row.put("age", a.birthday.isEmpty() ? "" : String.valueOf(Period.between(LocalDate.parse(a.birthday), LocalDate.now()).getYears()));
        return row;
    }
}
