import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the legacy polling push (com.zalnera.androidphone.push.NotificationService):
 * - push.example/register?dt=&auth=&platform=&passport=: registers the device (kept in the
 *   "pushdevices" store): <root><code>0</code></root>, code 1 without dt or auth;
 * - aphone.push.example/aphonefeed?type=1: the data's "pushes" that have not run out, as a JSON
 *   array of "tag:payload" strings, the tag the push id and the payload {"news": {indate, type,
 *   title, content, channelId, videoId, playable, pushId}} (indate "yyyy-MM-dd HH:mm:ss", the time
 *   it runs out; type 3 opens a title, 4 a live channel).
 */
public class PushService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("push.example", "/register", req -> {
            boolean ok = !req.param("dt", "").isEmpty() && !req.param("auth", "").isEmpty();
            if (ok) {
                Server.store("pushdevices").removeIf(d -> req.param("dt").equals(Server.str(d, "dt")));
                Server.store("pushdevices").add(Server.obj("dt", req.param("dt"), "passport", req.param("passport", ""),
                        "platform", req.param("platform", "")));
            }
            return Server.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><code>" + (ok ? 0 : 1) + "</code></root>");
        });
        r.on("aphone.push.example", "/aphonefeed", this::feed);
    }

    Server.Response feed(Server.Request req) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : Server.list("pushes")) {
            if (LocalDateTime.parse(Server.str(p, "indate"), f).isBefore(LocalDateTime.now())) {
                continue;
            }
            Map<String, Object> news = Server.obj("indate", Server.str(p, "indate"), "type", Integer.parseInt(Server.str(p, "type")),
                    "title", Server.str(p, "title"), "content", Server.str(p, "content"),
                    "channelId", Long.parseLong(Server.str(p, "channelId").isEmpty() ? "0" : Server.str(p, "channelId")),
                    "videoId", Server.str(p, "videoId"), "playable", true, "pushId", Server.str(p, "id"));
            out.add(Server.str(p, "id") + ":" + Json.write(Server.obj("news", news)));
        }
        return Server.Response.json(out);
    }
}
