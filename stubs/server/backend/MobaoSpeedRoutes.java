/*
 * Part of the backend stand-in (see BackendServer): com.yy.mobao's speed match. A user joins the
 * speed pool of a type ("4" voice, "3" video) and waits there (/speed/speed_peoples.php action "add");
 * the other sex fetches those waiting (action "get": not in a call of the call SDK stand-in, ringing or
 * running, so not after 换一个 or a hang-up that ended it, not among those given in
 * exclude, not having rejected the caller; longest waiting first, and the first offered goes to the
 * back, so the pool rotates), checks the pair (befor_call_check calltype "pair", through
 * MobaoChatRoutes) and calls. The one who pays (the man) accepts (/speed/accept.php): the speed call
 * starts with the free seconds (sysParam "pair_free_time"); at their end ("get_time") and ten seconds
 * before each paid minute runs out a minute is paid from his coins to her, -5 with the quick-pay link
 * when they don't cover it; call_time is the seconds from the start that what is paid and his coins
 * cover. Rejecting (/speed/reject.php) and leaving (/speed/boy_stop.php) end the speed call; leaving
 * also the pool. Changing and hanging up are IM signals only, so an earlier pair also ends when the
 * man answers a new call and when she asks her pool for the next man. The terms (/speed/get_speed_info.php): price, pool size, the call gifts of
 * MobaoGiftRoutes, the recharge offer (three minutes at the price); a user's show (/speed/get_show.php):
 * the show video set from an upload (/speed/set_show.php), else the head picture. The quick-pay links
 * are the user's own address of the quick-pay page, with no query.
 */
package backend;

import static backend.BackendServer.result;

