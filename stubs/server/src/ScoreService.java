import java.util.Map;

/**
 * Stand-in for the score service (scorev2.example/1/1.html), as ui.detail.RatingSubmitRunnable calls
 * it: GET sc (the stars chosen), cid (the title), uid (the device), username (empty when logged out).
 * A call with sc stores the score (kept while the server runs; one per device and title, a new one
 * replaces the old); every call answers the title's scores and the asking device's own: {cid, count,
 * average, mine (0 when none)}.
 */
public class ScoreService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("scorev2.example", "/1/1.html", this::score);
    }

    Server.Response score(Server.Request req) {
        String cid = req.param("cid", "");
        if (req.param("sc") != null) {
            int sc = req.intParam("sc", 0);
            if (sc < 1 || sc > 5) {
                return Server.Response.status(400, "sc must be 1 to 5");
            }
            Server.store("scores").removeIf(s -> cid.equals(Server.str(s, "cid")) && req.param("uid", "").equals(Server.str(s, "uid")));
            Server.store("scores").add(Server.obj("cid", cid, "uid", req.param("uid", ""), "username", req.param("username", ""), "sc", sc));
        }
        int count = 0;
        int sum = 0;
        int mine = 0;
        for (Map<String, Object> s : Server.store("scores")) {
            if (cid.equals(Server.str(s, "cid"))) {
                count++;
                sum += Integer.parseInt(Server.str(s, "sc"));
                if (req.param("uid", "").equals(Server.str(s, "uid"))) {
                    mine = Integer.parseInt(Server.str(s, "sc"));
                }
            }
        }
        return Server.Response.json(Server.obj("cid", cid, "count", count, "average", count == 0 ? 0 : (double) sum / count, "mine", mine));
    }
}
