import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the user-growth service (api.usergrowth.video.example): daily check-in and points,
 * as com.zalnera.android.data.account2.UserGrowthApi reads them ({flag, message, result}). Every
 * call must bring the user's login token (token parameter).
 * - /doDailyPcard checks the user in for today once (result{obtainAward: "pt:N"}), flag 1 when
 *   already checked in;
 * - /dobuqian?day=yyMMdd checks in a day of the last 30 days before today that was not checked in
 *   (flag 3 for any other day, 1 when it was): it costs the data's growth.makeUpCost points (flag 4
 *   when the user has fewer) and earns makeUpAward;
 * - /pcardInfo/getBuqianTip?day=: result{haveNum: the user's points, needNum: the cost}, read by
 *   ui.usercenter.ReSignTipsTask/ReSignHandler;
 * - /getContinueInfo: result{continuePcardDays}, the days checked in in a row up to today (or
 *   yesterday), read by UserGrowthApi.getContinueCardRecords;
 * - /pcardInfo/getMonthPcard?month=YYMM: result{monthPcardLog: one '0'/'1' per day, pcardNumber,
 *   leaveDays};
 * - /pcardInfo/getPcardTip: result is the URL-encoded tip line;
 * - /getUserPointLog: result[{log, date, value, op}] of the points earned.
 * Check-ins and points are kept while the server runs; the data's "growth" sets the award.
 */
public class UserGrowthService implements Server.Service {

    @Override
    public void routes(Server r) {
        String h = "api.usergrowth.video.example";
        r.on(h, "/doDailyPcard", req -> checkIn(req, LocalDate.now(), false));
        r.on(h, "/dobuqian", req -> checkIn(req, day(req), true));
        r.on(h, "/pcardInfo/getMonthPcard", this::month);
        r.on(h, "/pcardInfo/getPcardTip", this::tip);
        r.on(h, "/getUserPointLog", this::points);
        r.on(h, "/pcardInfo/getBuqianTip", this::makeUpTip);
        r.on(h, "/getContinueInfo", this::continuous);
    }

    /** How far back a make-up check-in may go: a day of the last 30 days before today. */
    static final int MAKE_UP_DAYS = 30;

    static Server.Response refused() {
        return Server.Response.json(Server.obj("flag", 2, "message", "not logged in"));
    }

    static boolean signed(String user, LocalDate day) {
        for (Map<String, Object> s : Server.store("signins")) {
            if (user.equals(Server.str(s, "username")) && day.toString().equals(Server.str(s, "day"))) {
                return true;
            }
        }
        return false;
    }

    /** The make-up day as ReSignClickListener sends it, yyMMdd (null when it is not one). */
    static LocalDate day(Server.Request req) {
        try {
            return LocalDate.parse(req.param("day", ""), DateTimeFormatter.ofPattern("yyMMdd"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    Server.Response checkIn(Server.Request req, LocalDate day, boolean makeUp) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        if (day == null || day.isAfter(LocalDate.now())
                || (makeUp && (!day.isBefore(LocalDate.now()) || day.isBefore(LocalDate.now().minusDays(MAKE_UP_DAYS))))) {
            return Server.Response.json(Server.obj("flag", 3, "message", "not a day to check in"));
        }
        if (signed(user, day)) {
            return Server.Response.json(Server.obj("flag", 1, "message", "already checked in"));
        }
        Map<String, Object> growth = Server.map("growth");
        long award = Long.parseLong(Server.str(growth, makeUp ? "makeUpAward" : "dailyAward"));
        long cost = makeUp ? Long.parseLong(Server.str(growth, "makeUpCost").isEmpty() ? "0" : Server.str(growth, "makeUpCost")) : 0;
        if (cost > balance(user)) {
            return Server.Response.json(Server.obj("flag", 4, "message", "积分不足"));
        }
        if (cost > 0) {
            Server.store("points").add(Server.obj("username", user, "log", "补签消耗", "date", LocalDate.now().toString(),
                    "value", "" + cost, "op", "-"));
        }
        Server.store("signins").add(Server.obj("username", user, "day", day.toString()));
        Server.store("points").add(Server.obj("username", user, "log", makeUp ? "补签" : "签到", "date", day.toString(),
                "value", "" + award, "op", "+"));
        return Server.Response.json(Server.obj("flag", 0, "message", "ok", "result", Server.obj("obtainAward", "pt:" + award)));
    }

    Server.Response month(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        String m = req.param("month", "");
        YearMonth ym = m.matches("\\d{4}") ? YearMonth.of(2000 + Integer.parseInt(m.substring(0, 2)), Integer.parseInt(m.substring(2)))
                : YearMonth.now();
        StringBuilder log = new StringBuilder();
        int count = 0;
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            boolean s = signed(user, ym.atDay(d));
            log.append(s ? '1' : '0');
            count += s ? 1 : 0;
        }
        return Server.Response.json(Server.obj("flag", 0, "message", "ok", "result", Server.obj("monthPcardLog", log.toString(),
                "pcardNumber", count, "leaveDays", ym.lengthOfMonth() - count)));
    }

    Server.Response tip(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        String tip = signed(user, LocalDate.now()) ? "今日已签到" : "签到领" + Server.str(Server.map("growth"), "dailyAward") + "积分";
        return Server.Response.json(Server.obj("flag", 0, "message", "ok", "result", URLEncoder.encode(tip, StandardCharsets.UTF_8)));
    }

    Server.Response points(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : Server.store("points")) {
            if (user.equals(Server.str(p, "username"))) {
                out.add(Server.obj("log", URLEncoder.encode(Server.str(p, "log"), StandardCharsets.UTF_8),
                        "date", Server.str(p, "date"), "value", Server.str(p, "value"), "op", Server.str(p, "op")));
            }
        }
        return Server.Response.json(Server.obj("flag", 0, "message", "ok", "result", out));
    }

    /** The user's points: earned ("+") less spent ("-"). */
    static long balance(String user) {
        long n = 0;
        for (Map<String, Object> p : Server.store("points")) {
            if (user.equals(Server.str(p, "username"))) {
                n += ("-".equals(Server.str(p, "op")) ? -1 : 1) * Long.parseLong(Server.str(p, "value"));
            }
        }
        return n;
    }

    Server.Response makeUpTip(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        String cost = Server.str(Server.map("growth"), "makeUpCost");
        return Server.Response.json(Server.obj("flag", 0, "message", "ok", "result", Server.obj("haveNum", balance(user),
                "needNum", Long.parseLong(cost.isEmpty() ? "0" : cost), "day", req.param("day", ""))));
    }

    Server.Response continuous(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return refused();
        }
        LocalDate day = signed(user, LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (signed(user, day.minusDays(n))) {
            n++;
        }
        return Server.Response.json(Server.obj("flag", 0, "message", "ok", "result", Server.obj("continuePcardDays", n)));
    }
}
