/*
 * Part of the backend stand-in (see BackendServer): com.yy.mobao's soul match: the soul labels (ghost
 * pictures) a woman chooses from, her choice (kept as Account.soulGhost), and her check, which answers
 * the label she has chosen (null before she chooses). Only women choose labels (2 for others).
 */
package backend;

import static backend.BackendServer.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MobaoSoulRoutes {

    /** The soul labels: id and name; each label's picture is served under soul/. */
    private static final String[][] LABELS = {{"1", "温柔"}, {"2", "可爱"}, {"3", "知性"}, {"4", "活泼"}};

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;

        server.route("/soul/get_ghost_img_list.php", r -> {
            if (accounts.caller(r) == null) return result(401, "not logged in", null);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] label : LABELS) list.add(label(server, label));
            return result(0, "", list);
        });

        // the woman's check: the label she has chosen, null before any
        server.route("/soul/girl_check.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            if (!"2".equals(me.sex)) return result(2, "仅限女用户", null);
            Map<String, Object> data = new LinkedHashMap<>();
            for (String[] label : LABELS) {
                if (label[0].equals(me.soulGhost)) data.put("ghost", label(server, label));
            }
            return result(0, "", data);
        });

        // the woman's choice of a label: 0 kept; 3 no such label
        server.route("/soul/girl_ghost_choice.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            if (!"2".equals(me.sex)) return result(2, "仅限女用户", null);
            for (String[] label : LABELS) {
                if (label[0].equals(r.get("id"))) {
                    me.soulGhost = label[0];
                    return result(0, "选择成功", label(server, label));
                }
            }
            return result(3, "没有这个标签", null);
        });
    }

    private static Map<String, Object> label(BackendServer server, String[] label) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", label[0]);
        m.put("name", label[1]);
        m.put("image", server.baseUrl() + "soul/ghost_" + label[0] + ".png");
        return m;
    }
}
