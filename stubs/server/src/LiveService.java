import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live centre (livecenter.example, DataCommon.getLIVE_LIST_PATH and
 * getLIVE_PARADE): the TV stations of the data with their daily programmes.
 * - /api/v1/live lists the stations (of the type vt, if given), paged by page and pagesize (countInPage, page_count), as
 *   com.zalnera.android.data.request.LiveListParser reads them: <root><count/><page_count/>
 *   <countInPage/><page/><v><vid/><title/><imgurl/><nowplay begin_time>..</nowplay>
 *   <willplay begin_time>..</willplay></v>...</root>; now and next come from the clock.
 * - /api/v1/parade?vid=&date= gives that station's programme for the date as
 *   request.ParadeParser reads it: <root><vid/><title/><parade_list date><parade begin_time
 *   end_time no_playback>title</parade>...</parade_list></root>, times "HH:mm:ss" (its readers join
 *   them to the list's date); an unknown station gets <err>.
 * - mtbu.api.video.example/v4/tvlist/{date}/platform=... (DataCommon.getMtbu_TV_LIST_PATH, asked by
 *   LiveListHelper for yesterday and today) lists the programmes of the date's broadcast day (06:00 to
 *   06:00 of the next day) of every station as request.TvListParser reads them: <liveList><live><id/>
 *   <title/><startTime/><endTime/><img/><icon/><vtype/></live>...</liveList>, id the station.
 */
