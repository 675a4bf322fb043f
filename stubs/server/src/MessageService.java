import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the passport's private and system messages (api.account.example,
 * api.passport.example, api.passport.video.example: /v3/privatemsg/...). Every call must bring the
 * user's login token (token parameter):
 * - getmsg.do lists the user's messages of the asked type, paged by pagesize and pageno, in the
 *   JSON DataService.getMessage reads ({errorCode, message (URL-encoded), result{totalAmount,
 *   data[{id, isRead, createTime, receiver, type, aphContent: "<JSON of title, content, link...>"}]}});
 * - msgnum.do counts them ({result{total, unreadCount}}, read by PrivateMsgFetcher);
 * - readmsg.do and delmsg.do mark read or delete the comma-separated msgId list.
 * Messages start from the data's "messages".
 */
public class MessageService implements Server.Service {

    @Override
    public void routes(Server r) {
        for (String host : new String[] {"api.account.example", "api.passport.example", "api.passport.video.example"}) {
            r.on(host, "/v3/privatemsg/getmsg.do", this::list);
            r.on(host, "/v3/privatemsg/msgnum.do", this::count);
            r.on(host, "/v3/privatemsg/readmsg.do", this::read);
            r.on(host, "/v3/privatemsg/delmsg.do", this::delete);
        }
    }

    static Server.Response refused() {
        return Server.Response.json(Server.obj("errorCode", 2, "message", URLEncoder.encode("未登录", StandardCharsets.UTF_8)));
    }

    static List<Map<String, Object>> mine(String user, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Server.store("messages")) {
            if (user.equals(Server.str(m, "receiver")) && (type == null || type.equals(Server.str(m, "type")))) {
                out.add(m);
            }
        }
        return out;
    }

    Server.Response list(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        List<Map<String, Object>> all = mine(user, req.param("type"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> m : Server.page(all, req.intParam("pageno", 1), req.intParam("pagesize", 10))) {
            data.add(Server.obj("id", Server.str(m, "id"), "isRead", Server.str(m, "isRead"),
                    "createTime", Server.str(m, "createTime"), "receiver", user, "type", Server.str(m, "type"),
                    "aphContent", Json.write(Server.obj("id", Server.str(m, "id"), "title", Server.str(m, "title"),
                            "content", Server.str(m, "content"), "link", Server.str(m, "link"), "linktitle", "",
                            "imgurl", "", "target", "native"))));
        }
        return Server.Response.json(Server.obj("errorCode", 0, "message", "ok",
                "result", Server.obj("totalAmount", all.size(), "data", data)));
    }

    Server.Response count(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        List<Map<String, Object>> all = mine(user, req.param("type"));
        int unread = 0;
        for (Map<String, Object> m : all) {
            unread += "0".equals(Server.str(m, "isRead")) ? 1 : 0;
        }
        return Server.Response.json(Server.obj("errorCode", 0, "message", "ok",
                "result", Server.obj("total", all.size(), "unreadCount", unread)));
    }

    Server.Response read(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        List<String> ids = List.of(req.param("msgId", "").split(","));
        for (Map<String, Object> m : mine(user, null)) {
            if (ids.contains(Server.str(m, "id"))) {
                m.put("isRead", "1");
            }
        }
        return Server.Response.json(Server.obj("errorCode", "0", "message", "ok"));
    }

    Server.Response delete(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        List<String> ids = List.of(req.param("msgId", "").split(","));
        Server.store("messages").removeIf(m -> user.equals(Server.str(m, "receiver")) && ids.contains(Server.str(m, "id")));
        return Server.Response.json(Server.obj("errorCode", "0", "message", "ok"));
    }
}
