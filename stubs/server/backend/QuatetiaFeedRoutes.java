/*
 * Part of the backend stand-in (see BackendServer): the com.quatetia trend feed, comments, likes,
 * follows, friends, blacklist, profile, photo album, tag and account-deletion endpoints
 * (net.ApiService), on the state in FeedStore. Reads answer without a login (the caller's flags then
 * 0/false); the rest need the caller (401 without). A bad or unknown field answers errno 1, which
 * the app reads as a failure without throwing; an unknown trend or user to read answers 404.
 */
package backend;

import static backend.BackendServer.result;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QuatetiaFeedRoutes {
    /** The labels ChooseLabelFragment offers; the app sends position + 1 as the tag id. */
    static final List<String> TAGS = Arrays.asList("新人报道", "幸福时刻", "灵魂话使", "治愈失恋", "专属相亲",
            "烹饪高手", "旅行", "佛系", "恋爱高手", "音乐推荐", "沙雕", "讲故事");
    /** Province, city and the rest of an area the app's picker joined without separators. */
    private static final Pattern AREA = Pattern.compile(
            "(.+?(?:省|自治区|特别行政区|市))?(.+?(?:自治州|地区|盟|市))?(.*)");

    private interface Action {
        Object handle(BackendServer.Request r, Accounts.Account me) throws Exception;
    }

    private final BackendServer server;
    private final Accounts accounts;
    private final FeedStore store;
    private final Gson gson = new Gson();

    private QuatetiaFeedRoutes(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts;
        this.store = server.feeds;
    }

    static void install(BackendServer server) {
        new QuatetiaFeedRoutes(server).routes();
    }

    private void routes() {
        // the feed, newest first, page from 0; user_id: one user's, user_tag: posters with that tag,
        // age_range "min,max": posters of that age; without page_size, all of them on page 0
        open("/new_packet/get_dynamic_list.php", (r, me) -> {
            int page = number(r.get("page"), 0), size = number(r.get("page_size"), Integer.MAX_VALUE);
            int[] ages = r.get("age_range").isEmpty() ? new int[]{0, Integer.MAX_VALUE} : range(r.get("age_range"));
            if (page < 0 || size <= 0 || ages == null) return result(1, "参数错误", map("list", new ArrayList<>()));
            String uid = r.get("user_id"), tag = r.get("user_tag");
            List<Object> list = new ArrayList<>();
            int skip = (int) Math.min(Integer.MAX_VALUE, (long) page * size);
            for (FeedStore.Trend t : store.trends) {
                Accounts.Account poster = accounts.get(t.userid);
                if (poster == null || !uid.isEmpty() && !uid.equals(t.userid)
                        || me != null && store.blocked(me.userid, t.userid)
                        || !tag.isEmpty() && !store.hasTag(t.userid, tag)) continue;
                int age = age(poster.birthday);
                if (!r.get("age_range").isEmpty() && (age < ages[0] || age > ages[1])) continue;
                if (skip-- > 0) continue;
                if (list.size() == size) break;
                list.add(trend(t, me));
            }
            return result(0, "", map("list", list));
        });

        authed("/new_packet/add_dynamic.php", (r, me) -> {
            String type = r.get("type"), content = r.get("content").trim();
            List<String> sources = "pic".equals(type) ? urls(r.get("source_list")) : new ArrayList<>();
            if (!"pic".equals(type) && !"text".equals(type)) return fail("type 只能是 pic 或 text");
            if (content.isEmpty()) return fail("请输入内容");
            if (sources == null || "pic".equals(type) && sources.isEmpty()) return fail("图片列表错误");
            FeedStore.Trend t = new FeedStore.Trend(store.nextId(), me.userid, r.get("title"), content, type, sources);
            store.addTrend(t);
            return result(0, "发布成功", map("id", t.id));
        });

        // several files (the app sends them as "file[]"; other file fields count too), each kept; their URLs
        open("/new_packet/upload_files.php", (r, me) -> {
            List<byte[]> files = new ArrayList<>(r.files.getOrDefault("file[]", new ArrayList<>()));
            r.files.forEach((name, list) -> {
                if (!name.equals("file[]")) files.addAll(list);
            });
            if (files.isEmpty()) return result(400, "no file", new LinkedHashMap<>());
            List<Object> urls = new ArrayList<>();
            for (byte[] f : files) urls.add(map("img_url", server.storeUpload(f)));
            return result(0, "", urls);
        });

        authed("/new_packet/dynamic_parse.php", (r, me) -> {
            FeedStore.Trend t = store.trendsById.get(r.get("id"));
            Boolean on = flag(r.get("con"));
            if (t == null || on == null) return fail(t == null ? "动态不存在" : "con 只能是 1 或 0");
            if (on) t.likers.add(me.userid);
            else t.likers.remove(me.userid);
            return result(0, "", map("parse_num", String.valueOf(t.likers.size()), "is_parse", on ? 1 : 0));
        });

        authed("/new_packet/follow_user.php", (r, me) -> {
            Object bad = other(r, me, "follow_user");
            if (bad != null) return bad;
            store.follow(me.userid, r.get("id"), flag(r.get("con")));
            return result(0, "", relation(me.userid, r.get("id")));
        });

        // add a friend (both become friends) or, con 0, drop one (and the caller's follow of them)
        authed("/new_packet/constellation_frined.php", (r, me) -> {
            Object bad = other(r, me, "add_friend");
            if (bad != null) return bad;
            boolean on = flag(r.get("con"));
            store.befriend(me.userid, r.get("id"), on);
            if (!on) store.follow(me.userid, r.get("id"), false);
            return result(0, "", relation(me.userid, r.get("id")));
        });

        // follow_user: whom the caller follows; add_friend: the caller's friends; each with their latest trend
        authed("/new_packet/get_follow_user.php", (r, me) -> {
            String type = r.get("type");
            List<String> ids = "follow_user".equals(type) ? store.following(me.userid)
                    : "add_friend".equals(type) ? store.friendsOf(me.userid) : null;
            List<Object> list = new ArrayList<>();
            for (String id : ids == null ? Collections.<String>emptyList() : ids) {
                Accounts.Account a = accounts.get(id);
                if (a == null || store.blocked(me.userid, id)) continue;
                Map<String, Object> item = map("id", a.userid, "userid", a.userid, "nickname", a.nickname,
                        "avatar", a.headpho, "text", a.memotext, "age", ageText(a.birthday), "sex", a.sex);
                for (FeedStore.Trend t : store.trends) {
                    if (t.userid.equals(id)) {
                        item.put("dynamec", dynamec(t, me));
                        break;
                    }
                }
                list.add(item);
            }
            return result(ids == null ? 1 : 0, ids == null ? "type 只能是 follow_user 或 add_friend" : "",
                    map("list", list, "total", list.size()));
        });

        // one trend with its comments and their replies; each call counts as a view
        open("/new_packet/get_dynamic_info.php", (r, me) -> {
            FeedStore.Trend t = store.trendsById.get(r.get("id"));
            if (t == null || accounts.get(t.userid) == null) {
                return result(404, "动态不存在", new LinkedHashMap<>());
            }
            t.views++;
            return result(0, "", trend(t, me));
        });

        // a comment by the caller, or with reply_id (a comment's or a reply's id) a reply under that comment
        authed("/new_packet/dynamic_reply.php", (r, me) -> {
            FeedStore.Trend t = store.trendsById.get(r.get("dynamic_id"));
            String content = r.get("content").trim(), replyId = r.get("reply_id");
            FeedStore.Comment to = replyId.isEmpty() ? null : store.comments.get(replyId);
            if (t == null) return fail("动态不存在");
            if (content.isEmpty()) return fail("评论内容不能为空");
            if (!replyId.isEmpty() && (to == null || !to.trendId.equals(t.id))) return fail("回复的评论不存在");
            FeedStore.Comment parent = to == null ? null : store.parents.getOrDefault(to.id, to);
            FeedStore.Comment c = new FeedStore.Comment(store.nextId(), t.id, me.userid, content, now());
            store.addComment(t, parent, c);
            return result(0, "评论成功", map("id", c.id, "reply_num", String.valueOf(t.replyCount())));
        });

        authed("/new_packet/user_to_black.php", (r, me) -> {
            Object bad = other(r, me, "user_black");
            if (bad != null) return bad;
            store.block(me.userid, r.get("id"), flag(r.get("con")));
            return result(0, "", map("is_black", store.blocked(me.userid, r.get("id")) ? 1 : 0));
        });

        // the latest blocked first; without page_size all of them on page 0
        authed("/new_packet/black_user_list.php", (r, me) -> {
            int page = number(r.get("page"), 0), size = number(r.get("page_size"), Integer.MAX_VALUE);
            if (page < 0 || size <= 0) return result(1, "参数错误", map("list", new ArrayList<>()));
            List<Object> list = new ArrayList<>();
            long skip = (long) page * size;
            for (String id : store.blacklist(me.userid)) {
                Accounts.Account a = accounts.get(id);
                if (a == null || skip-- > 0) continue;
                if (list.size() == size) break;
                list.add(map("userid", a.userid, "nickname", a.nickname, "avatar", a.headpho, "sex", a.sex,
                        "age", ageText(a.birthday)));
            }
            return result(0, "", map("list", list));
        });

        // a user's profile (the caller's without user_id), with the caller's follow/friend state
        open("/new_packet/get_user_info.php", (r, me) -> {
            Accounts.Account a = r.get("user_id").isEmpty() ? me : accounts.get(r.get("user_id"));
            if (a == null) return result(404, "no such user", new LinkedHashMap<>());
            Matcher area = AREA.matcher(a.area);
            area.matches();
            String mine = me == null ? "" : me.userid;
            return result(0, "", map("user_info", map("userid", a.userid, "nickname", a.nickname, "text", a.memotext,
                    "height", a.height, "work", a.work, "province", str(area.group(1)), "city", str(area.group(2)),
                    "address", str(area.group(3)), "age", ageText(a.birthday), "avatar", a.headpho,
                    "follow_num", String.valueOf(store.following(a.userid).size()),
                    "fan_num", String.valueOf(store.fans(a.userid)), "sex", a.sex, "birthday", a.birthday,
                    "is_follow", store.follows(mine, a.userid), "is_friend", store.friends(mine, a.userid))));
        });

        // the profile fields EditDataViewModel sends; "null" (or a field not sent) leaves one unchanged
        // also com.yy.mobao's (video_price_on, voice_price_on "1"/"0"); the answer is its selfInfo
        authed("/user/set_user_info.php", (r, me) -> {
            String nickname = r.params.get("nickname"), birthday = r.params.get("birthday");
            if (nickname != null && !"null".equals(nickname) && nickname.trim().isEmpty()) {
                return result(5, "昵称不能为空", new LinkedHashMap<>());
            }
            if (birthday != null && !"null".equals(birthday) && !birthday.isEmpty() && age(birthday) < 0) {
                return fail("生日格式错误");
            }
            String[] fields = {"nickname", "headpho", "sex", "birthday", "area", "memotext", "work", "height"};
            for (String f : fields) {
                String v = r.params.get(f);
                if (v == null || "null".equals(v)) continue;
                v = v.trim();
                switch (f) {
                    case "nickname": me.nickname = v; break;
                    case "headpho": me.headpho = v; break;
                    case "sex": me.sex = v; break;
                    case "birthday": me.birthday = v; break;
                    case "area": me.area = v; break;
                    case "memotext": me.memotext = v; break;
                    case "work": me.work = v; break;
                    default: me.height = v;
                }
            }
            if (r.params.containsKey("video_price_on")) me.videoPriceOn = "1".equals(r.get("video_price_on"));
            if (r.params.containsKey("voice_price_on")) me.voicePriceOn = "1".equals(r.get("voice_price_on"));
            return result(0, "保存成功", MobaoLoginRoutes.selfInfo(me));
        });

        authed("/new_packet/get_photo_album.php", (r, me) -> {
            List<String> album = store.albums.getOrDefault(me.userid, new ArrayList<>());
            return result(0, "", map("list", new ArrayList<>(album), "total", album.size()));
        });

        // sets the caller's album to img_list (a JSON array of URLs)
        authed("/new_packet/set_photo_album.php", (r, me) -> {
            List<String> urls = urls(r.get("img_list"));
            if (urls == null) return fail("img_list 错误");
            store.albums.put(me.userid, urls);
            return result(0, "", map("total", urls.size()));
        });

        open("/new_packet/get_tag.php", (r, me) -> {
            Accounts.Account a = r.get("user_id").isEmpty() ? me : accounts.get(r.get("user_id"));
            if (a == null) return result(404, "no such user", new LinkedHashMap<>());
            List<Object> list = new ArrayList<>();
            for (FeedStore.Tag t : store.tags.getOrDefault(a.userid, new LinkedHashMap<>()).values()) {
                list.add(map("id", t.id, "tag", TAGS.get(Integer.parseInt(t.id) - 1), "created_at", t.createdAt,
                        "updated_at", t.updatedAt));
            }
            return result(0, "", map("list", list, "total", list.size()));
        });

        // sets the caller's tags to labels (a JSON array of tag ids, 1 to 12)
        authed("/new_packet/set_user_tag.php", (r, me) -> {
            List<String> ids = strings(r.get("labels"));
            if (ids == null) return fail("labels 错误");
            List<String> clean = new ArrayList<>();
            for (String id : ids) {
                int n = number(id, 0);
                if (n < 1 || n > TAGS.size()) return fail("没有这个标签: " + id);
                if (!clean.contains(String.valueOf(n))) clean.add(String.valueOf(n));
            }
            store.setTags(me.userid, clean, now());
            return result(0, "", map("total", clean.size()));
        });

        // deletes the caller's account (it can no longer log in) with everything it posted and its relations
        authed("/user/user_cancellation.php", (r, me) -> {
            accounts.remove(me);
            store.removeUser(me.userid);
            return result(0, "注销成功", new LinkedHashMap<>());
        });
    }

    // ---- routing

    private void open(String path, Action action) {
        server.route(path, r -> {
            synchronized (store) {
                return action.handle(r, accounts.caller(r));
            }
        });
    }

    private void authed(String path, Action action) {
        open(path, (r, me) -> me == null ? result(401, "not logged in", new LinkedHashMap<>()) : action.handle(r, me));
    }

    private static Map<String, Object> fail(String why) {
        return result(1, why, new LinkedHashMap<>());
    }

    /** The check shared by follow, friend and block: type as expected, id another user, con 1 or 0. */
    private Object other(BackendServer.Request r, Accounts.Account me, String type) {
        if (!type.equals(r.get("type"))) return fail("type 应为 " + type);
        if (accounts.get(r.get("id")) == null || me.userid.equals(r.get("id"))) return fail("用户不存在");
        return flag(r.get("con")) == null ? fail("con 只能是 1 或 0") : null;
    }

    private Map<String, Object> relation(String me, String other) {
        return map("is_follow", store.follows(me, other) ? 1 : 0, "is_friend", store.friends(me, other) ? 1 : 0);
    }

    // ---- answers

    /** A TrendDataBean, for the caller me (or nobody). */
    private Map<String, Object> trend(FeedStore.Trend t, Accounts.Account me) {
        Accounts.Account a = accounts.get(t.userid);
        String mine = me == null ? "" : me.userid;
        int follows = store.follows(mine, t.userid) ? 1 : 0;
        return map("id", t.id, "userid", t.userid, "title", t.title, "content", t.content,
                "source_list", new ArrayList<>(t.sources), "collect_num", String.valueOf(store.fans(t.userid)),
                "parse_num", String.valueOf(t.likers.size()), "reply_num", String.valueOf(t.replyCount()),
                "view_num", String.valueOf(t.views), "type", t.type,
                "tag", String.join(",", store.tags.getOrDefault(t.userid, new LinkedHashMap<>()).keySet()),
                "nickname", a.nickname, "age", ageText(a.birthday), "sex", a.sex, "avatar", a.headpho,
                "follow_num", String.valueOf(store.following(t.userid).size()), "is_collect", follows,
                "is_follow", follows, "is_parse", t.likers.contains(mine) ? 1 : 0, "comment_list", comments(t));
    }

    /** A DynamecDataBean (a friend's latest trend). */
    private Map<String, Object> dynamec(FeedStore.Trend t, Accounts.Account me) {
        Accounts.Account a = accounts.get(t.userid);
        return map("id", t.id, "userid", t.userid, "source_list", new ArrayList<>(t.sources), "title", t.title,
                "content", t.content, "type", t.type, "nickname", a.nickname, "age", ageText(a.birthday),
                "sex", a.sex, "avatar", a.headpho, "is_parse", t.likers.contains(me.userid) ? 1 : 0,
                "comment_list", comments(t));
    }

    /** CommentData: content (ContentDataBean) and reply_list (ReplyListBean), oldest first. */
    private List<Object> comments(FeedStore.Trend t) {
        List<Object> list = new ArrayList<>();
        for (FeedStore.Comment c : t.comments) {
            Accounts.Account a = accounts.get(c.userid);
            if (a == null) continue;
            List<Object> replies = new ArrayList<>();
            for (FeedStore.Comment x : c.replies) {
                Accounts.Account b = accounts.get(x.userid);
                if (b != null) replies.add(map("id", x.id, "user_id", x.userid, "avatar", b.headpho,
                        "nickname", b.nickname, "time", x.time, "content", x.content));
            }
            list.add(map("content", map("id", c.id, "avatar", a.headpho, "nickname", a.nickname, "sex", a.sex,
                    "time", c.time, "content", c.content, "user_id", c.userid), "reply_list", replies));
        }
        return list;
    }

    // ---- values

    /** Age in years from a yyyy-MM-dd birthday, or -1. */
    private static int age(String birthday) {
        try {
            LocalDate born = LocalDate.parse(birthday.trim());
            return born.isAfter(LocalDate.now()) ? -1 : Period.between(born, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String ageText(String birthday) {
        int age = age(birthday);
        return age < 0 ? "" : String.valueOf(age);
    }

    /** "min,max" (either may be left out), or null. */
    private static int[] range(String s) {
        String[] parts = s.split(",", -1);
        if (parts.length != 2) return null;
        int min = parts[0].trim().isEmpty() ? 0 : number(parts[0], -1);
        int max = parts[1].trim().isEmpty() ? Integer.MAX_VALUE : number(parts[1], -1);
        return min < 0 || max < min ? null : new int[]{min, max};
    }

    /** A whole number, dflt when empty, -1 when not a number. */
    private static int number(String s, int dflt) {
        if (s == null || s.trim().isEmpty()) return dflt;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Boolean flag(String con) {
        return "1".equals(con) ? Boolean.TRUE : "0".equals(con) ? Boolean.FALSE : null;
    }

    /** A JSON array of strings (numbers taken as text), or null. */
    private List<String> strings(String json) {
        try {
            String[] a = gson.fromJson(json, String[].class);
            if (a == null) return null;
            List<String> list = new ArrayList<>();
            for (String s : a) if (s != null && !s.trim().isEmpty()) list.add(s.trim());
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A JSON array of URLs, without the app's "add_pic" placeholder (its lists end with it), or null. */
    private List<String> urls(String json) {
        List<String> list = strings(json);
        if (list != null) list.removeIf("add_pic"::equals);
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
