import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * Stand-in for the order result check of the VIP pay service (api.vip.ixraren.com/mobilepay/queryorder),
 * as utils.PurchaseHandler.startPayment reads it: POST orderid, username, token, buytype and, after Alipay,
 * payresult (what the Alipay SDK answered) answers {errorCode 0, message, status (1 paid, 0 not), payResult
 * ("success" or "unpaid"), validTime} for the logged-in owner of the order, or {errorCode 2 or 3, message}.
 * An order is paid only when the reported Alipay result is resultStatus={9000}: the Alipay stand-in
 * answers 4000 (unpaid) unless a test sets another answer. A paid VIP order makes its owner VIP until
 * now + the price's days (what a login then reads); the valid time of any paid order is that day.
 */
public class OrderService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("api.vip.ixraren.com", "/mobilepay/queryorder", this::queryOrder);
    }

    Server.Response queryOrder(Server.Request req) {
        String user = Server.user(req);
        if (user == null && Server.loggedIn(req.param("username"))) {
            user = req.param("username");
        }
        if (user == null) {
            return Server.Response.json(Server.obj("errorCode", "2", "message", "请先登录"));
        }
        Map<String, Object> order = Server.find("orders", "orderID", req.param("orderid"));
        if (order == null || !user.equals(Server.str(order, "username"))) {
            return Server.Response.json(Server.obj("errorCode", "3", "message", "订单不存在"));
        }
        if (!Boolean.TRUE.equals(order.get("paid")) && req.param("payresult", "").contains("resultStatus={9000}")) {
            Map<String, Object> price = Server.find("prices", "id", Server.str(order, "detailId"));
            int days = price == null ? 0 : Integer.parseInt(Server.str(price, "days"));
            String valid = LocalDateTime.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            order.put("paid", true);
            order.put("validTime", valid);
            Map<String, Object> owner = Server.find("users", "username", user);
            if ("VIP".equals(Server.str(order, "buytype")) && owner != null) {
                owner.put("vip", 1);
                owner.put("validdate", valid.substring(0, 10));
            }
        }
        boolean paid = Boolean.TRUE.equals(order.get("paid"));
        return Server.Response.json(Server.obj("errorCode", "0", "message", "ok", "orderid", Server.str(order, "orderID"),
                "status", paid ? 1 : 0, "payResult", paid ? "success" : "unpaid", "validTime", Server.str(order, "validTime")));
    }
}
