/*
 * Part of the backend stand-in (see BackendServer): the in-memory state behind QuatetiaFeedRoutes:
 * the trends with their likes, comments and replies, and per user the follows, the added friends,
 * the blacklist, the photo album and the tags.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FeedStore {
    /** The hot events (MobaoMessageRoutes): each {title, image, url}, in the order they were put. */
    public final List<Map<String, Object>> hotEvents = new java.util.concurrent.CopyOnWriteArrayList<>();

    static final class Trend {
        final String id, userid, title, content, type;
        final List<String> sources;
        final Set<String> likers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        int views;

        Trend(String id, String userid, String title, String content, String type, List<String> sources) {
            this.id = id;
            this.userid = userid;
            this.title = title;
            this.content = content;
            this.type = type;
            this.sources = sources;
        }

        int replyCount() {
            int n = comments.size();
            for (Comment c : comments) n += c.replies.size();
            return n;
        }
    }

    /** A comment on a trend, or (in its comment's replies) a reply to one. */
    static final class Comment {
        final String id, trendId, userid, content, time;
        final List<Comment> replies = new ArrayList<>();

        Comment(String id, String trendId, String userid, String content, String time) {
            this.id = id;
            this.trendId = trendId;
            this.userid = userid;
            this.content = content;
            this.time = time;
        }
    }

    static final class Tag {
        final String id, createdAt;
        String updatedAt;

        Tag(String id, String createdAt) {
            this.id = id;
            this.createdAt = createdAt;
            this.updatedAt = createdAt;
        }
    }

    /** Newest first. */
    final LinkedList<Trend> trends = new LinkedList<>();
    final Map<String, Trend> trendsById = new HashMap<>();
    /** Comments and replies by id; a reply's comment in parents. */
    final Map<String, Comment> comments = new HashMap<>();
    final Map<String, Comment> parents = new HashMap<>();
    final Map<String, List<String>> albums = new HashMap<>();
    final Map<String, Map<String, Tag>> tags = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Set<List<String>> friendPairs = new LinkedHashSet<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private int lastId;

    String nextId() {
        return String.valueOf(++lastId);
    }

    void addTrend(Trend t) {
        trends.addFirst(t);
        trendsById.put(t.id, t);
    }

    /** Adds a comment, or a reply when parent is not null. */
    void addComment(Trend t, Comment parent, Comment c) {
        (parent == null ? t.comments : parent.replies).add(c);
        comments.put(c.id, c);
        if (parent != null) parents.put(c.id, parent);
    }

    // follows: user -> the users they follow, in the order followed
    public boolean follows(String a, String b) {
        return follows.getOrDefault(a, Collections.<String>emptySet()).contains(b);
    }

    void follow(String a, String b, boolean on) {
        if (on) follows.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        else if (follows.containsKey(a)) follows.get(a).remove(b);
    }

    /** The users a follows, the latest first. */
    List<String> following(String a) {
        List<String> list = new ArrayList<>(follows.getOrDefault(a, Collections.<String>emptySet()));
        Collections.reverse(list);
        return list;
    }

    int fans(String b) {
        int n = 0;
        for (Set<String> s : follows.values()) if (s.contains(b)) n++;
        return n;
    }

    /** Friends: an added friend (either way), or a follow both ways. */
    boolean friends(String a, String b) {
        return friendPairs.contains(pair(a, b)) || follows(a, b) && follows(b, a);
    }

    void befriend(String a, String b, boolean on) {
        if (on) friendPairs.add(pair(a, b));
        else friendPairs.remove(pair(a, b));
    }

    List<String> friendsOf(String a) {
        Set<String> out = new LinkedHashSet<>();
        for (String b : following(a)) if (follows(b, a)) out.add(b);
        for (List<String> p : friendPairs) if (p.contains(a)) out.add(p.get(p.get(0).equals(a) ? 1 : 0));
        return new ArrayList<>(out);
    }

    public boolean blocked(String a, String b) {
        return blacklists.getOrDefault(a, Collections.<String>emptySet()).contains(b);
    }

    void block(String a, String b, boolean on) {
        Set<String> s = blacklists.computeIfAbsent(a, k -> new LinkedHashSet<>());
        s.remove(b);
        if (on) s.add(b);
    }

    /** The users a blocked, the latest first. */
    List<String> blacklist(String a) {
        List<String> list = new ArrayList<>(blacklists.getOrDefault(a, Collections.<String>emptySet()));
        Collections.reverse(list);
        return list;
    }

    boolean hasTag(String user, String tagId) {
        return tags.getOrDefault(user, Collections.<String, Tag>emptyMap()).containsKey(tagId);
    }

    /** Sets a user's tags, keeping when each one still held was first set. */
    void setTags(String user, List<String> ids, String now) {
        Map<String, Tag> old = tags.getOrDefault(user, Collections.<String, Tag>emptyMap());
        Map<String, Tag> next = new LinkedHashMap<>();
        for (String id : ids) {
            Tag t = old.containsKey(id) ? old.get(id) : new Tag(id, now);
            t.updatedAt = now;
            next.put(id, t);
        }
        tags.put(user, next);
    }

    /** Forgets a (deleted) user: their trends, likes, comments, replies and relations. */
    void removeUser(String u) {
        for (Iterator<Trend> it = trends.iterator(); it.hasNext(); ) {
            Trend t = it.next();
            if (t.userid.equals(u)) {
                it.remove();
                trendsById.remove(t.id);
                continue;
            }
            t.likers.remove(u);
            t.comments.removeIf(c -> c.userid.equals(u));
            for (Comment c : t.comments) c.replies.removeIf(x -> x.userid.equals(u));
        }
        comments.values().removeIf(c -> c.userid.equals(u) || !trendsById.containsKey(c.trendId)
                || parents.containsKey(c.id) && parents.get(c.id).userid.equals(u));
        parents.keySet().retainAll(comments.keySet());
        follows.remove(u);
        for (Set<String> s : follows.values()) s.remove(u);
        friendPairs.removeIf(p -> p.contains(u));
        blacklists.remove(u);
        for (Set<String> s : blacklists.values()) s.remove(u);
        albums.remove(u);
        tags.remove(u);
    }

    private static List<String> pair(String a, String b) {
        return a.compareTo(b) < 0 ? java.util.Arrays.asList(a, b) : java.util.Arrays.asList(b, a);
    }
}
