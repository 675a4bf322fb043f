import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CMS page service: the template pages behind the app's
 * app://aph.ixraren.com/v4/... links (home channel list, channel pages, vip, discover, user centre,
 * sports), asked as ...?location=app://.../v4/xxx on the CMS host (mtbu.api.video.example/v4/cms/module,
 * DataCommon.getCMSModuleUrl; any other host with a location parameter too), and the tribe home
 * (share.mobile.video.example/cobra/post/v1/home). Answers the JSON that
 * com.zalnera.android.data.model.page.PageParser / request.PageJsonParser read:
 * {code, msg, page: {id, title, head[], modules[], overlap[]}}, each module
 * {id, tid, data: {title, link, target, source, adpositionid, dlist[]}} (a tile with adcover "1" is
 * the native ad slot of the module's ad position). Pages come from data.json "pages"; a channel
 * page /v4/cate/{channel} not listed there is built from that channel's titles, with a t_filter_1
 * module of the filter dimensions those titles give (quick list, fine filter). Tiles of a
 * "titles" module page by pn (1-based) and ps; a "bangumi" module (the anime schedule's
 * t_bangumi_1, one a weekday) holds the data's "bangumi" entries of its day.
 */
public class PageService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("mtbu.api.video.example", "/v4/cms/module", this::page);
        r.onParam("location", this::page);
        r.on("share.mobile.video.example", "/cobra/post/v1/home", req -> answer(req, "/v4/cate/recommend"));
    }

    Server.Response page(Server.Request req) {
        String location = req.param("location", "");
        // the page key is the link's path: app://any-host/v4/cate/movie?type=1 -> /v4/cate/movie, unless
        // a page is listed under the whole link (/v4/cate/charts?id=cartoon_charts)
        String path = location.replaceFirst("^[a-z]+://[^/]*", "");
        if (path.indexOf('?') >= 0 && Server.find("pages", "location", path) == null) {
            path = path.substring(0, path.indexOf('?'));
        }
        return answer(req, path);
    }

    Server.Response answer(Server.Request req, String path) {
        Map<String, Object> spec = Server.find("pages", "location", path);
        if (spec == null && path.startsWith("/v4/cate/")) {
            String channel = path.substring("/v4/cate/".length());
            Map<String, Object> ch = Server.find("channels", "id", channel);
            if (ch != null) {
                spec = Server.obj("location", path, "modules", List.of(Server.obj("id", channel, "tid", "t_vertical_1",
                        "title", Server.str(ch, "name"), "tiles", "titles", "channel", channel),
                        Server.obj("id", "filter", "tid", "t_filter_1", "title", Server.str(ch, "name"),
                                "tiles", "channelfilters", "channel", channel)));
            }
        }
        if (spec == null) {
            return Server.Response.json(Server.obj("code", 404, "msg", "no page " + path));
        }
        Map<String, Object> page = Server.obj("id", path, "title", Server.str(spec, "title"), "more", "");
        page.put("head", modules(req, Server.items(spec, "head")));
        page.put("modules", modules(req, Server.items(spec, "modules")));
        return Server.Response.json(Server.obj("code", 200, "msg", "ok", "page", page));
    }

    List<Object> modules(Server.Request req, List<Map<String, Object>> specs) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : specs) {
            Map<String, Object> data = Server.obj("title", Server.str(m, "title"), "subtitle", "",
                    "link", Server.str(m, "link"), "target", "native", "dlist", tiles(req, m));
            if (m.get("source") != null) {
                data.put("source", Server.str(m, "source")); // "local": filled by the app, kept when empty
            }
            if (m.get("adpositionid") != null) { // a native ad position; its tile number adcover is the ad slot
                data.put("adpositionid", Server.str(m, "adpositionid"));
                List<Object> dlist = (List<Object>) data.get("dlist");
                int slot = Integer.parseInt(Server.str(m, "adcover"));
                if (slot < dlist.size()) {
                    ((Map<String, Object>) dlist.get(slot)).put("adcover", "1");
                }
            }
            out.add(Server.obj("id", Server.str(m, "id"), "tid", Server.str(m, "tid"), "data", data));
        }
        return out;
    }

    List<Object> tiles(Server.Request req, Map<String, Object> m) {
        List<Object> out = new ArrayList<>();
        String kind = Server.str(m, "tiles");
        if ("channels".equals(kind)) {
            for (Map<String, Object> c : Server.list("channels")) {
                out.add(Server.obj("id", Server.str(c, "id"), "title", Server.str(c, "name"), "target", "native",
                        "link", "app://aph.ixraren.com/v4/cate/" + Server.str(c, "id") + "?type=" + Server.str(c, "type")));
            }
        } else if ("titles".equals(kind)) {
            List<Map<String, Object>> titles = new ArrayList<>();
            for (Map<String, Object> t : Server.list("titles")) {
                if ((m.get("channel") == null || Server.str(t, "channel").equals(Server.str(m, "channel")))
                        && (m.get("vip") == null || Server.str(t, "vip").equals(Server.str(m, "vip")))) {
                    titles.add(t);
                }
            }
            if (m.get("sort") != null) {
                titles.sort(Comparator.comparing((Map<String, Object> t) -> Server.str(t, Server.str(m, "sort"))).reversed());
            }
            if (m.get("limit") != null) {
                titles = Server.page(titles, 1, Integer.parseInt(Server.str(m, "limit")));
            }
            titles = Server.page(titles, req.intParam("pn", 1), req.intParam("ps", titles.size()));
            for (Map<String, Object> t : titles) {
                out.add(Server.obj("id", Server.str(t, "id"), "title", Server.str(t, "title"),
                        "subtitle", Server.str(t, "catalog"), "img", Server.str(t, "img"), "target", "native",
                        "link", "app://aph.ixraren.com/v4/player/halfscreen?type=vod&vid=" + Server.str(t, "id"),
                        "views", Server.str(t, "mark")));
            }
        } else if ("matches".equals(kind)) {
            for (Map<String, Object> t : Server.list("matches")) {
                // csid: the match (competition schedule) id that NavigationHelper opens the match page with
                out.add(Server.obj("id", Server.str(t, "id"), "title", Server.str(t, "title"),
                        "subtitle", Server.str(t, "competitionname"), "target", "native",
                        "link", "app://aph.ixraren.com/v4/player/halfscreen?type=live&csid=" + Server.str(t, "id")
                                + "&activity=sports"));
            }
        } else if ("stations".equals(kind)) {
            for (Map<String, Object> t : Server.list("stations")) {
                out.add(Server.obj("id", Server.str(t, "id"), "title", Server.str(t, "title"), "subtitle", Server.str(t, "now"),
                        "img", Server.str(t, "img"), "target", "native",
                        "link", "app://aph.ixraren.com/v4/player/halfscreen?type=live&vid=" + Server.str(t, "id")));
            }
        } else if ("apps".equals(kind)) {
            for (Map<String, Object> t : Server.list("apps")) {
                out.add(Server.obj("id", Server.str(t, "id"), "title", Server.str(t, "name"), "img", Server.str(t, "icon"),
                        "target", "native", "link", "app://aph.ixraren.com/v4/action?type=download&apkurl=" + Server.str(t, "url")));
            }
        } else if ("user".equals(kind)) {
            // the user header's VIP entry (UserBaseInfoView's vipInfo): buy VIP, or a VIP's renewal and validity
            String user = Server.user(req);
            Map<String, Object> u = user == null ? null : Server.find("users", "username", user);
            boolean vip = u != null && "1".equals(Server.str(u, "vip"));
            out.add(Server.obj("id", "vip", "title", vip ? "续费VIP" : "开通VIP",
                    "subtitle", vip ? "有效期至 " + Server.str(u, "validdate") : "", "target", "native",
                    "link", "app://aph.ixraren.com/v4/usercenter/vip"));
        } else if ("links".equals(kind)) {
            for (Map<String, Object> l : Server.items(m, "links")) {
                out.add(Server.obj("id", Server.str(l, "link"), "title", Server.str(l, "title"), "icon", Server.str(l, "icon"),
                        "img", Server.str(l, "img"), "target", "native", "link", Server.str(l, "link")));
            }
        } else if ("filters".equals(kind)) {
            // t_filter_1 (PageJsonParser.parseFilterList): {id, title, default_tag, can_tag_delete, tags[{id, title, param}]}
            out.addAll(Server.items(m, "filters"));
        } else if ("channelfilters".equals(kind)) {
            out.addAll(channelFilters(Server.str(m, "channel")));
        } else if ("bangumi".equals(kind)) {
            // one day of the anime schedule: the data's "bangumi" entries of that weekday
            for (Map<String, Object> b : Server.list("bangumi")) {
                Map<String, Object> t = Server.find("titles", "id", Server.str(b, "vid"));
                if (t != null && Server.str(b, "day").equals(Server.str(m, "day"))) {
                    out.add(Server.obj("id", Server.str(t, "id"), "title", Server.str(t, "title"),
                            "subtitle", Server.str(b, "time") + " " + Server.str(b, "episode"), "img", Server.str(t, "img"),
                            "target", "native", "link", "app://aph.ixraren.com/v4/player/halfscreen?type=vod&vid=" + Server.str(t, "id")));
                }
            }
        } else if ("logo".equals(kind)) {
            out.add(Server.obj("id", "logo", "title", "", "img", "http://img.example/cp120/logo.png", "target", "native",
                    "link", "app://aph.ixraren.com/v4/home"));
        }
        return out;
    }

    /**
     * The filter dimensions of a channel, computed from its titles (PageJsonParser.parseFilterList,
     * CategoryFilterViewNew.getFilterBundle): "0" the quick tabs (one per catalog), "1" type, "2" area,
     * "3" year, "-1" the sort orders. A tag's param "ntags=field:value|" is what EpgService's /list.api
     * filters by; the app joins the picked ones with no separator of its own.
     */
    static List<Object> channelFilters(String channel) {
        List<Object> out = new ArrayList<>();
        String[][] dims = {{"0", "全部", "catalog"}, {"1", "类型", "catalog"}, {"2", "地区", "area"}, {"3", "年份", "year"}};
        for (String[] d : dims) {
            List<Object> tags = new ArrayList<>();
            if (!"0".equals(d[0])) {
                tags.add(Server.obj("id", "0", "title", "全部", "param", ""));
            }
            java.util.Set<String> seen = new java.util.TreeSet<>();
            for (Map<String, Object> t : Server.list("titles")) {
                if (channel.equals(Server.str(t, "channel"))) {
                    seen.add(Server.str(t, d[2]));
                }
            }
            int id = 1;
            for (String v : seen) {
                tags.add(Server.obj("id", "" + id++, "title", v, "param", "ntags=" + d[2] + ":" + v + "|"));
            }
            out.add(Server.obj("id", d[0], "title", d[1], "default_tag", "0", "can_tag_delete", "0", "tags", tags));
        }
        out.add(Server.obj("id", "-1", "title", "排序", "default_tag", "1", "can_tag_delete", "0", "tags", List.of(
                Server.obj("id", "1", "title", "最热", "param", "order=g"),
                Server.obj("id", "2", "title", "最新", "param", "order=t"))));
        return out;
    }
}
