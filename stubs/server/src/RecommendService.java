import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the recommendation service (recommend.streaming.example/recommend), answered as
 * com.zalnera.android.data.request.RecommendRequest reads it: {requestUUID, errorCode, itemsSize,
 * items[{id, title, algorithm, score, extraData{vt, coverPic, years, isVip, isPay, score, ...}}]}.
 * For parameter video it lists the titles of that title's channel first, then the others, leaving
 * out the title itself and the comma-separated removeVideoIds, at most num of them; non-VIP
 * callers (vipUser=0) get the free titles only.
 */
public class RecommendService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("recommend.streaming.example", "/recommend", this::recommend);
    }

    Server.Response recommend(Server.Request req) {
        String video = req.param("video", "");
        List<String> removed = List.of(req.param("removeVideoIds", "").split(","));
        Map<String, Object> seed = Server.find("titles", "id", video);
        String channel = Server.str(seed, "channel");
        List<Map<String, Object>> picks = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (Map<String, Object> t : Server.list("titles")) {
                boolean same = channel.equals(Server.str(t, "channel"));
                if ((pass == 0) == same && !video.equals(Server.str(t, "id")) && !removed.contains(Server.str(t, "id"))
                        && ("1".equals(req.param("vipUser")) || !"1".equals(Server.str(t, "vip")))) {
                    picks.add(t);
                }
            }
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> t : Server.page(picks, 1, req.intParam("num", 50))) {
            items.add(Server.obj("id", Long.valueOf(Server.str(t, "id")), "title", Server.str(t, "title"),
                    "algorithm", channel.equals(Server.str(t, "channel")) ? "same-channel" : "other",
                    "score", Double.valueOf(Server.str(t, "mark")),
                    "extraData", Server.obj("vt", 3, "coverPic", Server.str(t, "img"), "videoPic", Server.str(t, "img"),
                            "years", Long.valueOf(Server.str(t, "year")), "isVip", Long.valueOf(Server.str(t, "vip")),
                            "isPay", Long.valueOf(Server.str(t, "pay")), "score", Server.str(t, "mark"),
                            "updateTo", "" + Server.items(t, "episodes").size())));
        }
        return Server.Response.json(Server.obj("requestUUID", req.param("uid", ""), "errorCode", 0, "errorMessage", "",
                "itemsSize", items.size(), "items", items));
    }
}
