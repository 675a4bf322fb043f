import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the comment service v3 (apicdn.sc.ixraren.com for reading, api.sc.ixraren.com for
 * writing), as com.zalnera.android.data.commentsv3.request.* call it:
 * - GET /sc/v3/{platform}/ref/{ref}/feed/list (and combine/feed/list, topfeed/list) lists the
 *   stored comments of that ref, newest first, paged by pn (1-based) and a numeric ps, from after
 *   the comment that nt names; answers {err, msg, data{count, nt (the last listed id), pt,
 *   list[{id, pid, ref_name, content, up_ct, reply_ct, create_time, type, user{user_name,
 *   nick_name, ...}}]}} as CommentListRequest reads it;
 * - POST /sc/v3/{platform}/ref/{ref}/feed/info with the JSON body {user_name, content, type}
 *   stores a comment; the caller must bring its login token as "Authorization: tk=...";
 * - POST /sc/v3/{platform}/feed/{id}/invoke/up counts an upvote;
 * - POST .../ref/{ref}/feed/{id}/reply (CommentReplyRequest, the two ids in either order) stores a
 *   reply to comment id; GET /sc/v3/{platform}/feed/{id}/child/list (ChildCommentListRequest) lists
 *   the replies, and each listed comment carries reply_ct and its first replies ("replys");
 * - DELETE .../ref/{ref}/feed/{id}/info (CommentDetailRequest) removes the caller's own comment.
 * Comments start from the data's "comments".
 */
