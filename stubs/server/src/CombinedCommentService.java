import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the combined comment list of the comment service v3, as
 * com.zalnera.android.data.commentsv3.request.CombinedCommentListRequest reads it (the detail page's comments):
 * - GET apicdn.sc.ixraren.com/sc/v3/zalnera/ref/{ref}/combine/feed/list?ps= answers
 *   {err, msg, data{topList{count, nt, pt, list[...]}, newList{count, nt, pt, list[...]}}}: topList holds the
 *   ref's comments that have upvotes, most upvoted first (at most 3), newList all of its comments, newest first,
 *   each item as CommentService's list writes it.
 * Every other path under /sc/v3/zalnera/ref/ is answered by CommentService.
 */
public class CombinedCommentService implements Server.Service {

    private final CommentService comments = new CommentService();

    @Override
    public void routes(Server r) {
        r.onPrefix("apicdn.sc.ixraren.com", "/sc/v3/zalnera/ref/", this::combined);
        r.onPrefix("api.sc.ixraren.com", "/sc/v3/zalnera/ref/", this::combined);
    }

    @SuppressWarnings("unchecked")
    Server.Response combined(Server.Request req) {
        String[] p = req.rest("/sc/v3/zalnera/ref/").split("/", 2);
        if (p.length < 2 || !"combine/feed/list".equals(p[1])) {
            return comments.comments(req);
        }
        List<Map<String, Object>> newest = new ArrayList<>();
        for (Map<String, Object> c : Server.store("comments")) {
            if (p[0].equals(Server.str(c, "ref")) && Server.str(c, "pid").isEmpty()) {
                newest.add(c);
            }
        }
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> c : newest) {
            if (!Server.str(c, "up").isEmpty() && !"0".equals(Server.str(c, "up"))) {
                top.add(c);
            }
        }
        top.sort((a, b) -> Long.compare(Long.parseLong(Server.str(b, "up")), Long.parseLong(Server.str(a, "up"))));
        Map<String, Object> newList = (Map<String, Object>) ((Map<String, Object>) Json.parse(comments.list(req, newest).body)).get("data");
        Map<String, Object> topList = (Map<String, Object>) ((Map<String, Object>) Json.parse(
                comments.list(req, Server.page(top, 1, 3)).body)).get("data");
        return Server.Response.json(Server.obj("err", 0, "msg", "ok", "data", Server.obj("topList", topList, "newList", newList)));
    }
}
