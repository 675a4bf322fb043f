import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the search services, filtering the data's titles by keyword (title, actors,
 * director, catalog):
 * - unisearch.example/uniSearch.api: POST of the JSON body that
 *   com.zalnera.android.data.search3.SearchRequest writes (kw, searchParas[].searchScopes[] with
 *   pn/ps, type: a navigation id, -2 for all); answers {errorCode, msg, result} as
 *   com.zalnera.android.data.search.SearchClient and
 *   search2.SearchResult read (videoResult.scopedVideosList[].videos[] of VideoInfo fields; scope
 *   0 the titles, 2 the live stations, 3 the next showings of the stations' programmes); a keyword that is
 *   an area of the titles answers in filter mode (isFFMode, hitFields, filterItems: the hits' types and
 *   years, which the request's filterItems narrow), as ui.search.SearchResultActivity reads it;
 * - searchapi.example/query/nt: suggestions [keyword, [VideoSummary...]] for
 *   search2.SuggestionGroup (parameters q and cnt);
 * - searchapi.video.example/query/topSearch.api: hot words [[{title}...]] for
 *   DataService.getSearchHotWords (parameter cnt).
 */
public class SearchService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("unisearch.example", "/uniSearch.api", this::search);
        r.on("searchapi.example", "/query/nt", this::suggest);
        r.on("searchapi.video.example", "/query/topSearch.api", this::hot);
    }

    static List<Map<String, Object>> find(String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : Server.list("titles")) {
            if (Server.matches(t, kw, "title", "act", "director", "catalog")) {
                out.add(t);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    Server.Response search(Server.Request req) {
        Map<String, Object> body = req.body.trim().startsWith("{")
                ? (Map<String, Object>) Json.parse(req.body) : Server.obj("kw", req.param("kw", ""));
        String kw = Server.str(body, "kw");
        if (kw.isEmpty()) {
            return Server.Response.json(Server.obj("errorCode", 1, "msg", "kw is empty"));
        }
        // filter mode: a keyword that is a titles' area (内地, 日本) hits that field; the answer offers the
        // hits' types (filterItemType 1, id the type) and years (type 2, id the year) as filters, and the
        // request's filterItems ids keep the hits of the chosen type and year
        List<Map<String, Object>> area = new ArrayList<>();
        for (Map<String, Object> t : Server.list("titles")) {
            if (kw.equals(Server.str(t, "area"))) {
                area.add(t);
            }
        }
        List<Map<String, Object>> all = area.isEmpty() ? find(kw) : area;
        // navigation: "all" (-2) and one entry per title type among the hits; a request's type
        // other than -2 keeps the hits of that type
        List<Object> navigation = new ArrayList<>(List.of(Server.obj("id", -2, "name", "全部", "count", all.size())));
        for (Map<String, Object> c : Server.list("channels")) {
            int count = 0;
            for (Map<String, Object> t : all) {
                count += Server.str(t, "type").equals(Server.str(c, "type")) ? 1 : 0;
            }
            if (count > 0 && !"0".equals(Server.str(c, "type"))) {
                navigation.add(Server.obj("id", Integer.parseInt(Server.str(c, "type")), "name", Server.str(c, "name"), "count", count));
            }
        }
        String type = Server.str(body, "type").replaceAll("\\.0$", "");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> t : all) {
            if (type.isEmpty() || "-2".equals(type) || type.equals(Server.str(t, "type"))) {
                hits.add(t);
            }
        }
        List<Object> filters = new ArrayList<>();
        if (!area.isEmpty()) {
            List<String> chosen = new ArrayList<>();
            for (Map<String, Object> f : Server.items(body, "filterItems")) {
                chosen.add(Server.str(f, "filterItemId").replaceAll("\\.0$", ""));
            }
            List<String> types = new ArrayList<>();
            List<String> years = new ArrayList<>();
            for (Map<String, Object> t : area) {
                String year = Server.str(t, "year");
                if (!years.contains(year)) {
                    years.add(year);
                }
            }
            // the types among the hits are the navigation's entries after "all"
            for (Object n : navigation.subList(1, navigation.size())) {
                Map<String, Object> nav = (Map<String, Object>) n;
                String id = Server.str(nav, "id");
                types.add(id);
                filters.add(Server.obj("filterItemId", nav.get("id"), "filterItemName", nav.get("name"),
                        "filterItemType", 1, "isSelected", chosen.contains(id)));
            }
            for (String year : years) {
                filters.add(Server.obj("filterItemId", Integer.parseInt(year), "filterItemName", year,
                        "filterItemType", 2, "isSelected", chosen.contains(year)));
            }
            hits.removeIf(t -> types.stream().anyMatch(chosen::contains) && !chosen.contains(Server.str(t, "type"))
                    || years.stream().anyMatch(chosen::contains) && !chosen.contains(Server.str(t, "year")));
        }
        int pn = 1;
        int ps = 20;
        for (Map<String, Object> para : Server.items(body, "searchParas")) {
            for (Map<String, Object> scope : Server.items(para, "searchScopes")) {
                pn = Integer.parseInt(Server.str(scope, "pn").isEmpty() ? "1" : Server.str(scope, "pn"));
                ps = Integer.parseInt(Server.str(scope, "ps").isEmpty() ? "20" : Server.str(scope, "ps"));
            }
        }
        List<Object> videos = new ArrayList<>();
        for (Map<String, Object> t : Server.page(hits, Math.max(pn, 1), ps)) {
            videos.add(Server.obj("id", Long.valueOf(Server.str(t, "id")), "title", Server.str(t, "title"),
                    "highlightTitle", Server.str(t, "title"), "vt", 3, "type", Long.valueOf(Server.str(t, "type")),
                    "cnt", Server.items(t, "episodes").size(), "coverPic", Server.str(t, "img"),
                    "year", Long.valueOf(Server.str(t, "year")), "area", Server.str(t, "area"),
                    "catalog", Server.str(t, "catalog"), "description", Server.str(t, "content"),
                    "score", Double.valueOf(Server.str(t, "mark")), "vip", "1".equals(Server.str(t, "vip")),
                    "pay", Long.valueOf(Server.str(t, "pay").isEmpty() ? "0" : Server.str(t, "pay")), "available", true));
        }
        Map<String, Object> scoped = Server.obj("scopeType", 0, "showNumber", hits.size(), "navigation", List.of(),
                "videos", videos);
        // scope 2: live stations whose name holds the keyword; scope 3: the next showing of each
        // programme whose title holds it (bookings)
        List<Object> stations = new ArrayList<>();
        List<Object> bookings = new ArrayList<>();
        for (Map<String, Object> st : Server.list("stations")) {
            Map<String, Object> now = null;
            for (Map<String, Object> p : Server.items(st, "programmes")) {
                LocalDateTime[] at = nextShowing(p);
                if (at[0].minusDays(1).isBefore(LocalDateTime.now()) && at[1].minusDays(1).isAfter(LocalDateTime.now())) {
                    now = p;
                }
                if (Server.matches(p, kw, "title")) {
                    bookings.add(live(st, null, List.of(Server.obj("name", Server.str(p, "title"),
                            "startTime", TIME.format(at[0]), "endTime", TIME.format(at[1])))));
                }
            }
            if (Server.matches(st, kw, "title")) {
                stations.add(live(st, now == null ? null : Server.obj("name", Server.str(now, "title")), null));
            }
        }
        Map<String, Object> videoResult = Server.obj("showNumber", hits.size(), "navigation", navigation,
                "scopedVideosList", List.of(scoped, Server.obj("scopeType", 2, "videos", stations),
                        Server.obj("scopeType", 3, "videos", bookings)));
        Map<String, Object> result = Server.obj("keywords", List.of(kw), "suggestWords", List.of(), "videoResult", videoResult);
        if (!area.isEmpty()) {
            result.put("isFFMode", true);
            result.put("hitFields", List.of(Server.obj("hitFieldId", 1, "hitFieldName", "area", "displayName", kw,
                    "hitFieldType", 0)));
            result.put("filterItems", filters);
        }
        return Server.Response.json(Server.obj("errorCode", 0, "msg", "ok", "result", result));
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A programme's next start and end: today's unless it has begun, else tomorrow's. */
    static LocalDateTime[] nextShowing(Map<String, Object> p) {
        LocalDate day = LocalDate.now();
        LocalDateTime start = day.atTime(LocalTime.parse(Server.str(p, "begin")));
        if (!start.isAfter(LocalDateTime.now())) {
            start = start.plusDays(1);
        }
        String end = Server.str(p, "end");
        LocalDateTime stop = start.toLocalDate().atStartOfDay().plusMinutes(
                Integer.parseInt(end.substring(0, 2)) * 60 + Integer.parseInt(end.substring(3)));
        return new LocalDateTime[] {start, stop};
    }

    static Map<String, Object> live(Map<String, Object> st, Map<String, Object> now, List<Object> programs) {
        Map<String, Object> v = Server.obj("id", Long.valueOf(Server.str(st, "id")), "title", Server.str(st, "title"),
                "tvIcon", Server.str(st, "img"), "type", 0, "vt", 4);
        if (now != null) {
            v.put("nowPlayProgram", now);
        }
        if (programs != null) {
            v.put("programList", programs);
        }
        return v;
    }

    Server.Response suggest(Server.Request req) {
        String q = req.param("q", "");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> t : Server.page(find(q), 1, req.intParam("cnt", 10))) {
            items.add(Server.obj("name", Server.str(t, "title"), "hightLightTitle", Server.str(t, "title"),
                    "years", Long.valueOf(Server.str(t, "year")), "actors", Server.str(t, "act"),
                    "directors", Server.str(t, "director"), "picUrl", Server.str(t, "img"),
                    "channelId", Long.valueOf(Server.str(t, "id")), "vt", 3, "bkType", 0, "isVirtual", 0));
        }
        return Server.Response.json(List.of(q, items));
    }

    Server.Response hot(Server.Request req) {
        List<Object> words = new ArrayList<>();
        for (Object w : Server.page(new ArrayList<>((List<?>) Server.data.get("hotwords")), 1, req.intParam("cnt", 10))) {
            words.add(Server.obj("title", w));
        }
        return Server.Response.json(List.of(words));
    }
}
