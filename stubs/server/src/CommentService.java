import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the comment service v3 (apicdn.sc.ixraren.com for reading, api.sc.ixraren.com for
 * writing), as com.zalnera.android.data.commentsv3.request.* call it:
 * - GET /sc/v3/{platform}/ref/{ref}/feed/list (and combine/feed/list, topfeed/list) lists the
 *   stored comments of that ref, newest first, paged by pn (1-based) and a numeric ps; answers
 *   {err, msg, data{count, nt, pt, list[{id, pid, ref_name, content, up_ct, reply_ct, create_time,
 *   type, user{user_name, nick_name, ...}}]}} as CommentListRequest reads it;
 * - POST /sc/v3/{platform}/ref/{ref}/feed/info with the JSON body {user_name, content, type}
 *   stores a comment; the caller must bring its login token as "Authorization: tk=...";
 * - POST /sc/v3/{platform}/feed/{id}/invoke/up counts an upvote.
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
            String id = "" + (store.size() + 1);
            store.add(0, Server.obj("id", id, "ref", ref, "username", user, "content", content,
                    "type", Server.str(body, "type"), "time", "" + System.currentTimeMillis()));
            return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", id));
        }
        if (tail.endsWith("feed/list")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : store) {
                if (ref.equals(Server.str(c, "ref"))) {
                    mine.add(c);
                }
            }
            String ps = req.param("ps", "20");
            int size = ps.matches("\\d+") ? Integer.parseInt(ps) : 20;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : Server.page(mine, req.intParam("pn", 1), size)) {
                Map<String, Object> u = Server.find("users", "username", Server.str(c, "username"));
                list.add(Server.obj("id", Long.valueOf(Server.str(c, "id")), "pid", 0, "ref_name", ref,
                        "content", Server.str(c, "content"), "up_ct", c.getOrDefault("up", 0), "reply_ct", 0,
                        "create_time", Server.str(c, "time").matches("\\d+") ? Long.valueOf(Server.str(c, "time")) : 0L, "type", 0, "appplt", "aph",
                        "user", Server.obj("user_name", Server.str(c, "username"), "nick_name", Server.str(u, "nickname"),
                                "icon", "http://face.passport.example/face.jpg", "vip", Server.str(u, "vip"), "gender", 0)));
            }
            return Server.Response.json(Server.obj("err", 0, "msg", "ok",
                    "data", Server.obj("count", mine.size(), "nt", "", "pt", "", "list", list)));
        }
        return Server.Response.status(404, "no route");
    }
}
