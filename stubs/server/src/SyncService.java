import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the favourites and play-history sync service (sync.videosite.example/v6/{user}/{list},
 * list Recent or Favorites), as com.zalnera.android.data.request.SyncRequest and
 * SyncDeleteRequest call it (via com.zalnera.android.data.sync.SyncHelper). The caller must bring
 * the login token as "tk=..." in its Authorization header, for the user named in the path.
 * GET lists the stored entries (JSON array of {UUID, Id, Name, SubName, SubId, Pos, Duration,
 * ModifyTime, ...}); POST {"modify":[entries], "remove":[entries]} stores or drops entries (by UUID,
 * else Id); DELETE /v6/{user}/{Id} drops that programme from every list.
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
                store.add(0, e);
            }
            return Server.Response.text("");
        }
        return Server.Response.json(new ArrayList<>(store));
    }

    static boolean same(Map<String, Object> a, Map<String, Object> b) {
        String ua = Server.str(a, "UUID");
        return !ua.isEmpty() ? ua.equals(Server.str(b, "UUID")) : Server.str(a, "Id").equals(Server.str(b, "Id"));
    }
}