import com.tencent.callsdk.ILVCallManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MobaoSpeedRoutes {
    /** What a minute of a speed call costs the man, in coins. */
    static final int PRICE = MobaoChatRoutes.CALL_PRICE;

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;

        server.route("/speed/speed_peoples.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            String type = r.get("type");
            if ("add".equals(r.get("action"))) {
                me.speedPools.putIfAbsent(type, System.nanoTime());
                return result(0, "已进入速配，等待匹配", null);
            }
            List<String> exclude = Arrays.asList(r.get("exclude").split(","));
            List<Accounts.Account> waiting = new ArrayList<>();
            synchronized (accounts) {
                end(accounts, me); // asking for the next one: her earlier call is over
                for (Accounts.Account a : accounts.all()) {
                    if (a != me && a.speedPools.containsKey(type) && !a.sex.equals(me.sex) && !ILVCallManager.isInCall(a.userid)
                            && !exclude.contains(a.userid) && !a.speedRejected.contains(me.userid)) {
                        waiting.add(a);
                    }
                }
            }
            waiting.sort(Comparator.comparing(a -> a.speedPools.get(type)));
            if (!waiting.isEmpty()) {
                // the first offered goes to the back of the pool, so the next fetch offers the next one
                waiting.get(0).speedPools.put(type, System.nanoTime());
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Accounts.Account a : waiting) {
                data.add(map("user_id", a.userid, "nickname", a.nickname, "headpho", a.headpho));
            }
            return result(0, "", data);
        });

        server.route("/speed/get_speed_info.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            int waiting = 0;
            for (Accounts.Account a : accounts.all()) {
                if (a.speedPools.containsKey(r.get("type"))) waiting++;
            }
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (MobaoGiftRoutes.Gift gift : MobaoGiftRoutes.catalogue) {
                if (gift.modes.contains("call")) {
                    gifts.add(map("id", gift.id, "name", gift.name, "image", MobaoGiftRoutes.picture(server, gift),
                            "price", String.valueOf(gift.price)));
                }
            }
            int offer = PRICE * 3; // the recharge offer: three minutes at the price, ten coins a yuan
            return result(0, "", map("price", String.valueOf(PRICE), "pay_icon", "", "quick_pay", quickPay(server, me),
                    "total_num", waiting, "gift", gifts, "product", map("price", String.valueOf(offer / 10), "gold", String.valueOf(offer))));
        });

        server.route("/speed/get_show.php", r -> {
            if (accounts.caller(r) == null) return result(401, "not logged in", null);
            Accounts.Account user = accounts.get(r.get("userid"));
            if (user == null) return result(2, "该用户不存在", null);
            Map<String, Object> show = user.speedShow.isEmpty()
                    ? map("type", "0", "list", map("img_url", user.headpho.isEmpty() ? new ArrayList<>() : Arrays.asList(user.headpho)))
                    : map("type", "1", "list", map("video_url", user.speedShow));
            Map<String, Object> answer = result(0, "", show);
            answer.put("price", String.valueOf(PRICE));
            return answer;
        });

        server.route("/speed/set_show.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            String url = r.get("video_url");
            if (!url.startsWith(server.baseUrl() + "uploads/")) return result(2, "not an upload of this server", null);
            me.speedShow = url;
            return result(0, "上传成功", null);
        });

        server.route("/speed/accept.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Accounts.Account her = accounts.get(r.get("userid"));
            if (her == null || her == me) return result(2, "该用户不存在", null);
            int free = freeSeconds(server);
            synchronized (accounts) {
                if (!her.userid.equals(me.speedPartner)) {
                    if (r.get("time").isEmpty()) { // a new call answered: what the two held from earlier calls is over
                        end(accounts, me);
                        end(accounts, her);
                    }
                    if (!me.speedPartner.isEmpty() || !her.speedPartner.isEmpty()) return result(3, "对方正在通话中", null);
                    me.speedPartner = her.userid;
                    her.speedPartner = me.userid;
                    me.speedPaidMinutes = 0;
                }
                if ("get_time".equals(r.get("time"))) {
                    if (me.coins < PRICE) {
                        return result(-5, "金币不足，请充值", map("call_time", "0", "quick_pay", quickPay(server, me)));
                    }
                    me.coins -= PRICE;
                    her.coins += PRICE;
                    me.speedPaidMinutes++;
                }
                int callTime = free + me.speedPaidMinutes * 60 + me.coins / PRICE * 60;
                return result(0, "", map("call_time", String.valueOf(callTime), "quick_pay", quickPay(server, me)));
            }
        });

        server.route("/speed/reject.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Accounts.Account her = accounts.get(r.get("userid"));
            if (her == null || her == me) return result(2, "该用户不存在", null);
            synchronized (accounts) {
                me.speedRejected.add(her.userid);
                end(accounts, me);
            }
            return result(0, "已拒绝", null);
        });

        server.route("/speed/boy_stop.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            synchronized (accounts) {
                me.speedPools.remove(r.get("type"));
                end(accounts, me);
            }
            return result(0, "已退出速配", null);
        });
    }

    /**
     * The check before a speed pair call from me to the one waiting (befor_call_check calltype "pair"):
     * they must wait in a pool and not be in a call of the call SDK stand-in; max_call_time the seconds the man's coins
     * and the free time cover.
     */
    static Map<String, Object> pairCheck(BackendServer server, Accounts.Account me, Accounts.Account to) {
        if (to.speedPools.isEmpty()) return result(5, "对方已离开速配", null);
        if (ILVCallManager.isInCall(to.userid)) return result(6, "对方正在通话中", null);
        Accounts.Account man = "1".equals(me.sex) ? me : to;
        return result(0, "", map("max_call_time", freeSeconds(server) + man.coins / PRICE * 60, "trtc_status", "0"));
    }

    /** Ends the speed call the user is in, on both sides. */
    private static void end(Accounts accounts, Accounts.Account me) {
        Accounts.Account partner = accounts.get(me.speedPartner);
        if (partner != null && partner.speedPartner.equals(me.userid)) partner.speedPartner = "";
        me.speedPartner = "";
    }

    private static int freeSeconds(BackendServer server) {
        Object free = server.sysParam.get("pair_free_time");
        return free == null ? 0 : Integer.parseInt(String.valueOf(free));
    }

    /** The quick-pay page at the user's own address, with no query: the speed screens add "?type=pair" to it. */
    private static String quickPay(BackendServer server, Accounts.Account me) {
        String path = "/pay/quick_pay_" + me.userid + ".php";
        server.route(path, r -> {
            r.params.put("userid", me.userid);
            return server.handler("/pay/quick_pay.php").handle(r);
        });
        return "http://" + server.host() + path;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
