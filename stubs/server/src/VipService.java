import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the VIP pay service (api.vip.ixraren.com): /price/list (and /newprice/list) lists the
 * data's prices of the asked pricecode as com.zalnera.android.data.request.PriceListRequest reads
 * them ({errorCode, message, detail[{amount, counts, detailId, economy, formatUnit}]});
 * /mobilepay/createorder creates an unpaid order for a logged-in user (token parameter, or the
 * username of a user holding a token) and a known price (detailId or cid), answered as CreateOrderRequest reads it ({errorCode, message,
 * order{orderID}}). Orders stay unpaid: nothing here pays them.
 */
public class VipService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("api.vip.ixraren.com", "/price/list", this::prices);
        r.on("api.vip.ixraren.com", "/newprice/list", this::prices);
        r.on("api.vip.ixraren.com", "/mobilepay/createorder", this::createOrder);
    }

    Server.Response prices(Server.Request req) {
        String code = req.param("pricecode", "vip");
        List<Object> detail = new ArrayList<>();
        for (Map<String, Object> p : Server.list("prices")) {
            if (code.equals(Server.str(p, "pricecode"))) {
                detail.add(Server.obj("amount", Double.valueOf(Server.str(p, "price")), "counts", p.get("days"),
                        "detailId", Server.str(p, "id"), "economy", 0, "formatUnit", 1, "name", Server.str(p, "name")));
            }
        }
        return Server.Response.json(Server.obj("errorCode", "0", "message", "ok", "detail", detail));
    }

    Server.Response createOrder(Server.Request req) {
        String user = Server.user(req);
        if (user == null && Server.loggedIn(req.param("username"))) {
            user = req.param("username");
        }
        if (user == null) {
            return Server.Response.json(Server.obj("errorCode", "2", "message", "请先登录"));
        }
        Map<String, Object> price = Server.find("prices", "id", req.param("detailId", req.param("cid")));
        if (price == null) {
            return Server.Response.json(Server.obj("errorCode", "3", "message", "no such price"));
        }
        List<Map<String, Object>> orders = Server.store("orders");
        String id = "O" + (100000 + orders.size() + 1);
        orders.add(Server.obj("orderID", id, "username", user, "detailId", Server.str(price, "id"),
                "amount", Server.str(price, "price"), "paid", false));
        return Server.Response.json(Server.obj("errorCode", "0", "message", "ok",
                "order", Server.obj("orderID", id, "amount", Server.str(price, "price"), "paid", false)));
    }
}
