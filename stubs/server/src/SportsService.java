import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sports services (sports.mobile.video.example, sports.mobile.example):
 * /competition/v1/list (competitions, read by com.zalnera.android.data.schedule.CompetitionListHandler:
 * {code, msg, data[{id, name, icon, iscancelable}]}), /competitionschedule/v1/list (matches of
 * the competition given as competitionid, or all, paged by page and pagesize; read by
 * schedule.ScheduleHandler: {code, msg, servertime, nextpage, prepage, data[{data{dlist[match]}}]}, times in
 * milliseconds, channelid the match's own id, which the banner opens and reserves),
 * /competitionschedule/v1/detail (one match by competitionscheduleid, for the match page), and the
 * team and player pages (/team/v1/detail, /player/v1/detail, below) from the data's "teams".
 */
public class SportsService implements Server.Service {

    @Override
    public void routes(Server r) {
        for (String host : new String[] {"sports.mobile.video.example", "sports.mobile.example"}) {
            r.on(host, "/competition/v1/list", this::competitions);
            r.on(host, "/competitionschedule/v1/list", this::schedule);
            r.on(host, "/competitionschedule/v1/detail", this::detail);
            r.on(host, "/team/v1/detail", this::team);
            r.on(host, "/player/v1/detail", this::player);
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
            Map<String, Object> match = new java.util.LinkedHashMap<>(m);
            match.put("starttime", "" + millis(Server.str(m, "starttime")));
            match.put("endtime", "" + millis(Server.str(m, "endtime")));
            // the app's channelid of a listed match is the match itself (BannerTemplate2 links and reserves by it)
            match.put("channelid", Server.str(m, "id"));
            data.add(Server.obj("date", Server.str(m, "starttime").split(" ")[0], "data", Server.obj("dlist", List.of(match))));
        }
        String base = "http://" + req.host + req.path + "?competitionid=" + competition + "&pagesize=" + size + "&page=";
        return Server.Response.json(Server.obj("code", "0", "msg", "ok", "servertime", "" + System.currentTimeMillis(),
                "nextpage", page * size < matches.size() ? base + (page + 1) : null,
                "prepage", page > 1 ? base + (page - 1) : null, "data", data));
    }

    /**
     * One match as ui.live.sportlivedetail.api.LiveDetailLoader reads it: {code: 200, servertime,
     * modules[{id, tid: "t_competition_schedule_1", data{dlist[match]}}]}, the match with numeric id,
     * start and end in milliseconds, scores only once played, and its poll (topic) as option; hasalarm
 * (a versus match has a score board), valid (unless the data withdraws it) and ready (not yet started);
 * and t_competition_history_1: the two teams' record against each other and each one's own; t_competition_score_1
     * (the competition's table), t_competition_schedule_team_prediction_1 (both squads, position as 0 门将 .. 3 前锋),
     * and the match's own goals, stats and playerstats (t_competition_schedule_goal_1, _team_statistics_1,
     * _player_statistics_1); its videos are the titbits. The app drops modules left empty.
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
                "isversus", m.get("isversus"), "hasalarm", Boolean.TRUE.equals(m.get("isversus")), "type", 1, "valid", !Boolean.FALSE.equals(m.get("valid")),
                "ready", millis(Server.str(m, "starttime")) > System.currentTimeMillis());
        if (!Server.str(m, "hostscore").isEmpty() && !Server.str(m, "guestscore").isEmpty()) {
            match.put("hostscore", Long.valueOf(Server.str(m, "hostscore")));
            match.put("guestscore", Long.valueOf(Server.str(m, "guestscore")));
        }
        Map<String, Object> topic = Server.find("topics", "businessid", Server.str(m, "id"));
        if (topic != null) {
            match.put("option", TopicService.topic(topic, null));
        }
        String hostId = Server.str(m, "hostid"), guestId = Server.str(m, "guestid");
        Map<String, Object> game = record(hostId, guestId);
        game.put("id", Integer.parseInt(Server.str(m, "id")));
        game.put("competitionscheduleid", Integer.parseInt(Server.str(m, "id")));
        if (m.get("videos") != null) {
            match.put("videos", m.get("videos"));
        }
        // the commentators of a live match, each one's own live stream (videoid), as model.Commentator reads them
        if (m.get("commentators") != null) {
            match.put("commentators", m.get("commentators"));
        }
        List<Object> modules = new ArrayList<>(List.of(Server.obj("id", "schedule", "tid", "t_competition_schedule_1",
                        "data", Server.obj("dlist", List.of(match))),
                        Server.obj("id", "history", "tid", "t_competition_history_1", "data", Server.obj("dlist", List.of(
                                Server.obj("gamehistory", game, "hosthistory", record(hostId, null), "guesthistory", record(guestId, null)))))));
        modules.add(Server.obj("id", "ranking", "tid", "t_competition_score_1", "data", Server.obj("dlist", List.of(
                Server.obj("grouptypename", "积分榜", "styletype", 1, "data", List.of(
                        Server.obj("groupname", Server.str(m, "competitionname"), "data", ranking(Server.str(m, "competitionid")))))))));
        List<Object> lineups = new ArrayList<>();
        for (String teamId : new String[] {hostId, guestId}) {
            Map<String, Object> t = Server.find("teams", "id", teamId);
            for (Map<String, Object> p : t == null ? List.<Map<String, Object>>of() : Server.items(t, "players")) {
                lineups.add(Server.obj("teamid", Integer.parseInt(teamId), "playerid", Integer.parseInt(Server.str(p, "id")), "name", Server.str(p, "name"),
                        "shirtno", Server.str(p, "shirtno"), "position", List.of("门将", "后卫", "中场", "前锋").indexOf(Server.str(p, "position")),
                        "photo", Server.str(p, "photo")));
            }
        }
        modules.add(Server.obj("id", "prediction", "tid", "t_competition_schedule_team_prediction_1", "data", Server.obj("dlist", lineups)));
        // 赛后才有的：进球与事件、球队和球员技术统计（数据里这场比赛自己的）
        modules.add(Server.obj("id", "goals", "tid", "t_competition_schedule_goal_1", "data", Server.obj("dlist", Server.items(m, "goals"))));
        modules.add(Server.obj("id", "stats", "tid", "t_competition_schedule_team_statistics_1", "data", Server.obj("dlist", Server.items(m, "stats"))));
        modules.add(Server.obj("id", "playerstats", "tid", "t_competition_schedule_player_statistics_1", "data", Server.obj("dlist", Server.items(m, "playerstats"))));
        return Server.Response.json(Server.obj("code", 200, "msg", "ok", "servertime", System.currentTimeMillis(), "modules", modules));
    }

    /**
     * The table of a competition from its played matches, as model.TeamRanking reads a row: {teamid, teamname,
     * order, win, flat, lose, score (points: 3 a win, 1 a draw), winrate}, best first (points, then name).
     */
    static List<Object> ranking(String competitionId) {
        Map<String, int[]> table = new java.util.LinkedHashMap<>();
        Map<String, String> names = new java.util.HashMap<>();
        for (Map<String, Object> m : Server.list("matches")) {
            if (!competitionId.equals(Server.str(m, "competitionid"))) {
                continue;
            }
            for (String side : new String[] {"host", "guest"}) {
                names.put(Server.str(m, side + "id"), Server.str(m, side + "name"));
                int[] row = table.computeIfAbsent(Server.str(m, side + "id"), k -> new int[3]);
                if (!Server.str(m, "hostscore").isEmpty() && !Server.str(m, "guestscore").isEmpty()) {
                    int mine = Integer.parseInt(Server.str(m, side + "score"));
                    int theirs = Integer.parseInt(Server.str(m, side.equals("host") ? "guestscore" : "hostscore"));
                    row[mine > theirs ? 0 : mine == theirs ? 1 : 2]++;
                }
            }
        }
        List<Map.Entry<String, int[]>> rows = new ArrayList<>(table.entrySet());
        rows.sort((a, b) -> a.getValue()[0] * 3 + a.getValue()[1] != b.getValue()[0] * 3 + b.getValue()[1]
                ? (b.getValue()[0] * 3 + b.getValue()[1]) - (a.getValue()[0] * 3 + a.getValue()[1])
                : names.get(a.getKey()).compareTo(names.get(b.getKey())));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : rows) {
            int[] r = e.getValue();
            int played = r[0] + r[1] + r[2];
            out.add(Server.obj("teamid", Integer.parseInt(e.getKey()), "teamname", names.get(e.getKey()), "order", "" + (out.size() + 1),
                    "win", "" + r[0], "flat", "" + r[1], "lose", "" + r[2], "score", "" + (r[0] * 3 + r[1]),
                    "winrate", played == 0 ? "0%" : (r[0] * 100 / played) + "%"));
        }
        return out;
    }

    /**
     * The played matches of a team (against one other team if given) as model.MatchHistory and
     * HistorySummary read them: {win, flat, lose, history[{competitionname, date, hostid, hostname,
     * hostscore, guestid, guestname, guestscore, isneutral}]}, counted for that team.
     */
    static Map<String, Object> record(String teamId, String againstId) {
        int win = 0, flat = 0, lose = 0;
        List<Object> history = new ArrayList<>();
        for (Map<String, Object> m : Server.list("matches")) {
            boolean host = teamId.equals(Server.str(m, "hostid"));
            String other = Server.str(m, host ? "guestid" : "hostid");
            if ((!host && !teamId.equals(Server.str(m, "guestid"))) || (againstId != null && !againstId.equals(other))
                    || Server.str(m, "hostscore").isEmpty() || Server.str(m, "guestscore").isEmpty()) {
                continue;
            }
            int mine = Integer.parseInt(Server.str(m, host ? "hostscore" : "guestscore"));
            int theirs = Integer.parseInt(Server.str(m, host ? "guestscore" : "hostscore"));
            win += mine > theirs ? 1 : 0;
            flat += mine == theirs ? 1 : 0;
            lose += mine < theirs ? 1 : 0;
            history.add(Server.obj("competitionname", Server.str(m, "competitionname"), "date", millis(Server.str(m, "starttime")),
                    "hostid", Integer.parseInt(Server.str(m, "hostid")), "hostname", Server.str(m, "hostname"),
                    "hostscore", Integer.parseInt(Server.str(m, "hostscore")), "guestid", Integer.parseInt(Server.str(m, "guestid")),
                    "guestname", Server.str(m, "guestname"), "guestscore", Integer.parseInt(Server.str(m, "guestscore")),
                    "isneutral", false));
        }
        return Server.obj("win", win, "flat", flat, "lose", lose, "history", history);
    }

    /** "yyyy-MM-dd HH:mm:ss" of the data as milliseconds (ScheduleHandler's Match and MatchSchedule read those). */
    static long millis(String time) {
        return java.time.LocalDateTime.parse(time, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * /team/v1/detail?teamid=: the data's team as ui.live.sportlivedetail.model.TeamDetail reads it:
     * {code: 200, name, icon, modules[t_team_detail_1 (info), t_team_history_1 ({win, flat, lose,
     * history[played matches]}), t_team_player_1 (one group per position, {title, dlist[player]})]}.
     */
    Server.Response team(Server.Request req) {
        Map<String, Object> t = Server.find("teams", "id", req.param("teamid"));
        if (t == null) {
            return Server.Response.json(Server.obj("code", 404, "msg", "no such team"));
        }
        String id = Server.str(t, "id");
        int win = 0, flat = 0, lose = 0;
        List<Object> history = new ArrayList<>();
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (Map<String, Object> m : Server.list("matches")) {
            boolean host = id.equals(Server.str(m, "hostid"));
            if ((!host && !id.equals(Server.str(m, "guestid"))) || Server.str(m, "hostscore").isEmpty()
                    || Server.str(m, "guestscore").isEmpty()) {
                continue;
            }
            int mine = Integer.parseInt(Server.str(m, host ? "hostscore" : "guestscore"));
            int theirs = Integer.parseInt(Server.str(m, host ? "guestscore" : "hostscore"));
            win += mine > theirs ? 1 : 0;
            flat += mine == theirs ? 1 : 0;
            lose += mine < theirs ? 1 : 0;
            history.add(Server.obj("competitionname", Server.str(m, "competitionname"),
                    "date", java.time.LocalDateTime.parse(Server.str(m, "starttime"), f).atZone(java.time.ZoneId.systemDefault())
                            .toInstant().toEpochMilli(),
                    "hostid", Integer.parseInt(Server.str(m, "hostid")), "hostname", Server.str(m, "hostname"),
                    "hostscore", Integer.parseInt(Server.str(m, "hostscore")), "guestid", Integer.parseInt(Server.str(m, "guestid")),
                    "guestname", Server.str(m, "guestname"), "guestscore", Integer.parseInt(Server.str(m, "guestscore")),
                    "isneutral", false));
        }
        Map<String, List<Object>> groups = new java.util.LinkedHashMap<>();
        for (Map<String, Object> p : Server.items(t, "players")) {
            groups.computeIfAbsent(Server.str(p, "position"), k -> new ArrayList<>()).add(player(p));
        }
        List<Object> squads = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            squads.add(Server.obj("title", g.getKey(), "dlist", g.getValue()));
        }
        List<Object> modules = new ArrayList<>();
        modules.add(Server.obj("tid", "t_team_detail_1", "data", Server.obj("dlist", List.of(Server.obj(
                "address", Server.str(t, "address"), "best", Server.str(t, "best"), "capacity", Server.str(t, "capacity"),
                "city", Server.str(t, "city"), "country", Server.str(t, "country"), "email", Server.str(t, "email"),
                "establish", Server.str(t, "establish"), "glory", Server.str(t, "glory"), "profile", Server.str(t, "profile"),
                "stadium", Server.str(t, "stadium"), "website", Server.str(t, "website"))))));
        modules.add(Server.obj("tid", "t_team_history_1", "data", Server.obj("dlist",
                List.of(Server.obj("win", win, "flat", flat, "lose", lose, "history", history)))));
        modules.add(Server.obj("tid", "t_team_player_1", "data", Server.obj("dlist", squads)));
        return Server.Response.json(Server.obj("code", 200, "msg", "ok", "id", Integer.parseInt(id), "name", Server.str(t, "name"),
                "icon", Server.str(t, "icon"), "modules", modules));
    }

    static Map<String, Object> player(Map<String, Object> p) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(p);
        out.put("id", Integer.parseInt(Server.str(p, "id")));
        out.put("icon", Server.str(p, "photo"));
        return out;
    }

    /** /player/v1/detail?playerid=: {code: 200, data[player]} (PlayerDetailApi, PlayerInfo.fromJson). */
    Server.Response player(Server.Request req) {
        for (Map<String, Object> t : Server.list("teams")) {
            for (Map<String, Object> p : Server.items(t, "players")) {
                if (Server.str(p, "id").equals(req.param("playerid"))) {
                    Map<String, Object> out = player(p);
                    out.put("teamid", Server.str(t, "id"));
                    out.put("teamname", Server.str(t, "name"));
                    return Server.Response.json(Server.obj("code", 200, "msg", "ok", "data", List.of(out)));
                }
            }
        }
        return Server.Response.json(Server.obj("code", 404, "msg", "no such player", "data", List.of()));
    }
}
