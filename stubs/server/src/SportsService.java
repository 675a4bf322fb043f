import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sports services (sports.mobile.video.example, sports.mobile.example):
 * /competition/v1/list (competitions, read by com.zalnera.android.data.schedule.CompetitionListHandler:
 * {code, msg, data[{id, name, icon, iscancelable}]}), /competitionschedule/v1/list (matches of
 * the competition given as competitionid, or all, paged by page and pagesize; read by
 * schedule.ScheduleHandler: {code, msg, servertime, nextpage, prepage, data[{data{dlist[match]}}]}),
 * and /competitionschedule/v1/detail (one match by id).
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

    Server.Response detail(Server.Request req) {
        Map<String, Object> m = Server.find("matches", "id", req.param("id", req.param("competitionscheduleid", "")));
        if (m == null) {
            return Server.Response.json(Server.obj("code", "404", "msg", "no such match"));
        }
        return Server.Response.json(Server.obj("code", "0", "msg", "ok", "data", m));
    }
}
