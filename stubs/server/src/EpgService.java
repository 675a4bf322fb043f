import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the EPG service (epg.api.video.example, DataCommon's *.api paths), computed from the
 * data's channels and titles. /detail.api?vid=... looks the title
 * up by vid (or by one of its episodes' ids) in the data's titles and answers the XML that
 * com.zalnera.android.data.request.VideoDetailParser reads: <v> with vid, title, type, catalog,
 * director, act, year, area, imgurl, mark, content, vip, pay, duration, state, total_state, and
 * <video_list maxChars isNumber> of <playlink2 id title durationSecond ...><source>play address
 * </source></playlink2> for the episodes, paged by pn and ps (video_list_count is the total), and
 * the cast from the data's "stars" (<directors>/<actors> of <people><id/><name/><pic/></people>);
 * with virtual=1 a title with third-party sources also has <infoId> and <virtual> of <site .../>.
 * An unknown vid gets an empty <v/>, which the parser takes as "not found".
 * The other paths, each with the parser in com.zalnera.android.data.request that reads it:
 * - /list.api (ChannelListParser, BundleRequest): titles of channel type "type", or of the
 *   comma-separated "ids", filtered by the "ntags" values (catalog, area, year), sorted by "order"
 *   (g: mark, t/n: year), paged by c (size) and s (1-based): <root><count/><page_count/>
 *   <countInPage/><page/><v>title fields</v>...</root>;
 * - /detail-list.api (VideoListDetailParser): the titles of "ids", each <v> with its third-party
 *   <site> sources when "virtual" is 1;
 * - /episode-intro.api?pid=&episode= (EpisodeIntroRequest): <root><pid/><title/><detail><content
 *   episode="episode title">intro</content>...</detail></root>, one episode when asked;
 * - /channel-category.api (ChannelCategoryRequest): one <channel> group of the data's channels;
 * - /treelefts.api?treeleftid=&rank= (CatalogListRequest): the catalog tree, channel types at the
 *   top (tlid = type) and the catalogs of a type's titles, then those of data "catalogTree", under it
 *   (tlid = type*100+n);
 * - /cover-list.api?nav_id=&c= (CoverListRequest) and /vip-cover.api (VipCoverParser): covers
 *   (<c>) of the titles of channel type nav_id (or all), or of the VIP titles;
 * - /cover-nav.api (CoverNavRequest): one <nav> per channel with its title count;
 * - /recommend-nav.api and /recommend-nav2x.api (RecommendNavParser), /vip-recommend.api
 *   (ChannelTabParser): one <nav> (<tab>) per channel with its (VIP) titles in <vlist>;
 * - /feature-list.api?vid=&c=&s= (FeatureListRequest): the title's trailers and titbits (data
 *   "features"), paged: <root><vlist><v><vid/><title/><contype/><sloturl/><epnum/><durationSecond/>
 *   <pv/></v>...</vlist></root>;
 * - /virtual.api?infoid=&siteid=&pagesize=&nowpage= (VirtualChannelRequest): a title's episodes on
 *   third-party sites (data "virtual"), paged: <root><request .../><maxTotal/><site ...><episode
 *   .../>...</site></root>.
 */
public class EpgService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("epg.api.video.example", "/detail.api", this::detail);
        r.on("*", "/detail.api", this::detail);
        String h = "epg.api.video.example";
        r.on(h, "/list.api", this::list);
        r.on(h, "/detail-list.api", this::detailList);
        r.on(h, "/episode-intro.api", this::episodeIntro);
        r.on(h, "/channel-category.api", this::channelCategory);
        r.on(h, "/treelefts.api", this::treelefts);
        r.on(h, "/cover-list.api", req -> covers(req, titlesOfType(req.param("nav_id")), req.intParam("c", 10)));
        r.on(h, "/vip-cover.api", req -> covers(req, vipTitles(null), 10));
        r.on(h, "/cover-nav.api", this::coverNav);
        r.on(h, "/recommend-nav.api", req -> navs(req, false));
        r.on(h, "/recommend-nav2x.api", req -> navs(req, false));
        r.on(h, "/vip-recommend.api", req -> navs(req, true));
        r.on("*", "/virtual.api", this::virtual);
        r.on(h, "/feature-list.api", this::features);
    }

    static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /** The data's titles of a channel type ("1" movie, "2" TV, ...), all when the type is empty or unknown. */
    static List<Map<String, Object>> titlesOfType(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : Server.list("titles")) {
            if (type == null || type.isEmpty() || "0".equals(type) || Server.str(t, "type").equals(type)) {
                out.add(t);
            }
        }
        return out;
    }

    static List<Map<String, Object>> vipTitles(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : titlesOfType(type)) {
            if ("1".equals(Server.str(t, "vip"))) {
                out.add(t);
            }
        }
        return out;
    }

    /** The titles named by a comma-separated id list, in its order. */
    static List<Map<String, Object>> titlesOf(String ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            Map<String, Object> t = Server.find("titles", "id", id.trim());
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    /** The third-party sources of a title (data "virtual"), or an empty list. */
    static List<Map<String, Object>> sites(String vid) {
        Map<String, Object> v = Server.find("virtual", "vid", vid);
        return Server.items(v, "sites");
    }

    /** One title's fields, as ChannelListParser and VideoListDetailParser read them inside <v>. */
    static void titleFields(StringBuilder b, Map<String, Object> t) {
        List<Map<String, Object>> episodes = Server.items(t, "episodes");
        tag(b, "vid", Server.str(t, "id"));
        tag(b, "title", Server.str(t, "title"));
        tag(b, "type", Server.str(t, "type"));
        tag(b, "catalog", Server.str(t, "catalog"));
        tag(b, "director", Server.str(t, "director"));
        tag(b, "act", Server.str(t, "act"));
        tag(b, "year", Server.str(t, "year"));
        tag(b, "area", Server.str(t, "area"));
        tag(b, "imgurl", Server.str(t, "img"));
        tag(b, "sloturl", Server.str(t, "img"));
        tag(b, "state", "" + episodes.size());
        tag(b, "total_state", "" + episodes.size());
        if (!"1".equals(Server.str(t, "type")) && !episodes.isEmpty()) {
            // a series' cover line as the lists read it: vsValue 3 is all episodes out (全N集/全N话), vsTitle their count
            tag(b, "vsValue", "3");
            tag(b, "vsTitle", "" + episodes.size());
        }
        tag(b, "mark", Server.str(t, "mark"));
        tag(b, "vip", Server.str(t, "vip"));
        tag(b, "pay", Server.str(t, "pay"));
        tag(b, "duration", Server.str(t, "duration"));
        tag(b, "content", Server.str(t, "content"));
        tag(b, "virtualStatus", sites(Server.str(t, "id")).isEmpty() ? "0" : "1");
        tag(b, "vt", "1".equals(Server.str(t, "type")) ? "3" : "21");
    }

    /**
     * Whether every value in ntags (separated by | or ,; a "key:" prefix, or a ":key" suffix as the
     * detail page's catalog picks send it, is dropped) names the title's catalog, area or year.
     */
    static boolean tagged(Map<String, Object> t, String ntags) {
        String fields = Server.str(t, "catalog") + "|" + Server.str(t, "area") + "|" + Server.str(t, "year");
        for (String part : (ntags == null ? "" : ntags).split("[|,]")) {
            String value = part.substring(part.lastIndexOf(':') + 1).trim();
            if (List.of("catalog", "area", "year").contains(value)) {
                value = part.substring(0, part.lastIndexOf(':')).trim();
            }
            if (!value.isEmpty() && !fields.contains(value)) {
                return false;
            }
        }
        return true;
    }

    Server.Response list(Server.Request req) {
        List<Map<String, Object>> titles = req.param("ids") != null ? titlesOf(req.param("ids")) : titlesOfType(req.param("type"));
        titles.removeIf(t -> !tagged(t, req.param("ntags")));
        if ("0".equals(req.param("virtual"))) {
            titles.removeIf(t -> !sites(Server.str(t, "id")).isEmpty());
        }
        String order = req.param("order", "");
        if ("g".equals(order)) {
            titles.sort(Comparator.comparing((Map<String, Object> t) -> Double.parseDouble(Server.str(t, "mark"))).reversed());
        } else if ("t".equals(order) || "n".equals(order)) {
            titles.sort(Comparator.comparing((Map<String, Object> t) -> Server.str(t, "year")).reversed());
        }
        int size = Math.max(1, req.intParam("c", 20));
        int page = Math.max(1, req.intParam("s", 1));
        List<Map<String, Object>> shown = Server.page(titles, page, size);
        StringBuilder b = new StringBuilder(HEAD).append("<root>");
        tag(b, "count", "" + titles.size());
        tag(b, "page_count", "" + (titles.size() + size - 1) / size);
        tag(b, "countInPage", "" + shown.size());
        tag(b, "page", "" + page);
        for (Map<String, Object> t : shown) {
            b.append("<v>");
            titleFields(b, t);
            b.append("</v>");
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    Server.Response detailList(Server.Request req) {
        List<Map<String, Object>> titles = titlesOf(req.param("ids"));
        StringBuilder b = new StringBuilder(HEAD).append("<root>");
        tag(b, "count", "" + titles.size());
        for (Map<String, Object> t : titles) {
            b.append("<v>");
            titleFields(b, t);
            if ("1".equals(req.param("virtual"))) {
                for (Map<String, Object> s : sites(Server.str(t, "id"))) {
                    siteStart(b, s, Server.items(s, "episodes").size());
                    b.append("</site>");
                }
            }
            b.append("</v>");
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    static void siteStart(StringBuilder b, Map<String, Object> s, int total) {
        b.append("<site logo=\"").append(Server.esc(Server.str(s, "logo"))).append("\" title=\"")
                .append(Server.esc(Server.str(s, "title"))).append("\" siteid=\"").append(Server.esc(Server.str(s, "siteid")))
                .append("\" total=\"").append(total).append("\" denydownload=\"").append(Server.esc(Server.str(s, "denydownload")))
                .append("\" mode=\"").append(Server.esc(Server.str(s, "mode"))).append("\">");
    }

    Server.Response episodeIntro(Server.Request req) {
        Map<String, Object> t = Server.find("titles", "id", req.param("pid"));
        StringBuilder b = new StringBuilder(HEAD).append("<root>");
        if (t != null) {
            tag(b, "pid", Server.str(t, "id"));
            tag(b, "title", Server.str(t, "title"));
            b.append("<detail>");
            for (Map<String, Object> e : Server.items(t, "episodes")) {
                String episode = Server.str(e, "title");
                if (req.param("episode") == null || req.param("episode").equals(episode)) {
                    b.append("<content episode=\"").append(Server.esc(episode)).append("\">")
                            .append(Server.esc(Server.str(e, "intro").isEmpty() ? Server.str(t, "content") : Server.str(e, "intro")))
                            .append("</content>");
                }
            }
            b.append("</detail>");
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    Server.Response channelCategory(Server.Request req) {
        StringBuilder b = new StringBuilder(HEAD).append("<root><channel>");
        tag(b, "name", "channels");
        tag(b, "id", "频道");
        tag(b, "imgtype", "1");
        tag(b, "showcount", "" + Server.list("channels").size());
        b.append("<plist>");
        for (Map<String, Object> c : Server.list("channels")) {
            b.append("<p>");
            tag(b, "cid", Server.str(c, "id"));
            tag(b, "title", Server.str(c, "name"));
            tag(b, "img", "http://img.example/cp120/channel-" + Server.str(c, "id") + ".png");
            tag(b, "type", Server.str(c, "type"));
            tag(b, "clickType", "native");
            tag(b, "display", "1");
            tag(b, "editable", "0".equals(Server.str(c, "type")) ? "0" : "1");
            b.append("</p>");
        }
        b.append("</plist>");
        tag(b, "editable", "1");
        return Server.Response.xml(b.append("</channel></root>").toString());
    }

    Server.Response treelefts(Server.Request req) {
        int parent = req.intParam("treeleftid", 0);
        StringBuilder b = new StringBuilder(HEAD).append("<root>");
        if (parent == 0) {
            for (Map<String, Object> c : Server.list("channels")) {
                String type = Server.str(c, "type");
                if (!"0".equals(type)) {
                    treeleft(b, Integer.parseInt(type), 0, Server.str(c, "name"), catalogs(type).size(), titlesOfType(type).size());
                }
            }
        } else {
            String type = "" + (parent < 100 ? parent : parent / 100);
            List<String> catalogs = catalogs(type);
            for (int n = 0; n < catalogs.size(); n++) {
                int count = 0;
                for (Map<String, Object> t : titlesOfType(type)) {
                    count += catalogs.get(n).equals(Server.str(t, "catalog")) ? 1 : 0;
                }
                treeleft(b, Integer.parseInt(type) * 100 + n + 1, Integer.parseInt(type), catalogs.get(n), 0, count);
            }
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    static List<String> catalogs(String type) {
        Set<String> out = new LinkedHashSet<>();
        for (Map<String, Object> t : titlesOfType(type)) {
            out.add(Server.str(t, "catalog"));
        }
        // then the editors' catalogs of the channel type that no title holds yet (data "catalogTree")
        Object more = Server.map("catalogTree").get(type);
        if (more instanceof List) {
            for (Object c : (List<?>) more) {
                out.add((String) c);
            }
        }
        return new ArrayList<>(out);
    }

    static void treeleft(StringBuilder b, int id, int father, String name, int children, int titles) {
        b.append("<treeleft>");
        tag(b, "tlid", "" + id);
        tag(b, "father_tlid", "" + father);
        tag(b, "name", name);
        tag(b, "remark", name);
        tag(b, "subtreeleft_count", "" + children);
        tag(b, "subtreeleft_totalcount", "" + children);
        tag(b, "subv_count", "" + titles);
        tag(b, "subv_totalcount", "" + titles);
        b.append("</treeleft>");
    }

    Server.Response covers(Server.Request req, List<Map<String, Object>> titles, int count) {
        StringBuilder b = new StringBuilder(HEAD).append("<root>");
        for (Map<String, Object> t : Server.page(titles, 1, count)) {
            b.append("<c>");
            tag(b, "title", Server.str(t, "title"));
            tag(b, "note", Server.str(t, "catalog"));
            tag(b, "channelid", Server.str(t, "id"));
            tag(b, "vid", Server.str(t, "id"));
            tag(b, "vtype", Server.str(t, "type"));
            tag(b, "cover_imgurl", Server.str(t, "img"));
            tag(b, "onlinetime", Server.str(t, "year"));
            tag(b, "recType", "1");
            tag(b, "recTypeInfo", Server.str(t, "id"));
            tag(b, "jumpkind", "1");
            tag(b, "url", Server.str(t, "id"));
            b.append("</c>");
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    Server.Response coverNav(Server.Request req) {
        StringBuilder b = new StringBuilder(HEAD).append("<root>");
        for (Map<String, Object> c : Server.list("channels")) {
            if (!"0".equals(Server.str(c, "type"))) {
                b.append("<nav>");
                tag(b, "navid", Server.str(c, "type"));
                tag(b, "name", Server.str(c, "name"));
                tag(b, "image", "http://img.example/cp120/channel-" + Server.str(c, "id") + ".png");
                tag(b, "count", "" + titlesOfType(Server.str(c, "type")).size());
                b.append("</nav>");
            }
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    /** One nav (tab) per channel holding its titles (its VIP titles for vip-recommend); channels with none are left out. */
    Server.Response navs(Server.Request req, boolean vip) {
        String item = vip ? "tab" : "nav";
        StringBuilder b = new StringBuilder(HEAD).append("<root>");
        for (Map<String, Object> c : Server.list("channels")) {
            String type = Server.str(c, "type");
            List<Map<String, Object>> titles = vip ? vipTitles(type) : titlesOfType(type);
            if ("0".equals(type) || titles.isEmpty()) {
                continue;
            }
            b.append('<').append(item).append('>');
            if (vip) {
                tag(b, "index", type);
                tag(b, "name", Server.str(c, "name"));
                tag(b, "clickname", Server.str(c, "name"));
                tag(b, "jumpkind", "1");
                tag(b, "jumpurl", "app://aph.ixraren.com/v4/cate/" + Server.str(c, "id"));
                tag(b, "clickid", type);
                tag(b, "clickft", "");
            } else {
                tag(b, "navid", type);
                tag(b, "name", Server.str(c, "name"));
                tag(b, "image", "http://img.example/cp120/channel-" + Server.str(c, "id") + ".png");
                tag(b, "showcount", "" + titles.size());
                tag(b, "clicktype", "1");
                tag(b, "clickid", type);
                tag(b, "clickname", Server.str(c, "name"));
                tag(b, "imgtype", "1");
            }
            b.append("<vlist>");
            for (Map<String, Object> t : titles) {
                b.append("<v>");
                tag(b, "vid", Server.str(t, "id"));
                tag(b, "title", Server.str(t, "title"));
                tag(b, "subtitle", Server.str(t, "catalog"));
                if (vip) {
                    tag(b, "cover_imgurl", Server.str(t, "img"));
                    tag(b, "tips", "VIP");
                    tag(b, "jumpkind", "1");
                    tag(b, "jumpurl", Server.str(t, "id"));
                } else {
                    tag(b, "imgurl", Server.str(t, "img"));
                    tag(b, "pv", "0");
                    tag(b, "recType", "7"); // 7: the title's detail page (the widget's item tap)
                    tag(b, "recTypeInfo", Server.str(t, "id"));
                    tag(b, "vtype", Server.str(t, "type"));
                }
                b.append("</v>");
            }
            b.append("</vlist></").append(item).append('>');
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    Server.Response virtual(Server.Request req) {
        int size = Math.max(1, req.intParam("pagesize", 200));
        int page = Math.max(1, req.intParam("nowpage", 1));
        String siteid = req.param("siteid", "0");
        StringBuilder b = new StringBuilder(HEAD).append("<root><request infoid=\"").append(Server.esc(req.param("infoid", "")))
                .append("\" nowpage=\"").append(page).append("\" pagesize=\"").append(size).append("\" siteid=\"")
                .append(Server.esc(siteid)).append("\" platform=\"").append(Server.esc(req.param("platform", ""))).append("\"/>");
        int max = 0;
        StringBuilder sites = new StringBuilder();
        for (Map<String, Object> s : sites(req.param("infoid"))) {
            if (!"0".equals(siteid) && !siteid.equals(Server.str(s, "siteid"))) {
                continue;
            }
            List<Map<String, Object>> episodes = Server.items(s, "episodes");
            max = Math.max(max, episodes.size());
            siteStart(sites, s, episodes.size());
            for (Map<String, Object> e : Server.page(episodes, page, size)) {
                sites.append("<episode vid=\"").append(Server.esc(Server.str(e, "vid"))).append("\" title=\"")
                        .append(Server.esc(Server.str(e, "title"))).append("\" url=\"").append(Server.esc(Server.str(e, "url")))
                        .append("\" swfUrl=\"\" m3u8Url=\"").append(Server.esc(Server.str(e, "m3u8Url")))
                        .append("\" extid=\"").append(Server.esc(Server.str(e, "vid"))).append("\"/>");
            }
            sites.append("</site>");
        }
        tag(b, "maxTotal", "" + max);
        return Server.Response.xml(b.append(sites).append("</root>").toString());
    }

    Server.Response detail(Server.Request req) {
        Map<String, Object> t = Server.find("titles", "id", req.param("vid"));
        for (Map<String, Object> title : Server.store("titles")) {
            // an episode's vid answers its title (a movie's detail is asked by its one episode)
            for (Map<String, Object> e : Server.items(title, "episodes")) {
                if (t == null && Server.str(e, "id").equals(req.param("vid"))) {
                    t = title;
                }
            }
        }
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
        if ("1".equals(Server.str(t, "type"))) {
            // a movie's video type, as titleFields gives it: the detail page picks the movie's card by it (DetailHelper.getCardStyle)
            tag(b, "vt", "3");
        }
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
        // third-party sources (data "virtual") when asked with virtual=1: the info id and one <site> each
        if ("1".equals(req.param("virtual")) && !sites(Server.str(t, "id")).isEmpty()) {
            tag(b, "infoId", Server.str(t, "id"));
            b.append("<virtual>");
            for (Map<String, Object> s : sites(Server.str(t, "id"))) {
                siteStart(b, s, Server.items(s, "episodes").size());
                b.append("</site>");
            }
            b.append("</virtual>");
        }
        // the cast: data "stars" who direct or act in the title, each a <people> with id, name and pic
        for (String group : new String[] {"directors", "actors"}) {
            b.append('<').append(group).append('>');
            for (Map<String, Object> p : Server.list("stars")) {
                if (((List<?>) p.get("directors".equals(group) ? "directs" : "acts")).contains(Server.str(t, "id"))) {
                    b.append("<people>");
                    tag(b, "id", Server.str(p, "id"));
                    tag(b, "name", Server.str(p, "name"));
                    tag(b, "pic", Server.str(p, "pic"));
                    b.append("</people>");
                }
            }
            b.append("</").append(group).append('>');
        }
        return Server.Response.xml(b.append("</v>").toString());
    }

    static void tag(StringBuilder b, String name, String value) {
        b.append('<').append(name).append('>').append(Server.esc(value)).append("</").append(name).append('>');
    }

    Server.Response features(Server.Request req) {
        Map<String, Object> t = Server.find("titles", "id", req.param("vid"));
        List<Map<String, Object>> features = Server.items(t, "features");
        StringBuilder b = new StringBuilder(HEAD).append("<root>");
        tag(b, "count", "" + features.size());
        b.append("<vlist>");
        for (Map<String, Object> f : Server.page(features, Math.max(1, req.intParam("s", 1)), Math.max(1, req.intParam("c", 20)))) {
            b.append("<v>");
            for (String k : new String[] {"vid", "title", "contype", "sloturl", "epnum", "durationSecond", "pv"}) {
                tag(b, k, Server.str(f, k));
            }
            b.append("</v>");
        }
        return Server.Response.xml(b.append("</vlist></root>").toString());
    }
}
