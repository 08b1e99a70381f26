/*
 * Part of the backend stand-in (see BackendServer): com.yy.mobao's short videos (package douyin): the
 * upload ticket of the cloud storage (whose upload MobaoVoiceRoutes keeps), publishing an uploaded
 * video with its title (kept in the owner's Account.shortVideos, passed at once: no reviewer here),
 * a user's videos, and a woman's videos with who accosted her (the users who greeted her, when, and
 * which of them with the say-hello gift).
 */
package backend;

import static backend.BackendServer.result;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MobaoShortVideoRoutes {

    /** A published short video: the uploaded file's URL, its title, when, and its review status. */
    public static final class Video {
        public final String id;
        public final String title;
        public final String url;
        public final String time;
        /** "0" under review, "1" passed, "2" not passed. */
        public volatile String status = "1";

        public Video(String id, String title, String url) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd HH:mm"));
        }
    }

    static void install(BackendServer server) {
        Accounts accounts = server.accounts;

        // a ticket for uploads to the cloud storage: a token and the folder they go to
        server.route("/upload/get_qiniu_token.php", r -> {
            if (accounts.caller(r) == null) return result(401, "not logged in", null);
            String savepath = r.get("savepath").isEmpty() ? "file" : r.get("savepath");
            // The token is a random UUID, not a Qiniu upload token, which is a signed string built
            // from an access key and an encoded put policy, so the app cannot upload with it to
            // Qiniu itself.
            return result(0, "", map("token", UUID.randomUUID().toString(), "savepath", savepath + "/"));
        });

        // the caller publishes a video uploaded here under a title; answers its id
        server.route("/sv/upload_sv.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            String title = r.get("title").trim();
            if (title.isEmpty()) return result(2, "请输入标题", null);
            String url = r.get("video_url");
            if (!url.startsWith(server.baseUrl() + "uploads/")) return result(3, "请先上传视频", null);
            Video video = new Video(me.userid + "-" + (me.shortVideos.size() + 1), title, url);
            me.shortVideos.add(0, video);
            return result(0, "", video.id);
        });

        // the videos of userid (the caller's own when none is given); others see only the passed ones
        server.route("/sv/get_sv_list.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Accounts.Account owner = r.get("userid").isEmpty() ? me : accounts.get(r.get("userid"));
            if (owner == null) return result(404, "no such user", null);
            List<Accounts.Account> accosters = accosters(accounts, owner);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Video v : shown(owner, me)) {
                list.add(map("id", v.id, "title", v.title, "img_url", v.url, "video_url", v.url, "status", v.status,
                        "praise", String.valueOf(accosters.size()), "praise_xhn", String.valueOf(gifts(accosters, owner)),
                        "gift_img", ""));
            }
            return result(0, "", list);
        });

        // a woman's videos, each with who accosted her: their count and names
        server.route("/sv/get_sv_girl_list.php", r -> {
            Accounts.Account me = accounts.caller(r);
            if (me == null) return result(401, "not logged in", null);
            Accounts.Account owner = r.get("userid").isEmpty() ? me : accounts.get(r.get("userid"));
            if (owner == null) return result(404, "no such user", null);
            List<Accounts.Account> accosters = accosters(accounts, owner);
            List<Map<String, Object>> hellos = new ArrayList<>();
            for (Accounts.Account a : accosters) {
                hellos.add(map("user_id", a.userid, "nickname", a.nickname, "headpho", a.headpho,
                        "time", a.greetedAt.getOrDefault(owner.userid, ""), "content", "向你打了招呼",
                        "isGift", a.helloGifts.contains(owner.userid), "gift_img", ""));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Video v : shown(owner, me)) {
                list.add(map("id", v.id, "user_id", owner.userid, "nickname", owner.nickname, "headpho", owner.headpho,
                        "content", v.title, "img_url", v.url, "video_url", v.url, "time", v.time,
                        "video_status", v.status, "gift_img", "", "hello_text", String.valueOf(hellos.size()),
                        "hello_gift", String.valueOf(gifts(accosters, owner)), "hello_list", hellos));
            }
            return result(0, "", map("list", list));
        });
    }

    private static List<Video> shown(Accounts.Account owner, Accounts.Account caller) {
        List<Video> shown = new ArrayList<>();
        for (Video v : owner.shortVideos) {
            if (owner == caller || "1".equals(v.status)) shown.add(v);
        }
        return shown;
    }

    /** The users who greeted owner. */
    private static List<Accounts.Account> accosters(Accounts accounts, Accounts.Account owner) {
        List<Accounts.Account> list = new ArrayList<>();
        for (Accounts.Account a : accounts.all()) {
            if (a.greeted.contains(owner.userid)) list.add(a);
        }
        return list;
    }

    /** How many of the accosters greeted owner with the say-hello gift. */
    private static long gifts(List<Accounts.Account> accosters, Accounts.Account owner) {
        return accosters.stream().filter(a -> a.helloGifts.contains(owner.userid)).count();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
