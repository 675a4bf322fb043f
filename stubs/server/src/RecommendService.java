import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the recommendation service (recommend.streaming.example/recommend), answered as
 * com.zalnera.android.data.request.RecommendRequest reads it: {requestUUID, errorCode, itemsSize,
 * items[{id, title, algorithm, score, extraData{vt, coverPic, years, isVip, isPay, score, ...}}]}.
 * For parameter video (a title, or an episode of one) it lists the titles of that title's channel
 * first, then the others, leaving out the title itself and the comma-separated removeVideoIds, at most num of them; non-VIP
 * callers (vipUser=0) get the free titles only. Also the interest tags of the user centre and the
 * titles of a tag (below).
 */
public class RecommendService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("recommend.streaming.example", "/recommend", this::recommend);
        r.on("recommend.example", "/recommend", this::byTag);
        r.on("recommend.service.example", "/usertag", this::userTags);
    }

    static Map<String, Object> item(Map<String, Object> t, String algorithm) {
        return Server.obj("id", Long.valueOf(Server.str(t, "id")), "title", Server.str(t, "title"),
                "algorithm", algorithm, "score", Double.valueOf(Server.str(t, "mark")),
                "extraData", Server.obj("vt", 3, "coverPic", Server.str(t, "img"), "videoPic", Server.str(t, "img"),
                        "years", Long.valueOf(Server.str(t, "year")), "isVip", Long.valueOf(Server.str(t, "vip")),
                        "isPay", Long.valueOf(Server.str(t, "pay")), "score", Server.str(t, "mark"),
                        "duration", Long.parseLong(Server.str(t, "duration")) * 60,
                        "updateTo", "" + Server.items(t, "episodes").size(),
                        "epgCatas", List.of(Server.obj("id", 1, "level", 1, "title", Server.str(t, "catalog")))));
    }

    /** recommend.example/recommend?tag=: the titles of that catalog (ui.usercenter.recommend.RecommendFetchTask). */
    Server.Response byTag(Server.Request req) {
        String tag = req.param("tag", "");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> t : Server.list("titles")) {
            if (tag.equals(Server.str(t, "catalog")) && items.size() < req.intParam("num", 20)) {
                items.add(item(t, "tag"));
            }
        }
        return Server.Response.json(Server.obj("errorCode", 0, "itemsSize", items.size(), "items", items));
    }

    /**
     * recommend.service.example/usertag?uid=: the catalogs of the titles in the user's synced history
     * and favourites first, then the others, at most num ({tags[{tag}]}, ui.usercenter.b.UserTagFetcher).
     */
    Server.Response userTags(Server.Request req) {
        String uid = req.param("uid", "");
        List<String> tags = new ArrayList<>();
        for (String list : new String[] {"Recent", "Favorites"}) {
            for (Map<String, Object> e : Server.store("sync:" + uid + ":" + list)) {
                Map<String, Object> t = Server.find("titles", "id", Server.str(e, "Id"));
                if (t != null && !tags.contains(Server.str(t, "catalog"))) {
                    tags.add(Server.str(t, "catalog"));
                }
            }
        }
        for (Map<String, Object> t : Server.list("titles")) {
            if (!tags.contains(Server.str(t, "catalog"))) {
                tags.add(Server.str(t, "catalog"));
            }
        }
        List<Object> out = new ArrayList<>();
        for (String tag : Server.page(tags, 1, req.intParam("num", 4))) {
            out.add(Server.obj("tag", tag));
        }
        return Server.Response.json(Server.obj("errorCode", 0, "tags", out));
    }

    Server.Response recommend(Server.Request req) {
        String video = req.param("video", "");
        List<String> removed = List.of(req.param("removeVideoIds", "").split(","));
        Map<String, Object> seed = Server.find("titles", "id", video);
        for (Map<String, Object> t : Server.list("titles")) {
            // the detail page asks by the episode it plays: that episode's title is the seed
            for (Map<String, Object> e : Server.items(t, "episodes")) {
                if (seed == null && video.equals(Server.str(e, "id"))) {
                    seed = t;
                }
            }
        }
        String seedId = seed == null ? video : Server.str(seed, "id");
        String channel = Server.str(seed, "channel");
        List<Map<String, Object>> picks = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (Map<String, Object> t : Server.list("titles")) {
                boolean same = channel.equals(Server.str(t, "channel"));
                if ((pass == 0) == same && !seedId.equals(Server.str(t, "id")) && !removed.contains(Server.str(t, "id"))
                        && ("1".equals(req.param("vipUser")) || !"1".equals(Server.str(t, "vip")))) {
                    picks.add(t);
                }
            }
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> t : Server.page(picks, 1, req.intParam("num", 50))) {
            items.add(item(t, channel.equals(Server.str(t, "channel")) ? "same-channel" : "other"));
        }
        return Server.Response.json(Server.obj("requestUUID", req.param("uid", ""), "errorCode", 0, "errorMessage", "",
                "itemsSize", items.size(), "items", items));
    }
}
