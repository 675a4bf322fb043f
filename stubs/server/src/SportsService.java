import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sports services (sports.mobile.video.example, sports.mobile.example):
 * /competition/v1/list (competitions, read by com.zalnera.android.data.schedule.CompetitionListHandler:
 * {code, msg, data[{id, name, icon, iscancelable}]}), /competitionschedule/v1/list (matches of
 * the competition given as competitionid, or all, paged by page and pagesize; read by
 * schedule.ScheduleHandler: {code, msg, servertime, nextpage, prepage, data[{data{dlist[match]}}]}),
 * and /competitionschedule/v1/detail (one match by competitionscheduleid, for the match page).
 */
public class SportsService implements Server.Service {

    @Override
    public void routes(Server r) {
        for (String host : new String[] {"sports.mobile.video.example", "sports.mobile.example"}) {
            r.on(host, "/competition/v1/list", this::competitions);
            r.on(host, "/competitionschedule/v1/list", this::schedule);
            r.on(host, "/competitionschedule/v1/detail", this::detail);
        }
    }

    Server.Response competitions(Server.Request req) {
        return Server.Response.json(Server.obj("code", "0", "msg", "ok", "data", Server.list("competitions")));
    }

    Server.Response schedule(Server.Request req) {
        String competition = req.param("competitionid", "");
        List<Map<String, Object>> matches = new ArrayList<>();
        for (Map<String, Object> m : Server.list("matches")) {
            if (competition.isEmpty() || competition.equals(Server.str(m, "competitionid"))) {
                matches.add(m);
            }
        }
        int page = req.intParam("page", 1);
        int size = req.intParam("pagesize", 20);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> m : Server.page(matches, page, size)) {
            data.add(Server.obj("date", Server.str(m, "starttime").split(" ")[0], "data", Server.obj("dlist", List.of(m))));
        }
        String base = "http://" + req.host + req.path + "?competitionid=" + competition + "&pagesize=" + size + "&page=";
        return Server.Response.json(Server.obj("code", "0", "msg", "ok", "servertime", "" + System.currentTimeMillis(),
                "nextpage", page * size < matches.size() ? base + (page + 1) : null,
                "prepage", page > 1 ? base + (page - 1) : null, "data", data));
    }

    /**
     * One match as ui.live.sportlivedetail.api.LiveDetailLoader reads it: {code: 200, servertime,
     * modules[{id, tid: "t_competition_schedule_1", data{dlist[match]}}]}, the match with numeric id,
     * start and end in milliseconds, scores only once played, and its poll (topic) as option.
     */
    Server.Response detail(Server.Request req) {
        Map<String, Object> m = Server.find("matches", "id", req.param("competitionscheduleid", req.param("id", "")));
        if (m == null) {
            return Server.Response.json(Server.obj("code", 404, "msg", "no such match"));
        }
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> match = Server.obj("id", Long.valueOf(Server.str(m, "id")), "title", Server.str(m, "title"),
                "round", Server.str(m, "round"), "competitionname", Server.str(m, "competitionname"),
                "hostid", Long.valueOf(Server.str(m, "hostid")), "hostname", Server.str(m, "hostname"), "guestid", Long.valueOf(Server.str(m, "guestid")), "guestname", Server.str(m, "guestname"),
                "starttime", java.time.LocalDateTime.parse(Server.str(m, "starttime"), f).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
                "endtime", java.time.LocalDateTime.parse(Server.str(m, "endtime"), f).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
                "isversus", m.get("isversus"), "type", 1);
        if (!Server.str(m, "hostscore").isEmpty() && !Server.str(m, "guestscore").isEmpty()) {
            match.put("hostscore", Long.valueOf(Server.str(m, "hostscore")));
            match.put("guestscore", Long.valueOf(Server.str(m, "guestscore")));
        }
        Map<String, Object> topic = Server.find("topics", "businessid", Server.str(m, "id"));
        if (topic != null) {
            match.put("option", TopicService.topic(topic, null));
        }
        return Server.Response.json(Server.obj("code", 200, "msg", "ok", "servertime", System.currentTimeMillis(),
                "modules", List.of(Server.obj("id", "schedule", "tid", "t_competition_schedule_1",
                        "data", Server.obj("dlist", List.of(match))))));
    }
}
