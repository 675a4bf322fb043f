import java.util.List;

/**
 * Stand-in for the "sing to fame" contest service (api.karaoke.example): /api/checksign tells
 * com.zalnera.android.util.SingUtil.saveSignUp whether the user of the login token (header
 * "cobratoken") has signed up: {status: "-1" signed up, "1" not yet, "0" not logged in}; the
 * entrants are the data's contest.entrants.
 */
public class ContestService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("api.karaoke.example", "/api/checksign", req -> {
            String user = Server.user(req);
            Object entrants = Server.map("contest").get("entrants");
            String status = user == null ? "0" : entrants instanceof List && ((List<?>) entrants).contains(user) ? "-1" : "1";
            return Server.Response.json(Server.obj("status", status));
        });
    }
}
