import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the social-comment "feed" service v2 (apicdn.sc.video.example, api.sc.video.example,
 * api.social.example, api.sc.ixraren.com: /sc/v2/{platform}/...). A feed is one stored comment of
 * the comment service (the shared "comments" store, see CommentService), so what is written there
 * is listed here:
 * - user/{username}/feed: that user's comments, newest first (com.zalnera.android.data.feed2.FeedService);
 * - user/{username}/msg: the others' comments on titles the user commented on (UserMsgService, with
 *   the user's token as "Authorization: tk=...");
 * - user/{username}/friend_feed: the other users' comments (d.friend.FriendFeedService);
 * these three answer the FeedPage JSON (d.d.feed.model.FeedPage): {err, msg, data{feedIds[],
 * mapFeed{id: {id, content, refId, userName, floor, createTime, feedType, upCount, replyIds}},
 * mapUser{name: {userName, nickName, iconUrl}}, mapRefInfo{ref: {name, coverUrl, refName, vt}},
 * mapVoteUpCount, nextToken, previousToken, availCount, totalCount}}, pagesize (default 10) at a
 * time below the feed id given as nt (nextToken is 0 on the last page);
 * - user/{username}/feed/invoke/getcount and msg/invoke/getnewcount: {err, data: count} (FeedCountService,
 *   account2.NewFeedCountRequest);
 * - feed/info/{feedid}/invoke/isup (GET) and .../invoke/up (PUT), with the token: whether the user
 *   liked it ({data: 1|0}, FeedIsUpService) and a like, once per user ({err, data: up count}, FeedUpService).
 * And v1 (apicdn.sc.videoservice.example/sc/v1/ref/{ref}/feed/{feedid}, data.feed.FeedFetcher and
 * VoteResult): one comment with its replies: {err, feedId, voteUpCount, mapFeed{id: {...,
 * replyIds[]}} (the comment and its replies), mapUser{}}.
 */
@SuppressWarnings("unchecked")
public class ScFeedService implements Server.Service {

    @Override
    public void routes(Server r) {
        for (String host : new String[] {"apicdn.sc.video.example", "api.sc.video.example", "api.social.example",
                "api.sc.ixraren.com", "apicdn.sc.ixraren.com"}) {
            r.onPrefix(host, "/sc/v2/", this::feeds);
        }
        r.onPrefix("apicdn.sc.videoservice.example", "/sc/v1/ref/", this::one);
    }

