
/**
 * Stand-in for the series-subscription service (subscription.api.videosite.example/sub), as
 * com.zalnera.android.data.request.SubscriptionHandler reads it: ?cid=&uid=&platform=&type=sub|unsub
 * &time=&key= subscribes the device or user uid to the title cid, or drops it (kept in the
 * "subscriptions" store): <root><status>0</status></root>, or <status>1</status><err>why</err>
 * for an unknown title, a missing uid or another type.
 */
public class SubscriptionService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("subscription.api.videosite.example", "/sub", req -> {
            String cid = req.param("cid", "");
            String uid = req.param("uid", "");
            String type = req.param("type", "");
            String err = Server.find("titles", "id", cid) == null ? "no such title"
                    : uid.isEmpty() ? "no uid" : !"sub".equals(type) && !"unsub".equals(type) ? "unknown type" : "";
            if (err.isEmpty()) {
                Server.store("subscriptions").removeIf(s -> cid.equals(Server.str(s, "cid")) && uid.equals(Server.str(s, "uid")));
                if ("sub".equals(type)) {
                    Server.store("subscriptions").add(Server.obj("cid", cid, "uid", uid, "platform", req.param("platform", "")));
                }
            }
            return Server.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><status>" + (err.isEmpty() ? 0 : 1)
                    + "</status>" + (err.isEmpty() ? "" : "<err>" + Server.esc(err) + "</err>") + "</root>");
        });
    }
}
