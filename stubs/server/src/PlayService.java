import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the play-address service (play.api.video.example, play.api.cdn.video.example,
 * play.cloudplay.video.example, and the streaming SDK's play.api.streaming.example and
 * play.api.webcdn.streaming.example: /boxplay.api, DataCommon.getBoxplayPath), answered as
 * com.zalnera.android.data.request.CloudRequest reads it: <root><channel id nm dur vt ts>
 * <file cur><item bitrate ft rid width height vip/>...</file></channel>, the watermark <logo align ax ay
 * width><url ext="png"/></logo> and, for each format (ft),
 * <dt ft><sh>play host</sh><st>server time</st><bwt/><key/></dt></root>. The id is an episode id, a
 * feature's vid (a titbit or song of a title, data "features"), or a title id, meaning its first episode; rid is the episode's media file on the play host. A VIP
 * title plays only for a logged-in VIP user (token parameter): others get <error code="1" pay="1"/>,
 * an unknown id <error code="404"/>. A title sold singly (data "singles") plays in full to a user who has
 * a paid order of it; others get its trial: <error code="3" pay="0"/> with the channel and its streams.
 * The user-cloud play (cloud.streaming.example/usercloud/v1/play/auth?playStr=, request.CloudPlayAuthRequest)
 * answers the same for playStr, to a logged-in user only (else <error code="2"/>).
 * A live id (a station of the data, or a match's channelid or commentator's videoid, as StreamManager.playLiveVideo
 * asks with sid) gets
 * its live stream: <channel vt="4"> with <stream><item ft rid/></stream> (rid its live playlist,
 * FileService's live/ID.m3u8); a station sold singly (data "singles" by channel name: River Sports) gets the
 * trial's <error code="3"/> as a single title does until the user has a paid order of it.
 * Every play answer carries the danmu switch, <barrage default_display="true"/> (ChannelVideoView.getDanmuSwitch).
 */
public class PlayService implements Server.Service {

    @Override
    public void routes(Server r) {
        // the last two: the streaming SDK's own play hosts (StreamManager's playBackupIP when no config names them)
        for (String host : new String[] {"play.api.video.example", "play.api.cdn.video.example", "play.cloudplay.video.example",
                "play.api.streaming.example", "play.api.webcdn.streaming.example"}) {
            r.on(host, "/boxplay.api", this::play);
        }
        // the user-cloud play (request.CloudPlayAuthRequest): the same answer for playStr, for a logged-in user only
        r.on("cloud.streaming.example", "/usercloud/v1/play/auth", req -> {
            if (Server.user(req) == null || !Server.user(req).equals(req.param("username"))) {
                return Server.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><error code=\"2\" pay=\"0\"/></root>");
            }
            req.query.putIfAbsent("id", req.param("playStr", ""));
            return play(req);
        });
    }

    Server.Response play(Server.Request req) {
        String id = req.param("id", "");
        Map<String, Object> title = Server.find("titles", "id", id);
        Map<String, Object> episode = title == null ? null : Server.items(title, "episodes").get(0);
        for (Map<String, Object> t : Server.list("titles")) {
            for (Map<String, Object> e : FileService.episodes(t)) {
                if (id.equals(Server.str(e, "id"))) {
                    title = t;
                    episode = e;
                }
            }
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        if (episode == null) {
            return live(req, id, b);
        }
        Map<String, Object> single = single(id);
        if (single != null && !bought(Server.user(req), single)) {
            b.append("<error code=\"3\" pay=\"0\"/>");
        } else if (single == null && "1".equals(Server.str(title, "vip"))) {
            Map<String, Object> u = Server.find("users", "username", Server.user(req));
            if (u == null || !"1".equals(Server.str(u, "vip"))) {
                return Server.Response.xml(b.append("<error code=\"1\" pay=\"1\"/></root>").toString());
            }
        }
        String play = Server.str(episode, "play");
        String host = play.replaceFirst("^https?://", "").replaceFirst("/.*$", "");
        String rid = play.replaceFirst("^https?://[^/]*/", "");
        String seconds = Server.str(episode, "durationSecond");
        b.append("<channel id=\"").append(Server.esc(Server.str(episode, "id"))).append("\" nm=\"")
                .append(Server.esc(Server.str(episode, "title"))).append("\" dur=\"").append(seconds)
                .append("\" vt=\"3\" ts=\"").append(seconds).append("\">")
                .append("<file cur=\"1\">");
        // four formats of the one media file: 0 smooth, 1 standard, 2 high, 3 super (VIP only)
        for (int ft = 0; ft < 4; ft++) {
            b.append("<item bitrate=\"").append(500 * (ft + 1)).append("\" ft=\"").append(ft).append("\" rid=\"").append(Server.esc(rid))
                    .append("\" width=\"").append(640 * (ft + 1) / 2).append("\" height=\"").append(360 * (ft + 1) / 2)
                    .append("\" vip=\"").append(ft == 3 ? "1" : Server.esc(Server.str(title, "vip"))).append("\"/>");
        }
        b.append("</file></channel>");
        return streams(b, host, 4);
    }

    /** A live id's stream: a station (by id) or a live match (by its channelid); else <error code="404"/>. */
    Server.Response live(Server.Request req, String id, StringBuilder b) {
        Map<String, Object> station = Server.find("stations", "id", id);
        Map<String, Object> match = liveMatch(id);
        if (station == null && match == null) {
            return Server.Response.xml(b.append("<error code=\"404\" pay=\"0\"/></root>").toString());
        }
        String name = station != null ? Server.str(station, "title") : Server.str(match, "title");
        Map<String, Object> single = Server.find("singles", "channel", name);
        if (single != null && !bought(Server.user(req), single)) {
            b.append("<error code=\"3\" pay=\"0\"/>");
        }
        b.append("<channel id=\"").append(Server.esc(id)).append("\" nm=\"").append(Server.esc(name))
                .append("\" dur=\"0\" vt=\"4\" ts=\"0\"><stream delay=\"0\" interval=\"10\" cft=\"1\">");
        // three formats of the one live playlist: 0 smooth, 1 standard, 2 high
        for (int ft = 0; ft < 3; ft++) {
            b.append("<item bitrate=\"").append(500 * (ft + 1)).append("\" ft=\"").append(ft).append("\" rid=\"live/")
                    .append(Server.esc(id)).append(".m3u8\"/>");
        }
        b.append("</stream></channel>");
        return streams(b, "play.api.video.example", 3);
    }

    /** The match a live id streams: its channelid or one of its commentators' videoid; else null. */
    static Map<String, Object> liveMatch(String id) {
        for (Map<String, Object> m : Server.list("matches")) {
            boolean named = id.equals(Server.str(m, "channelid"));
            for (Map<String, Object> c : Server.items(m, "commentators")) {
                named |= id.equals(Server.str(c, "videoid"));
            }
            if (named) {
                return m;
            }
        }
        return null;
    }

    /** The answer's end: the watermark, the danmu switch and a stream (<dt>) of each of the formats on the play host. */
    static Server.Response streams(StringBuilder b, String host, int formats) {
        // the player's watermark (<logo>: corner, margins and width as shares of the screen width, its PNG)
        b.append("<logo align=\"righttop\" ax=\"0.02\" ay=\"0.02\" width=\"0.1\"><url ext=\"png\">http://img.example/logo/player.png</url></logo>");
        // danmu shown unless the user switched it off
        b.append("<barrage default_display=\"true\"/>");
        // and a stream (<dt>: play host, server time) for each of them
        String now = ZonedDateTime.now().format(DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss yyyy z", Locale.US));
        for (int ft = 0; ft < formats; ft++) {
            b.append("<dt ft=\"").append(ft).append("\"><sh>").append(Server.esc(host)).append("</sh><st>").append(now)
                    .append("</st><bwt>0</bwt><key></key></dt>");
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    /** The data's "singles" row that sells the title an id names (the title's id or one of its episodes'), or null. */
    static Map<String, Object> single(String id) {
        for (Map<String, Object> t : Server.list("titles")) {
            boolean named = id.equals(Server.str(t, "id"));
            for (Map<String, Object> e : Server.items(t, "episodes")) {
                named |= id.equals(Server.str(e, "id"));
            }
            if (named) {
                return Server.find("singles", "vid", Server.str(t, "id"));
            }
        }
        return null;
    }

    /** Whether the user has a paid order of the single (an order of its id, paid through the order result check). */
    static boolean bought(String user, Map<String, Object> single) {
        for (Map<String, Object> o : Server.store("orders")) {
            if (Boolean.TRUE.equals(o.get("paid")) && Server.str(o, "username").equals(user)
                    && Server.str(o, "detailId").equals(Server.str(single, "id"))) {
                return true;
            }
        }
        return false;
    }
}
