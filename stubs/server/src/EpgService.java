import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EPG detail service (epg.api.video.example): /detail.api?vid=... looks the title
 * up by vid in the data's titles and answers the XML that
 * com.zalnera.android.data.request.VideoDetailParser reads: <v> with vid, title, type, catalog,
 * director, act, year, area, imgurl, mark, content, vip, pay, duration, state, total_state, and
 * <video_list maxChars isNumber> of <playlink2 id title durationSecond ...><source>play address
 * </source></playlink2> for the episodes, paged by pn and ps (video_list_count is the total).
 * An unknown vid gets an empty <v/>, which the parser takes as "not found".
 */
public class EpgService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("epg.api.video.example", "/detail.api", this::detail);
        r.on("*", "/detail.api", this::detail);
    }

    Server.Response detail(Server.Request req) {
        Map<String, Object> t = Server.find("titles", "id", req.param("vid"));
        if (t == null) {
            return Server.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><v></v>");
        }
        List<Map<String, Object>> episodes = Server.items(t, "episodes");
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><v>");
        tag(b, "vid", Server.str(t, "id"));
        tag(b, "title", Server.str(t, "title"));
        tag(b, "type", Server.str(t, "type"));
        tag(b, "catalog", Server.str(t, "catalog"));
        tag(b, "director", Server.str(t, "director"));
        tag(b, "act", Server.str(t, "act"));
        tag(b, "year", Server.str(t, "year"));
        tag(b, "area", Server.str(t, "area"));
        tag(b, "imgurl", Server.str(t, "img"));
        tag(b, "mark", Server.str(t, "mark"));
        tag(b, "content", Server.str(t, "content"));
        tag(b, "vip", Server.str(t, "vip"));
        tag(b, "pay", Server.str(t, "pay"));
        tag(b, "duration", Server.str(t, "duration"));
        tag(b, "state", "" + episodes.size());
        tag(b, "total_state", "" + episodes.size());
        b.append("<video_list maxChars=\"10\" isNumber=\"").append("1".equals(Server.str(t, "type")) ? "0" : "1").append("\">");
        for (Map<String, Object> e : Server.page(episodes, req.intParam("pn", 1), req.intParam("ps", episodes.size()))) {
            b.append("<playlink2 id=\"").append(Server.esc(Server.str(e, "id"))).append("\" title=\"")
                    .append(Server.esc(Server.str(e, "title"))).append("\" durationSecond=\"").append(Server.str(e, "durationSecond"))
                    .append("\" duration=\"").append(Long.parseLong(Server.str(e, "durationSecond")) / 60)
                    .append("\" pay=\"").append(Server.esc(Server.str(t, "pay"))).append("\" vip=\"").append(Server.esc(Server.str(t, "vip")))
                    .append("\"><source filelength=\"0\">").append(Server.esc(Server.str(e, "play"))).append("</source></playlink2>");
        }
        b.append("</video_list>");
        tag(b, "video_list_count", "" + episodes.size());
        return Server.Response.xml(b.append("</v>").toString());
    }

    static void tag(StringBuilder b, String name, String value) {
        b.append('<').append(name).append('>').append(Server.esc(value)).append("</").append(name).append('>');
    }
}
