import java.util.Map;

/**
 * Stand-in for the WAY user-type service's PPI call (way.streaming.example/public/ppi), answered
 * as com.zalnera.android.data.request.PpiRequest reads it: {ppi, usertype}. The user type follows
 * the user named by the token (or username) parameter: 1 for a VIP, 0 for others and for
 * anonymous callers; the ppi string encodes the same.
 * (The WAY get/post calls on api.example carry 3DES-coded payloads whose keys live in the missing
 * ThreeDESUtil; they are not answered here.)
 */
public class WayService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("way.streaming.example", "/public/ppi", this::ppi);
    }

    Server.Response ppi(Server.Request req) {
        String user = Server.user(req);
        if (user == null && Server.loggedIn(req.param("username"))) {
            user = req.param("username");
        }
        Map<String, Object> u = user == null ? null : Server.find("users", "username", user);
        String type = u != null && "1".equals(Server.str(u, "vip")) ? "1" : "0";
        return Server.Response.json(Server.obj("ppi", "ut" + type + (user == null ? "" : "-" + user), "usertype", type));
    }
}
