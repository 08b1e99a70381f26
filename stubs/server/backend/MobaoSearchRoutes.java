/*
 * Part of the backend stand-in (see BackendServer): the com.yy.mobao user search
 * (UserService.getSearchUserResult, SearchResultActivity): the other accounts matching the filters,
 * a page at a time, each with whether the caller follows them (the follows kept in FeedStore).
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

final class MobaoSearchRoutes {
    /** Users per page. */
    static final int PAGE_SIZE = 10;

    static void install(BackendServer server) {
        // filters, each skipped when empty: userid (exact), age "min:max" (inclusive, from the birthday),
        // address (each of its space-separated words is in the user's area), married (the marital code
        // as stored); canxxoo is not kept for anyone, so it filters nothing. page from 1, ordered by id.
        server.route("/user/search_user.php", r -> {
            Accounts.Account me = server.accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            int page = number(r.get("page"));
            int[] ages = r.get("age").isEmpty() ? new int[]{0, Integer.MAX_VALUE} : range(r.get("age"));
            if (page < 1 || ages == null) return result(1, "参数错误", null);
            String userid = r.get("userid").trim(), married = r.get("married");
            String[] words = r.get("address").trim().isEmpty() ? new String[0] : r.get("address").trim().split("\\s+");
            List<Accounts.Account> found = new ArrayList<>();
            for (Accounts.Account a : server.accounts.all()) {
                if (a == me || !userid.isEmpty() && !userid.equals(a.userid)) continue;
                int age = age(a.birthday);
                if (!r.get("age").isEmpty() && (age < ages[0] || age > ages[1])) continue;
                if (!married.isEmpty() && !married.equals(a.married)) continue;
                boolean inArea = true;
                for (String w : words) inArea &= a.area.contains(w);
                if (inArea) found.add(a);
            }
            found.sort(Comparator.comparingInt((Accounts.Account a) -> a.userid.length()).thenComparing(a -> a.userid));
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                Accounts.Account a = found.get(i);
                int age = age(a.birthday);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userid", a.userid);
                user.put("nickname", a.nickname);
                user.put("headpho", a.headpho);
                user.put("age", age < 0 ? "" : String.valueOf(age));
                user.put("area", a.area);
                user.put("sex", a.sex);
                user.put("is_follow", server.feeds.follows(me.userid, a.userid) ? "Y" : "N");
                data.add(user);
            }
            return result(0, "", data);
        });
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "min:max" as two ages, or null when it is not that. */
    private static int[] range(String s) {
        String[] parts = s.split(":");
        if (parts.length != 2) return null;
        int min = number(parts[0]), max = number(parts[1]);
        return min < 0 || max < min ? null : new int[]{min, max};
    }

    /** Age in years from a yyyy-MM-dd birthday; -1 without one. */
    private static int age(String birthday) {
        try {
            LocalDate born = LocalDate.parse(birthday.trim());
            return born.isAfter(LocalDate.now()) ? -1 : Period.between(born, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
