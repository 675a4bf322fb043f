import java.util.List;
import java.util.Map;

/**
 * Stand-in for the third-party ("virtual") play resolver (virtual.mobile.example), as
 * com.zalnera.android.parse.PlayParser calls it for an episode of the data's "virtual" sites
 * (extid = the episode's vid, site = its siteid):
 * - /openapi: {result: true, next: "play", play{defaulttype: "m3u8", defaultft: 1, playertype: 0,
 *   mayParse: false, m3u[{ft: "1", url}]}} with the episode's play address on the play host (its
 *   m3u8Url when the data gives one); {result: false} for an unknown episode;
 * - /moreapi: {result: true, mayParse: false, m4u: that address, step: ""}, or {result: false};
 * - /virtualup (the parsed address the app reports back): an empty 200.
 */
public class VirtualPlayService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("virtual.mobile.example", "/openapi", req -> {
            String url = address(req.param("extid"), req.param("site"));
            return Server.Response.json(url == null ? Server.obj("result", false) : Server.obj("result", true, "next", "play",
                    "play", Server.obj("defaulttype", "m3u8", "defaultft", 1, "playertype", 0, "mayParse", false, "parseurl", "",
                            "m3u", List.of(Server.obj("ft", "1", "url", url)))));
        });
        r.on("virtual.mobile.example", "/moreapi", req -> {
            String url = address(req.param("extid"), req.param("site"));
            return Server.Response.json(url == null ? Server.obj("result", false)
                    : Server.obj("result", true, "mayParse", false, "m4u", url, "step", ""));
        });
        r.on("virtual.mobile.example", "/virtualup", req -> Server.Response.text(""));
    }

    /** The play address of a third-party episode, or null. */
    static String address(String extid, String site) {
        for (Map<String, Object> v : Server.list("virtual")) {
            for (Map<String, Object> s : Server.items(v, "sites")) {
                for (Map<String, Object> e : Server.items(s, "episodes")) {
                    if (Server.str(e, "vid").equals(extid) && (site == null || site.isEmpty() || site.equals(Server.str(s, "siteid")))) {
                        return Server.str(e, "m3u8Url").isEmpty() ? "http://play.api.video.example/media/" + extid + ".m3u8"
                                : Server.str(e, "m3u8Url");
                    }
                }
            }
        }
        return null;
    }
}
