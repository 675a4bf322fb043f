import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app-recommend services, from the data's "apps" (each in the lists named by its
 * "lists": 1 must-have, 2 hot, 3 banner, 4 more), "appCategories" and "appCategoryGroups" (each naming
 * its categories' ids in "children"):
 * - android.config.synacast.com/softlist?listid=&isNav= (com.zalnera.android.data.request.SoftListParser):
 *   <root><result>1</result><position/><count/>[<nav><name/></nav>]<slist><list index id soltName
 *   package><name/><icon/><recomPic/><download/><intro/><content/><clicktype/><downloadCount/>
 *   <mark/><apkSize/></list>...</slist></root>, grouped under one nav per app group when isNav=1;
 * - config.mediacdn.example/softdetail?softID= (request.SoftDetailRequest): one app, with
 *   <groupName/>, <apkVersion/> and <detailPics>;
 * - www.appchina.com/market/api (POST api=market.ThirdParty, param=JSON; data.appchina.api.*):
 *   type appList ({id, name, total, listSize, list[AppInfo]} of the category id & 0xFFFFF, paged by
 *   start and size), search ({..., nextIndexStart} of the apps whose name or intro holds the query)
 *   appDetail (one AppInfo with description and snapshots) and categoryList ({list[group]}, each
 *   group {id, name, description = icon URL, children[category]}); AppInfo {id, name, downloadMin,
 *   downloadMax, lastUpdate, shorDesc, size, rating, ratingCount, versionName, sdkVersion,
 *   packageName, iconUrl, apkUrl}.
 */
public class AppService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("android.config.synacast.com", "/softlist", this::softList);
        r.on("config.mediacdn.example", "/softdetail", this::softDetail);
        r.on("www.appchina.com", "/market/api", this::appChina);
    }

    static List<Map<String, Object>> inList(String listId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : Server.list("apps")) {
            if (listId == null || List.of(Server.str(a, "lists").split(",")).contains(listId)) {
                out.add(a);
            }
        }
        return out;
    }

    static void app(StringBuilder b, Map<String, Object> a, int index) {
        b.append("<list index=\"").append(index).append("\" id=\"").append(Server.esc(Server.str(a, "id")))
                .append("\" soltName=\"").append(Server.esc(Server.str(a, "nav"))).append("\" package=\"")
                .append(Server.esc(Server.str(a, "package"))).append("\">");
        EpgService.tag(b, "name", Server.str(a, "name"));
        EpgService.tag(b, "icon", Server.str(a, "icon"));
        EpgService.tag(b, "recomPic", Server.str(a, "recomPic"));
        EpgService.tag(b, "download", Server.str(a, "url"));
        EpgService.tag(b, "intro", Server.str(a, "intro"));
        EpgService.tag(b, "content", Server.str(a, "content"));
        EpgService.tag(b, "clicktype", "download");
        EpgService.tag(b, "downloadCount", Server.str(a, "downloadCount"));
        EpgService.tag(b, "mark", Server.str(a, "mark"));
        EpgService.tag(b, "apkSize", Server.str(a, "apkSize"));
    }

    Server.Response softList(Server.Request req) {
        List<Map<String, Object>> apps = inList(req.param("listid", "1"));
        StringBuilder b = new StringBuilder(EpgService.HEAD).append("<root>");
        EpgService.tag(b, "result", "1");
        EpgService.tag(b, "position", req.param("listid", "1"));
        EpgService.tag(b, "count", "" + apps.size());
        if ("1".equals(req.param("isNav"))) {
            Set<String> navs = new LinkedHashSet<>();
            for (Map<String, Object> a : apps) {
                navs.add(Server.str(a, "nav"));
            }
            for (String nav : navs) {
                b.append("<nav>");
                EpgService.tag(b, "name", nav);
                b.append("</nav><slist>");
                int n = 0;
                for (Map<String, Object> a : apps) {
                    if (nav.equals(Server.str(a, "nav"))) {
                        app(b, a, ++n);
                        b.append("</list>");
                    }
                }
                b.append("</slist>");
            }
        } else {
            b.append("<slist>");
            int n = 0;
            for (Map<String, Object> a : apps) {
                app(b, a, ++n);
                b.append("</list>");
            }
            b.append("</slist>");
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    Server.Response softDetail(Server.Request req) {
        Map<String, Object> a = Server.find("apps", "id", req.param("softID"));
        StringBuilder b = new StringBuilder(EpgService.HEAD).append("<root>");
        if (a != null) {
            app(b, a, 1);
            EpgService.tag(b, "groupName", Server.str(a, "nav"));
            EpgService.tag(b, "groupid", Server.str(a, "category"));
            EpgService.tag(b, "apkVersion", Server.str(a, "version"));
            b.append("<detailPics>");
            EpgService.tag(b, "detailPic", Server.str(a, "recomPic"));
            b.append("</detailPics></list>");
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    static long numericId(Map<String, Object> a) {
        return Long.parseLong(Server.str(a, "id").replaceAll("\\D", ""));
    }

    static Map<String, Object> appInfo(Map<String, Object> a) {
        int count = Integer.parseInt(Server.str(a, "downloadCount"));
        return Server.obj("id", numericId(a), "name", Server.str(a, "name"), "downloadMin", count, "downloadMax", count,
                "lastUpdate", Server.str(a, "updated"), "shorDesc", Server.str(a, "intro"),
                "size", Long.parseLong(Server.str(a, "size")), "rating", Double.parseDouble(Server.str(a, "mark")),
                "ratingCount", count / 100, "versionName", Server.str(a, "version"), "versionCode", Integer.parseInt(Server.str(a, "versionCode")),
                "sdkVersion", 9, "minSdkVersion", 9, "packageName", Server.str(a, "package"), "iconUrl", Server.str(a, "icon"),
                "apkUrl", Server.str(a, "url"), "categoryId", Integer.parseInt(Server.str(a, "category")));
    }

    static Map<String, Object> category(Map<String, Object> c) {
        return Server.obj("id", Integer.parseInt(Server.str(c, "id")), "name", Server.str(c, "name"),
                "description", "http://img.example/appchina/category" + Server.str(c, "id") + ".png");
    }

    @SuppressWarnings("unchecked")
    Server.Response appChina(Server.Request req) {
        Map<String, Object> p = (Map<String, Object>) Json.parse(req.param("param", "{}"));
        String type = Server.str(p, "type");
        if ("appDetail".equals(type)) {
            for (Map<String, Object> a : Server.list("apps")) {
                if (Server.str(p, "id").equals("" + numericId(a))) {
                    Map<String, Object> info = appInfo(a);
                    info.put("description", Server.str(a, "content"));
                    info.put("snapshotSize", 1);
                    info.put("snapshotUrls", List.of(Server.obj("url", Server.str(a, "recomPic"))));
                    return Server.Response.json(info);
                }
            }
            return Server.Response.json(Server.obj("error", "no such app"));
        }
        if ("categoryList".equals(type)) {
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> g : Server.list("appCategoryGroups")) {
                List<Object> children = new ArrayList<>();
                for (Map<String, Object> c : Server.list("appCategories")) {
                    if (List.of(Server.str(g, "children").split(",")).contains(Server.str(c, "id"))) {
                        children.add(category(c));
                    }
                }
                Map<String, Object> group = category(g);
                group.put("children", children);
                groups.add(group);
            }
            return Server.Response.json(Server.obj("list", groups));
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        String name;
        int id;
        int start;
        if ("search".equals(type)) {
            for (Map<String, Object> a : Server.list("apps")) {
                if (Server.matches(a, Server.str(p, "query"), "name", "intro", "nav")) {
                    chosen.add(a);
                }
            }
            name = Server.str(p, "query");
            id = 0;
            start = Integer.parseInt(Server.str(p, "indexStart").isEmpty() ? "0" : Server.str(p, "indexStart"));
        } else if ("appList".equals(type)) {
            id = (int) (Long.parseLong(Server.str(p, "id")) & 0xFFFFF);
            Map<String, Object> category = null;
            for (Map<String, Object> c : Server.list("appCategories")) {
                category = Server.str(c, "id").equals("" + id) ? c : category;
            }
            if (category == null) {
                return Server.Response.json(Server.obj("error", "no such category"));
            }
            for (Map<String, Object> a : Server.list("apps")) {
                if (Server.str(a, "category").equals("" + id)) {
                    chosen.add(a);
                }
            }
            name = Server.str(category, "name");
            start = Integer.parseInt(Server.str(p, "start").isEmpty() ? "0" : Server.str(p, "start"));
        } else {
            return Server.Response.json(Server.obj("error", "unknown type " + type));
        }
        int size = Integer.parseInt(Server.str(p, "size").isEmpty() ? "20" : Server.str(p, "size"));
        List<Object> list = new ArrayList<>();
        for (int k = Math.max(0, start); k < chosen.size() && list.size() < size; k++) {
            list.add(appInfo(chosen.get(k)));
        }
        return Server.Response.json(Server.obj("id", id, "name", name, "total", chosen.size(), "listSize", list.size(),
                "nextIndexStart", Math.max(0, start) + list.size(), "list", list));
    }
}