public class LiveService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("livecenter.example", "/api/v1/live", this::live);
        r.on("livecenter.example", "/api/v1/parade", this::parade);
        r.on("livecenter.example", "/api/v1/cmslive", this::cmsLive);
        r.on("livecenter.example", "/api/v1/collection", this::collection);
        r.onPrefix("mtbu.api.video.example", "/v4/tvlist/", this::tvList);
    }

    /** /v4/tvlist/{date}/platform=...: every station's programmes of the date's broadcast day. */
    Server.Response tvList(Server.Request req) {
        LocalDate day = LocalDate.parse(req.rest("/v4/tvlist/").split("/")[0]);
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><liveList>");
        for (Map<String, Object> s : Server.list("stations")) {
            for (Map<String, Object> p : Server.items(s, "programmes")) {
                // the programmes before 06:00 close the broadcast day on the next date
                LocalDate date = Server.str(p, "begin").compareTo("06:00") < 0 ? day.plusDays(1) : day;
                b.append("<live>");
                EpgService.tag(b, "id", Server.str(s, "id"));
                EpgService.tag(b, "title", Server.str(s, "title"));
                EpgService.tag(b, "startTime", date + " " + Server.str(p, "begin"));
                EpgService.tag(b, "endTime", date + " " + Server.str(p, "end"));
                EpgService.tag(b, "img", Server.str(s, "img"));
                EpgService.tag(b, "icon", Server.str(p, "title"));
                EpgService.tag(b, "vtype", "4");
                b.append("</live>");
            }
        }
        return Server.Response.xml(b.append("</liveList>").toString());
    }

    Server.Response live(Server.Request req) {
        List<Map<String, Object>> all = new java.util.ArrayList<>();
        for (Map<String, Object> s : Server.list("stations")) {
            if ("-1".equals(req.param("vt", "-1")) || req.param("vt", "").equals(Server.str(s, "type"))) {
                all.add(s);
            }
        }
        int page = req.intParam("page", 1);
        int size = req.intParam("pagesize", 20);
        List<Map<String, Object>> shown = Server.page(all, page, size);
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        EpgService.tag(b, "count", "" + all.size());
        EpgService.tag(b, "page_count", "" + Math.max(1, (all.size() + size - 1) / size));
        EpgService.tag(b, "countInPage", "" + shown.size());
        EpgService.tag(b, "page", "" + page);
        String now = LocalTime.now().toString().substring(0, 5);
        for (Map<String, Object> s : shown) {
            b.append("<v>");
            EpgService.tag(b, "vid", Server.str(s, "id"));
            EpgService.tag(b, "title", Server.str(s, "title"));
            EpgService.tag(b, "imgurl", Server.str(s, "img"));
            Map<String, Object> current = null;
            Map<String, Object> next = null;
            for (Map<String, Object> p : Server.items(s, "programmes")) {
                if (Server.str(p, "begin").compareTo(now) <= 0) {
                    current = p;
                } else if (next == null) {
                    next = p;
                }
            }
            String date = LocalDate.now().toString();
            if (current != null) {
                b.append("<nowplay begin_time=\"").append(date).append(' ').append(Server.str(current, "begin")).append("\">")
                        .append(Server.esc(Server.str(current, "title"))).append("</nowplay>");
            }
            if (next != null) {
                b.append("<willplay begin_time=\"").append(date).append(' ').append(Server.str(next, "begin")).append("\">")
                        .append(Server.esc(Server.str(next, "title"))).append("</willplay>");
            }
            b.append("</v>");
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    Server.Response parade(Server.Request req) {
        Map<String, Object> s = Server.find("stations", "id", req.param("vid"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        if (s == null) {
            return Server.Response.xml(b.append("<err>no such station</err></root>").toString());
        }
        String date = req.param("date", LocalDate.now().toString());
        EpgService.tag(b, "vid", Server.str(s, "id"));
        EpgService.tag(b, "title", Server.str(s, "title"));
        b.append("<parade_list date=\"").append(Server.esc(date)).append("\">");
        for (Map<String, Object> p : Server.items(s, "programmes")) {
            b.append("<parade begin_time=\"").append(Server.esc(Server.str(p, "begin") + ":00"))
                    .append("\" end_time=\"").append(Server.esc(Server.str(p, "end") + ":00"))
                    .append("\" no_playback=\"0\">").append(Server.esc(Server.str(p, "title"))).append("</parade>");
        }
        return Server.Response.xml(b.append("</parade_list></root>").toString());
    }

    /**
     * /api/v1/cmslive?type=&date=: the programmes on the date of the stations of group type (all for
     * another type), as request.CmsLiveListRequest reads them: <liveList><live><id/><title/>
     * <subTitle>station id</subTitle><type>station type</type><startTime/><endTime/>
     * <imgurl>station image</imgurl></live>...</liveList> (the parser files type as the description
     * and imgurl as the image).
     */
    Server.Response cmsLive(Server.Request req) {
        String type = req.param("type", "");
        String date = req.param("date", LocalDate.now().toString());
        boolean known = false;
        for (Map<String, Object> s : Server.list("stations")) {
            known |= type.equals(Server.str(s, "group"));
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><liveList>");
        for (Map<String, Object> s : Server.list("stations")) {
            if (known && !type.equals(Server.str(s, "group"))) {
                continue;
            }
            int n = 0;
            for (Map<String, Object> p : Server.items(s, "programmes")) {
                b.append("<live>");
                EpgService.tag(b, "id", Server.str(s, "id") + "-" + (++n));
                EpgService.tag(b, "title", Server.str(p, "title"));
                EpgService.tag(b, "subTitle", Server.str(s, "id"));
                EpgService.tag(b, "type", Server.str(s, "type"));
                EpgService.tag(b, "startTime", date + " " + Server.str(p, "begin") + ":00");
                EpgService.tag(b, "endTime", date + " " + Server.str(p, "end") + ":00");
                EpgService.tag(b, "imgurl", Server.str(s, "img"));
                b.append("</live>");
            }
        }
        return Server.Response.xml(b.append("</liveList>").toString());
    }

    /**
     * /api/v1/collection?id=&start=DATE[&end=DATE]: the sections of a collection between the dates
     * (start alone: that day), as request.CollectionParser reads them: <collection><sections>
     * <section><id/><start_time/><end_time/><title/><visible/><is_recommend/><isjump/><vip_pay/>
     * [<homeTeamid/><homeTeamTitle/><guestTeamid/><guestTeamTitle/>]<stream><id/><title/>
     * <channel_id/><position/></stream></section>...</sections></collection>. The id is a TV
     * station (its programmes each day, streamed on the station), a competition id, or "game" (all
     * matches; a match streams on its channelid).
     */
    Server.Response collection(Server.Request req) {
        String id = req.param("id", "");
        LocalDate from = LocalDate.parse(req.param("start", LocalDate.now().toString()));
        LocalDate to = req.param("end") == null ? from : LocalDate.parse(req.param("end"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><collection><sections>");
        Map<String, Object> station = Server.find("stations", "id", id);
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            int n = 0;
            for (Map<String, Object> p : station == null ? List.<Map<String, Object>>of() : Server.items(station, "programmes")) {
                String end = "24:00".equals(Server.str(p, "end")) ? day.plusDays(1) + " 00:00:00" : day + " " + Server.str(p, "end") + ":00";
                section(b, id + "-" + day + "-" + (++n), day + " " + Server.str(p, "begin") + ":00", end, Server.str(p, "title"), null);
                catalog(b, id, Server.str(station, "title"), Server.str(station, "img"));
                stream(b, id, Server.str(station, "title"));
                b.append("</section>");
            }
        }
        for (Map<String, Object> m : Server.list("matches")) {
            String date = Server.str(m, "starttime").substring(0, 10);
            if (station == null && ("game".equals(id) || id.equals(Server.str(m, "competitionid")))
                    && date.compareTo(from.toString()) >= 0 && date.compareTo(to.toString()) <= 0) {
                section(b, Server.str(m, "id"), Server.str(m, "starttime"), Server.str(m, "endtime"), Server.str(m, "title"), m);
                catalog(b, Server.str(m, "competitionid"), Server.str(m, "competitionname"), "");
                stream(b, Server.str(m, "channelid"), Server.str(m, "title"));
                b.append("</section>");
            }
        }
        return Server.Response.xml(b.append("</sections></collection>").toString());
    }

    static void section(StringBuilder b, String id, String start, String end, String title, Map<String, Object> match) {
        b.append("<section>");
        EpgService.tag(b, "id", id);
        EpgService.tag(b, "start_time", start);
        EpgService.tag(b, "end_time", end);
        EpgService.tag(b, "title", title);
        EpgService.tag(b, "visible", "1");
        EpgService.tag(b, "is_recommend", match == null ? "0" : "1");
        EpgService.tag(b, "isjump", "0");
        EpgService.tag(b, "vip_pay", match == null || Server.str(match, "price").isEmpty() ? "0" : "1");
        if (match != null) {
            EpgService.tag(b, "homeTeamid", Server.str(match, "hostid"));
            EpgService.tag(b, "homeTeamTitle", Server.str(match, "hostname"));
            EpgService.tag(b, "guestTeamid", Server.str(match, "guestid"));
            EpgService.tag(b, "guestTeamTitle", Server.str(match, "guestname"));
        }
    }

    /** The section's catalog (CollectionParser files it as the program's tag: title and image of the game list row). */
    static void catalog(StringBuilder b, String id, String title, String image) {
        b.append("<catalog>");
        EpgService.tag(b, "id", id);
        EpgService.tag(b, "title", title);
        EpgService.tag(b, "image", image);
        b.append("</catalog>");
    }

    static void stream(StringBuilder b, String channel, String title) {
        b.append("<stream>");
        EpgService.tag(b, "id", channel);
        EpgService.tag(b, "title", title);
        EpgService.tag(b, "channel_id", channel);
        EpgService.tag(b, "position", "1");
        b.append("</stream>");
    }
}
