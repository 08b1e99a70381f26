/*
 * Part of the backend stand-in (see BackendServer): the com.yy.mobao message centre's server calls: the
 * call records (the calls whose check passed, /call/befor_call_check.php, for the caller made, for the
 * callee received), the visitors (who opened a profile, /user/get_other_userinfo.php), the hot events
 * (BackendServer.feeds.hotEvents), the free through-train permission (Account.freeThroughTrainDays), and the
 * message centre's top menu, the system parameter msg_list_top_tab.
 */
package backend;

import static backend.BackendServer.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MobaoMessageRoutes {
    private MobaoMessageRoutes() {
    }

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;
        List<Map<String, Object>> topTabs = new ArrayList<>();
        topTabs.add(tab("灵魂匹配", "in://soul"));
        topTabs.add(tab("魅力匹配", "in://charm_matching"));
        topTabs.add(tab("热门活动", "in://hot_activity"));
        server.sysParam.put("msg_list_top_tab", topTabs);

        BackendServer.Handler callCheck = server.handler("/call/befor_call_check.php");
        server.route("/call/befor_call_check.php", r -> {
            Object answer = callCheck.handle(r);
            Accounts.Account me = accounts.caller(r);
            Accounts.Account to = accounts.get(r.get("userid"));
            if (Integer.valueOf(0).equals(((Map<?, ?>) answer).get("errno")) && me != null && to != null) {
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                String type = "2".equals(r.get("calltype")) ? "2" : "1";
                me.callRecords.add(new String[]{to.userid, "1", type, now});
                to.callRecords.add(new String[]{me.userid, "2", type, now});
            }
            return answer;
        });

        BackendServer.Handler profile = server.handler("/user/get_other_userinfo.php");
        server.route("/user/get_other_userinfo.php", r -> {
            Accounts.Account me = accounts.caller(r);
            Accounts.Account seen = accounts.get(r.get("userid"));
            if (me != null && seen != null && me != seen) {
                seen.visitors.add(new String[]{me.userid, String.valueOf(System.currentTimeMillis() / 1000)});
            }
            return profile.handle(r);
        });

        // the caller's calls, latest first: userid, nickname, headpho, type "1" made / "2" received,
        // calltype "1" voice / "2" video, time
        server.route("/call/get_call_records.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : me.callRecords) {
                Map<String, Object> row = user(accounts.get(c[0]));
                row.put("type", c[1]);
                row.put("calltype", c[2]);
                row.put("time", c[3]);
                list.add(0, row);
            }
            return result(0, "", list);
        });

        // who viewed the caller's profile, latest first, each once at their latest visit
        server.route("/friend/get_visitor_list.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
            for (String[] v : me.visitors) {
                Map<String, Object> row = user(accounts.get(v[0]));
                row.put("time", v[1]);
                latest.remove(v[0]);
                latest.put(v[0], row);
            }
            List<Map<String, Object>> list = new ArrayList<>(latest.values());
            java.util.Collections.reverse(list);
            return result(0, "", list);
        });

        server.route("/activity/get_hot_activity.php", r -> result(0, "", new ArrayList<>(server.feeds.hotEvents)));

        // status 1 with the dialog's texts while the account holds a free through-train, else 0
        server.route("/through_train/get_car_permission.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", me.freeThroughTrainDays > 0 ? 1 : 0);
            if (me.freeThroughTrainDays > 0) {
                Map<String, Object> ext = new LinkedHashMap<>();
                ext.put("title", "免费直通车");
                ext.put("content", "送你" + me.freeThroughTrainDays + "天免费直通车");
                ext.put("validity", "有效期" + me.freeThroughTrainDays + "天");
                data.put("ext", ext);
            }
            return result(0, "", data);
        });
    }

    private static Map<String, Object> tab(String title, String url) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("title", title);
        tab.put("icon", "");
        tab.put("url", url);
        return tab;
    }

    private static Map<String, Object> user(Accounts.Account a) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userid", a.userid);
        row.put("nickname", a.nickname);
        row.put("headpho", a.headpho);
        row.put("sex", a.sex);
        return row;
    }
}
