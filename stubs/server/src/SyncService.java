import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the favourites and play-history sync service (sync.videosite.example/v6/{user}/{list},
 * list Recent or Favorites), as com.zalnera.android.data.request.SyncRequest and
 * SyncDeleteRequest call it (via com.zalnera.android.data.sync.SyncHelper). The caller must bring
 * the login token as "tk=..." in its Authorization header, for the user named in the path.
 * GET lists the stored entries (JSON array of {UUID, Id, Name, SubName, SubId, Pos, Duration,
 * ModifyTime, ...}); POST {"modify":[entries], "remove":[entries]} stores or drops entries (by UUID,
 * else Id); DELETE /v6/{user}/{Id} drops that programme from every list. A pushed entry
 * (SyncItem.toJson: Id, SubId, Pos, Duration, channelType, VideoType, Bt, _mt) is listed with the
 * names of its title and episode in the data and the time the server took it.
 */
public class SyncService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.onPrefix("sync.videosite.example", "/v6/", this::sync);
    }

    @SuppressWarnings("unchecked")
    Server.Response sync(Server.Request req) {
        String[] parts = req.rest("/v6/").split("/");
        if (parts.length < 2) {
            return Server.Response.status(404, "no list");
        }
        String user = parts[0];
        if (!user.equals(Server.user(req))) {
            return Server.Response.status(401, "token missing or not for " + user);
        }
        if ("DELETE".equals(req.method)) {
            for (String list : new String[] {"Recent", "Favorites"}) {
                Server.store("sync:" + user + ":" + list).removeIf(e -> parts[1].equals(Server.str(e, "Id")));
            }
            return Server.Response.text("");
        }
        List<Map<String, Object>> store = Server.store("sync:" + user + ":" + parts[1]);
        if ("POST".equals(req.method)) {
            Map<String, Object> body = req.body.trim().isEmpty() ? Server.obj() : (Map<String, Object>) Json.parse(req.body);
            for (Map<String, Object> e : Server.items(body, "remove")) {
                store.removeIf(s -> same(s, e));
            }
            for (Map<String, Object> e : Server.items(body, "modify")) {
                store.removeIf(s -> same(s, e));
                store.add(0, listed(e));
            }
            return Server.Response.text("");
        }
        return Server.Response.json(new ArrayList<>(store));
    }

    static boolean same(Map<String, Object> a, Map<String, Object> b) {
        String ua = Server.str(a, "UUID");
        String ub = Server.str(b, "UUID");
        return !ua.isEmpty() && !ub.isEmpty() ? ua.equals(ub) : Server.str(a, "Id").equals(Server.str(b, "Id"));
    }

    /** The entry as GET lists it (SyncRequest.parseBody): Name, SubName ("River Town(第2集)" for an episode of a series), ClId, ModifyTime. */
    static Map<String, Object> listed(Map<String, Object> e) {
        Map<String, Object> out = new LinkedHashMap<>(e);
        Map<String, Object> t = Server.find("titles", "id", Server.str(e, "Id"));
        String name = t == null ? "" : Server.str(t, "title");
        String sub = name;
        List<Map<String, Object>> episodes = Server.items(t, "episodes");
        for (Map<String, Object> ep : episodes) {
            if (episodes.size() > 1 && Server.str(ep, "id").equals(Server.str(e, "SubId"))) {
                sub = name + "(" + Server.str(ep, "title") + ")";
            }
        }
        out.put("Name", name);
        out.put("SubName", sub);
        out.put("ClId", Server.str(e, "channelType"));
        out.put("ModifyTime", String.valueOf(System.currentTimeMillis()));
        return out;
    }
}