public class CommentService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.onPrefix("apicdn.sc.ixraren.com", "/sc/v3/", this::comments);
        r.onPrefix("api.sc.ixraren.com", "/sc/v3/", this::comments);
    }

    @SuppressWarnings("unchecked")
    Server.Response comments(Server.Request req) {
        String[] p = req.rest("/sc/v3/").split("/");
        List<Map<String, Object>> store = Server.store("comments");
        // {platform}/feed/{id}/child/list: the replies of one comment
        if (p.length >= 5 && "feed".equals(p[1]) && "child".equals(p[3]) && "list".equals(p[4])) {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> c : store) {
                if (p[2].equals(Server.str(c, "pid"))) {
                    replies.add(c);
                }
            }
            return list(req, replies);
        }
        // {platform}/feed/{id}/invoke/up
        if (p.length >= 5 && "feed".equals(p[1]) && "up".equals(p[4])) {
            for (Map<String, Object> c : store) {
                if (p[2].equals(Server.str(c, "id"))) {
                    c.put("up", Long.parseLong(Server.str(c, "up").isEmpty() ? "0" : Server.str(c, "up")) + 1);
                    return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", c.get("up")));
                }
            }
            return Server.Response.json(Server.obj("err", 404, "msg", "no such comment"));
        }
        if (p.length < 4 || !"ref".equals(p[1])) {
            return Server.Response.status(404, "no route");
        }
        String ref = p[2];
        String tail = String.join("/", java.util.Arrays.copyOfRange(p, 3, p.length));
        if ("feed/info".equals(tail) && "POST".equals(req.method)) {
            String user = Server.user(req);
            if (user == null) {
                return Server.Response.json(Server.obj("err", 401, "msg", "not logged in"));
            }
            Map<String, Object> body = (Map<String, Object>) Json.parse(req.body);
            String content = Server.str(body, "content");
            if (content.trim().isEmpty()) {
                return Server.Response.json(Server.obj("err", 1, "msg", "empty content"));
            }
            String id = nextId(store);
            store.add(0, Server.obj("id", id, "ref", ref, "username", user, "content", content,
                    "type", Server.str(body, "type"), "time", "" + System.currentTimeMillis()));
            return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", id));
        }
        if (tail.endsWith("feed/list")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : store) {
                if (ref.equals(Server.str(c, "ref")) && Server.str(c, "pid").isEmpty()) {
                    mine.add(c);
                }
            }
            return list(req, mine);
        }
        // ref/{ref}/feed/{feedid}/reply: the client fills its placeholders in call order, so the two ids may come swapped
        if (tail.matches("feed/[^/]+/reply") && "POST".equals(req.method)) {
            String user = Server.user(req);
            if (user == null) {
                return Server.Response.json(Server.obj("err", 401, "msg", "not logged in"));
            }
            String other = tail.split("/")[1];
            Map<String, Object> parent = Server.find("comments", "id", other);
            if (parent == null || !ref.equals(Server.str(parent, "ref"))) {
                Map<String, Object> swapped = Server.find("comments", "id", ref);
                parent = swapped != null && other.equals(Server.str(swapped, "ref")) ? swapped : parent;
            }
            if (parent == null) {
                return Server.Response.json(Server.obj("err", 404, "msg", "no such comment"));
            }
            Map<String, Object> body = (Map<String, Object>) Json.parse(req.body);
            String content = Server.str(body, "content");
            if (content.trim().isEmpty()) {
                return Server.Response.json(Server.obj("err", 1, "msg", "empty content"));
            }
            String id = nextId(store);
            store.add(0, Server.obj("id", id, "ref", Server.str(parent, "ref"), "pid", Server.str(parent, "id"), "username", user,
                    "content", content, "at_user_name", Server.str(body, "at_user_name"), "at_nick_name", Server.str(body, "at_nick_name"),
                    "time", "" + System.currentTimeMillis()));
            return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", id));
        }
        // ref/{ref}/feed/{feedid}/info, DELETE: the author removes a comment and its replies
        if (tail.matches("feed/[^/]+/info") && "DELETE".equals(req.method)) {
            String user = Server.user(req);
            String id = tail.split("/")[1];
            Map<String, Object> c = Server.find("comments", "id", id);
            if (c == null) {
                c = Server.find("comments", "id", ref);
                id = ref;
            }
            if (c == null || user == null || !user.equals(Server.str(c, "username"))) {
                return Server.Response.json(Server.obj("err", c == null ? 404 : 401, "msg", "not allowed"));
            }
            String gone = id;
            store.removeIf(x -> gone.equals(Server.str(x, "id")) || gone.equals(Server.str(x, "pid")));
            return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", id));
        }
        return Server.Response.status(404, "no route");
    }

    /** A page of comments (pn, numeric ps) in the list format CommentListRequest reads. */
    Server.Response list(Server.Request req, List<Map<String, Object>> chosen) {
        String ps = req.param("ps", "20");
        int size = ps.matches("\\d+") ? Integer.parseInt(ps) : 20;
        // nt, the id of the last comment a page listed, asks for the comments after that one
        int from = 0;
        for (int i = 0; i < chosen.size(); i++) {
            from = Server.str(chosen.get(i), "id").equals(req.param("nt", "")) ? i + 1 : from;
        }
        List<Object> list = new ArrayList<>();
        String last = "";
        for (Map<String, Object> c : Server.page(chosen.subList(from, chosen.size()), req.intParam("pn", 1), size)) {
            last = Server.str(c, "id");
            List<Object> replies = new ArrayList<>();
            for (Map<String, Object> r : Server.store("comments")) {
                if (Server.str(c, "id").equals(Server.str(r, "pid"))) {
                    replies.add(item(r));
                }
            }
            Map<String, Object> it = item(c);
            it.put("reply_ct", replies.size());
            it.put("replys", Server.page(replies, 1, 3));
            list.add(it);
        }
        return Server.Response.json(Server.obj("err", 0, "msg", "ok",
                "data", Server.obj("count", chosen.size(), "nt", last, "pt", "", "list", list)));
    }

    static Map<String, Object> item(Map<String, Object> c) {
        Map<String, Object> u = Server.find("users", "username", Server.str(c, "username"));
        return Server.obj("id", Long.valueOf(Server.str(c, "id")),
                "pid", Server.str(c, "pid").isEmpty() ? 0L : Long.valueOf(Server.str(c, "pid")), "ref_name", Server.str(c, "ref"),
                "content", Server.str(c, "content"), "up_ct", c.getOrDefault("up", 0), "reply_ct", 0,
                "create_time", createTime(c), "type", 0, "appplt", "aph",
                "at_user_name", Server.str(c, "at_user_name"), "at_nick_name", Server.str(c, "at_nick_name"),
                "user", Server.obj("user_name", Server.str(c, "username"), "nick_name", Server.str(u, "nickname"),
                        "icon", "http://face.passport.example/face.jpg", "vip", Server.str(u, "vip"), "gender", 0));
    }

    /** When the comment was made, in milliseconds: posted ones keep the millis, the data's "yyyy-MM-dd HH:mm:ss". */
    static long createTime(Map<String, Object> c) {
        String time = Server.str(c, "time");
        return time.matches("\\d+") ? Long.parseLong(time) : DipService.millis(LocalDateTime.parse(time, DipService.TIME));
    }

    /** One more than the highest id stored, so that ids stay unique after a deletion. */
    static String nextId(List<Map<String, Object>> store) {
        long max = 0;
        for (Map<String, Object> c : new ArrayList<>(store)) {
            max = Math.max(max, Long.parseLong(Server.str(c, "id")));
        }
        return "" + (max + 1);
    }
}
