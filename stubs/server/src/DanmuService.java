import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the danmu (bullet comment) service:
 * - GET apicdn.danmu.video.example (VOD) or livecdn.danmu.video.example (live)
 *   /danmu/v2/app/ref/{vod_ID|live_ID}/danmu?pos=P: the stored danmu of that ref whose play point
 *   (tenths of a second) lies in [P, P+3000), as com.zalnera.androidphone.danmaku.DanmakuParser
 *   reads them ({err, data{name, start, end, ts, infos[{id, content, play_point, user_name,
 *   nick_name, font_color}]}});
 * - POST api.danmu.video.example/danmu/v1/app/danmu/info with the JSON body {ref_name, content,
 *   play_point} stores one for the user whose token comes as "Authorization: tk=..." ({err, msg}).
 * - GET sync.video.example/v7/{username}/Barrage/all?token=: that user's blocked danmu senders and
 *   words (data "danmuBlocks"), as com.zalnera.androidphone.danmu.DanmuBlockCache reads them:
 *   {barrageUsersList[{barrageUserName, timestamp}], barragekeywordsList[{barragekeyword,
 *   timestamp}]}, with an ETag; an If-None-Match naming the current one gets 304.
 * Danmu start from the data's "danmu".
 */
@SuppressWarnings("unchecked")
public class DanmuService implements Server.Service {

    static final long WINDOW = 3000;

    @Override
    public void routes(Server r) {
        r.onPrefix("apicdn.danmu.video.example", "/danmu/v2/app/ref/", this::list);
        r.onPrefix("livecdn.danmu.video.example", "/danmu/v2/app/ref/", this::list);
        r.on("api.danmu.video.example", "/danmu/v1/app/danmu/info", this::send);
        r.onPrefix("sync.video.example", "/v7/", this::blocks);
    }

    Server.Response blocks(Server.Request req) {
        String[] p = req.rest("/v7/").split("/");
        String user = Server.user(req);
        if (p.length < 3 || !"Barrage".equals(p[1]) || !"all".equals(p[2])) {
            return Server.Response.status(404, "no route");
        }
        if (user == null || !user.equals(java.net.URLDecoder.decode(p[0], java.nio.charset.StandardCharsets.UTF_8))) {
            return Server.Response.status(401, "not logged in");
        }
        Object mine = Server.map("danmuBlocks").get(user);
        Map<String, Object> blocks = mine instanceof Map ? (Map<String, Object>) mine : Server.obj();
        List<Object> users = new ArrayList<>();
        for (Object u : blocks.get("users") instanceof List ? (List<?>) blocks.get("users") : List.of()) {
            users.add(Server.obj("barrageUserName", "" + u, "timestamp", Server.str(blocks, "timestamp")));
        }
        List<Object> words = new ArrayList<>();
        for (Object w : blocks.get("keywords") instanceof List ? (List<?>) blocks.get("keywords") : List.of()) {
            words.add(Server.obj("barragekeyword", "" + w, "timestamp", Server.str(blocks, "timestamp")));
        }
        String body = Json.write(Server.obj("barrageUsersList", users, "barragekeywordsList", words));
        String etag = "\"" + Integer.toHexString(body.hashCode()) + "\"";
        if (etag.equals(req.header("If-None-Match"))) {
            return new Server.Response(304, "application/json", "").header("ETag", etag);
        }
        return new Server.Response(200, "application/json; charset=utf-8", body).header("ETag", etag);
    }

    static boolean sameRef(String path, String stored) {
        return path.equals(stored) || path.endsWith("_" + stored);
    }

    Server.Response list(Server.Request req) {
        String ref = req.rest("/danmu/v2/app/ref/").split("/")[0];
        long pos = Long.parseLong(req.param("pos", "0").replaceAll("\\D", "").isEmpty() ? "0" : req.param("pos").replaceAll("\\D", ""));
        List<Object> infos = new ArrayList<>();
        for (Map<String, Object> d : new ArrayList<>(Server.store("danmu"))) {
            long point = Long.parseLong(Server.str(d, "play_point"));
            if (sameRef(ref, Server.str(d, "ref_name")) && point >= pos && point < pos + WINDOW) {
                Map<String, Object> u = Server.find("users", "username", Server.str(d, "user_name"));
                infos.add(Server.obj("id", Long.valueOf(Server.str(d, "id")), "content", Server.str(d, "content"),
                        "play_point", point, "font_color", "#ffffff", "user_name", Server.str(d, "user_name"),
                        "nick_name", Server.str(u, "nickname"), "character", 0));
            }
        }
        return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", Server.obj("name", ref, "start", pos,
                "end", pos + WINDOW, "ts", System.currentTimeMillis() / 100, "infos", infos)));
    }

    @SuppressWarnings("unchecked")
    Server.Response send(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return Server.Response.json(Server.obj("err", 401, "msg", "请先登录"));
        }
        Map<String, Object> body = (Map<String, Object>) Json.parse(req.body);
        String content = Server.str(body, "content");
        if (content.isEmpty() || content.length() > 140) {
            return Server.Response.json(Server.obj("err", 1, "msg", "弹幕内容不合适"));
        }
        List<Map<String, Object>> store = Server.store("danmu");
        String id = "" + (900000 + store.size() + 1);
        store.add(Server.obj("id", id, "ref_name", Server.str(body, "ref_name"), "content", content,
                "play_point", Server.str(body, "play_point").isEmpty() ? "0" : Server.str(body, "play_point"), "user_name", user));
        return Server.Response.json(Server.obj("err", 0, "msg", "发送成功", "data", id));
    }
}
