/*
 * Part of the backend stand-in (see BackendServer): another user's profile as com.yy.mobao shows it
 * (home.ui.activity.OtherUserInfoActivity4): follow and unfollow (chat.service.FriendshipService), kept
 * in BackendServer.feeds (the follows the quatetia routes keep too), and the profile fields /user/get_other_userinfo.php
 * (UserRoutes) adds from them.
 */
package backend;

import static backend.BackendServer.result;

import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

final class MobaoProfileRoutes {

    static void install(BackendServer server) {
        // the caller follows (or no longer follows) userid; answers the new state "Y"/"N"
        server.route("/friend/follow.php", r -> follow(server, r, true));
        server.route("/friend/cancel_follow.php", r -> follow(server, r, false));
    }

    private static Object follow(BackendServer server, BackendServer.Request r, boolean on) {
        Accounts.Account caller = server.accounts.caller(r);
        if (caller == null) return result(401, "not logged in", null);
        Accounts.Account other = server.accounts.get(r.get("userid"));
        if (other == null) return result(404, "该用户不存在", null);
        if (other == caller) return result(1, "不能关注自己", null);
        synchronized (server.feeds) {
            server.feeds.follow(caller.userid, other.userid, on);
        }
        return result(0, on ? "关注成功" : "已取消关注", on ? "Y" : "N");
    }

    /**
     * The profile fields of account beyond its name, head picture and sex, as the caller (may be null)
     * sees them: age, signature, area, online (bound to a device), is_follow, call prices, voice
     * signature, fans (followers) and charm (ten a follower, and the gifts received).
     */
    static void addProfile(BackendServer server, Map<String, Object> info, Accounts.Account account,
                           Accounts.Account caller) {
        int fans;
        boolean followed;
        synchronized (server.feeds) {
            fans = server.feeds.fans(account.userid);
            followed = caller != null && server.feeds.follows(caller.userid, account.userid);
        }
        info.put("age", age(account.birthday));
        info.put("memotext", account.memotext);
        info.put("area", account.area);
        info.put("online", server.accounts.isOnline(account) ? "1" : "0");
        info.put("is_follow", followed ? "Y" : "N");
        info.put("video_price_on", account.videoPriceOn);
        info.put("voice_price_on", account.voicePriceOn);
        info.put("voice_url", account.voiceUrl);
        info.put("voice_seconds", account.voiceSeconds);
        info.put("fans", fans);
        info.put("charm", fans * 10 + account.giftCharm);
    }

    private static String age(String birthday) {
        try {
            LocalDate born = LocalDate.parse(birthday.trim());
            return born.isAfter(LocalDate.now()) ? "" : String.valueOf(Period.between(born, LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