    Server.Response feeds(Server.Request req) {
        String[] p = req.rest("/sc/v2/").split("/");
        List<Map<String, Object>> comments = Server.store("comments");
        if (p.length >= 6 && "feed".equals(p[1]) && "info".equals(p[2])) {
            return like(req, p[3], "up".equals(p[5]));
        }
        if (p.length < 4 || !"user".equals(p[1])) {
            return Server.Response.status(404, "no route");
        }
        String user = java.net.URLDecoder.decode(p[2], java.nio.charset.StandardCharsets.UTF_8);
        String tail = String.join("/", java.util.Arrays.copyOfRange(p, 3, p.length));
        List<Map<String, Object>> chosen = new ArrayList<>();
        if (tail.startsWith("feed")) {
            for (Map<String, Object> c : comments) {
                if (user.equals(Server.str(c, "username"))) {
                    chosen.add(c);
                }
            }
        } else if (tail.startsWith("msg")) {
            if (!user.equals(Server.user(req)) && !tail.endsWith("getnewcount")) {
                return Server.Response.json(Server.obj("err", 401, "msg", "not logged in"));
            }
            List<String> refs = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                if (user.equals(Server.str(c, "username"))) {
                    refs.add(Server.str(c, "ref"));
                }
            }
            for (Map<String, Object> c : comments) {
                if (!user.equals(Server.str(c, "username")) && refs.contains(Server.str(c, "ref"))) {
                    chosen.add(c);
                }
            }
        } else if (tail.equals("friend_feed")) {
            for (Map<String, Object> c : comments) {
                if (!user.equals(Server.str(c, "username"))) {
                    chosen.add(c);
                }
            }
        } else {
            return Server.Response.status(404, "no route");
        }
        if (tail.endsWith("getcount") || tail.endsWith("getnewcount")) {
            return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", chosen.size()));
        }
        return page(req, chosen);
    }

    static long id(Map<String, Object> c) {
        return Long.parseLong(Server.str(c, "id"));
    }

    Server.Response page(Server.Request req, List<Map<String, Object>> chosen) {
        chosen.sort((a, b) -> Long.compare(id(b), id(a)));
        long below = Long.parseLong(req.param("nt", "0").matches("\\d+") ? req.param("nt", "0") : "0");
        int size = Math.max(1, req.intParam("pagesize", 10));
        List<Map<String, Object>> rest = new ArrayList<>();
        for (Map<String, Object> c : chosen) {
            if (below == 0 || id(c) < below) {
                rest.add(c);
            }
        }
        List<Map<String, Object>> shown = Server.page(rest, 1, size);
        List<Object> ids = new ArrayList<>();
        Map<String, Object> feeds = new LinkedHashMap<>();
        Map<String, Object> users = new LinkedHashMap<>();
        Map<String, Object> refs = new LinkedHashMap<>();
        Map<String, Object> ups = new LinkedHashMap<>();
        for (Map<String, Object> c : shown) {
            String id = Server.str(c, "id");
            ids.add(id(c));
            feeds.put(id, Server.obj("id", id, "content", Server.str(c, "content"), "refId", Server.str(c, "ref"),
                    "userName", Server.str(c, "username"), "floor", 0, "feedType", "Comment",
                    "createTime", CommentService.createTime(c), "upCount", upCount(id), "replyIds", List.of()));
            ups.put(id, upCount(id));
            Map<String, Object> u = Server.find("users", "username", Server.str(c, "username"));
            users.put(Server.str(c, "username"), Server.obj("userName", Server.str(c, "username"),
                    "nickName", Server.str(u, "nickname"), "iconUrl", "http://face.passport.example/face.jpg"));
            Map<String, Object> t = Server.find("titles", "id", Server.str(c, "ref"));
            if (t != null) {
                refs.put(Server.str(c, "ref"), Server.obj("name", Server.str(t, "title"), "coverUrl", Server.str(t, "img"),
                        "picUrl", Server.str(t, "img"), "refName", Server.str(t, "id"), "vt", Server.str(t, "type"),
                        "years", Server.str(t, "year"), "areas", Server.str(t, "area"), "actors", Server.str(t, "act")));
            }
        }
        long next = rest.size() > shown.size() ? id(shown.get(shown.size() - 1)) : 0;
        return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", Server.obj("feedIds", ids, "mapFeed", feeds,
                "mapUser", users, "mapRefInfo", refs, "mapVoteUpCount", ups, "nextToken", next, "previousToken", below,
                "availCount", rest.size(), "totalCount", chosen.size())));
    }

    /** The likes of a comment: its v3 up count and the v2 likes stored per user. */
    static long upCount(String feedId) {
        Map<String, Object> c = Server.find("comments", "id", feedId);
        long n = Server.str(c, "up").isEmpty() ? 0 : Long.parseLong(Server.str(c, "up"));
        for (Map<String, Object> l : Server.store("feedups")) {
            n += feedId.equals(Server.str(l, "feed")) ? 1 : 0;
        }
        return n;
    }

    Server.Response like(Server.Request req, String feedId, boolean up) {
        String user = Server.user(req);
        if (user == null) {
            return Server.Response.json(Server.obj("err", 401, "msg", "not logged in"));
        }
        if (Server.find("comments", "id", feedId) == null) {
            return Server.Response.json(Server.obj("err", 404, "msg", "no such feed"));
        }
        boolean liked = false;
        for (Map<String, Object> l : Server.store("feedups")) {
            liked |= feedId.equals(Server.str(l, "feed")) && user.equals(Server.str(l, "username"));
        }
        if (!up) {
            return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", liked ? 1 : 0));
        }
        if (liked) {
            return Server.Response.json(Server.obj("err", 1, "msg", "already liked", "data", upCount(feedId)));
        }
        Server.store("feedups").add(Server.obj("feed", feedId, "username", user));
        return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", upCount(feedId)));
    }

    static Map<String, Object> feed(Map<String, Object> c, List<Object> replyIds) {
        return Server.obj("id", Server.str(c, "id"), "content", Server.str(c, "content"), "refId", Server.str(c, "ref"),
                "userName", Server.str(c, "username"), "floor", 0, "feedType", "Comment",
                "createTime", CommentService.createTime(c), "upCount", upCount(Server.str(c, "id")),
                "replyIds", replyIds);
    }

    Server.Response one(Server.Request req) {
        String[] p = req.rest("/sc/v1/ref/").split("/");
        Map<String, Object> c = p.length >= 3 ? Server.find("comments", "id", p[2]) : null;
        if (c == null) {
            return Server.Response.json(Server.obj("err", 404, "msg", "no such feed"));
        }
        Map<String, Object> feeds = new LinkedHashMap<>();
        Map<String, Object> users = new LinkedHashMap<>();
        List<Object> replyIds = new ArrayList<>();
        for (Map<String, Object> r : Server.store("comments")) {
            if (Server.str(c, "id").equals(Server.str(r, "pid"))) {
                replyIds.add(id(r));
                feeds.put(Server.str(r, "id"), feed(r, List.of()));
            }
        }
        feeds.put(Server.str(c, "id"), feed(c, replyIds));
        for (Object f : feeds.values()) {
            String name = Server.str((Map<String, Object>) f, "userName");
            Map<String, Object> u = Server.find("users", "username", name);
            users.put(name, Server.obj("userName", name, "nickName", Server.str(u, "nickname"),
                    "iconUrl", "http://face.passport.example/face.jpg"));
        }
        return Server.Response.json(Server.obj("err", 0, "msg", "ok", "feedId", id(c), "voteUpCount", upCount(Server.str(c, "id")),
                "mapFeed", feeds, "mapUser", users));
    }
}
