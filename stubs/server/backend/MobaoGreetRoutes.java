/*
 * Part of the backend stand-in (see BackendServer): greeting other users in com.yy.mobao: the
 * say-hello gift of the MoMo cards, paid from the caller's coins (/gift/say_hello.php), the batches of
 * users to greet all at once (/friend/get_rand_send_user_list.php, /friend/rand_send_user.php), and
 * the quick-pay page a caller without coins is sent to, a payment stand-in that never takes payment.
 */
package backend;

import static backend.BackendServer.result;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class MobaoGreetRoutes {
    /** What the say-hello gift costs, in coins. */
    static final int SAY_HELLO_PRICE = 10;
    /** How many users a greet-all batch holds. */
    static final int BATCH = 6;

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;
        // caller id -> where the caller's next batch starts, and the users of the last batch given
        Map<String, Integer> nextBatch = new ConcurrentHashMap<>();
        Map<String, List<String>> lastBatch = new ConcurrentHashMap<>();
        String[] giftUrl = {null};

        // pays the gift from the caller's coins; without enough, 104 with the quick-pay page's link
        server.route("/gift/say_hello.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Accounts.Account to = accounts.get(r.get("userid"));
            if (to == null || to == me) return result(404, "no such user", null);
            if (me.greeted.contains(to.userid)) return result(3, "already greeted", null);
            if (me.coins < SAY_HELLO_PRICE) {
                return result(104, "http://" + server.host() + "/pay/quick_pay.php?userid=" + me.userid, null);
            }
            me.coins -= SAY_HELLO_PRICE;
            me.greeted.add(to.userid);
            me.greetedAt.put(to.userid, now());
            me.helloGifts.add(to.userid);
            synchronized (giftUrl) {
                if (giftUrl[0] == null) giftUrl[0] = server.storeUpload(giftPicture());
            }
            return result(0, "", map("gift_url", giftUrl[0], "gift_id", "say_hello", "gift_name", "玫瑰",
                    "say_msg", "你好" + (to.nickname.isEmpty() ? "" : "，" + to.nickname) + "，我是" + me.nickname
                            + "，送你一朵玫瑰，认识一下吧"));
        });

        // the next batch of users of the other sex the caller has not greeted, from the first again after the last
        server.route("/friend/get_rand_send_user_list.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            List<Accounts.Account> candidates = new ArrayList<>();
            for (Accounts.Account a : accounts.all()) {
                if (a != me && !a.sex.isEmpty() && !a.sex.equals(me.sex) && !me.greeted.contains(a.userid)
                        && a.blockMessage.isEmpty()) {
                    candidates.add(a);
                }
            }
            candidates.sort(Comparator.comparing(a -> a.userid));
            int from = nextBatch.getOrDefault(me.userid, 0);
            if (from >= candidates.size()) from = 0;
            List<Map<String, Object>> data = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Accounts.Account a : candidates.subList(from, Math.min(candidates.size(), from + BATCH))) {
                data.add(map("userid", a.userid, "nickname", a.nickname, "smallheadpho", a.headpho));
                ids.add(a.userid);
            }
            nextBatch.put(me.userid, from + ids.size());
            lastBatch.put(me.userid, ids);
            List<String> greetings = greetings(server);
            Map<String, Object> answer = result(0, "", data);
            answer.put("willmsg", greetings.isEmpty() ? "" : greetings.get(0));
            answer.put("willmsg_list", greetings);
            return answer;
        });

        // the caller greets the batch last given
        server.route("/friend/rand_send_user.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            List<String> batch = lastBatch.remove(me.userid);
            if (batch == null || batch.isEmpty()) return result(1, "no users to greet", null);
            me.greeted.addAll(batch);
            for (String id : batch) me.greetedAt.put(id, now());
            return result(0, "已发送", null);
        });

        // the quick-pay page: the caller's balance, and no way to pay here
        server.route("/pay/quick_pay.php", r -> {
            Accounts.Account me = accounts.get(r.get("userid"));
            if (me == null) return result(404, "no such user", null);
            return "<html><body><h3>充值</h3><p>金币余额：" + me.coins + "</p>"
                    + "<p>支付服务不可用，未支付（unpaid）</p></body></html>";
        });
    }

    /** The greetings offered: the system parameters' hi_message list. */
    @SuppressWarnings("unchecked")
    private static List<String> greetings(BackendServer server) {
        Object defaults = server.sysParam.get("defaultmessage");
        Object hi = defaults instanceof Map ? ((Map<String, Object>) defaults).get("hi_message") : null;
        return hi instanceof List ? new ArrayList<>((List<String>) hi) : new ArrayList<>();
    }

    /** The gift's picture: a small red square. */
    private static byte[] giftPicture() throws java.io.IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFF4D6A));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** The time of a greeting, as the short videos' accosters show it. */
    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd HH:mm"));
    }
}
