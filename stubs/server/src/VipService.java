import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the VIP pay service (api.vip.ixraren.com): /price/list (and /newprice/list) lists the
 * data's prices of the asked pricecode as com.zalnera.android.data.request.PriceListRequest reads
 * them ({errorCode, message, detail[{amount, counts, detailId, economy, formatUnit}]});
 * /mobilepay/createorder creates an unpaid order for a logged-in user (token parameter, or the
 * username of a user holding a token) and a known price (detailId or cid; a single title's vid, or
 * one of its episodes' as the player's pay prompt names it, or a live channel's name from the data's "singles"; a P-coin amount of 1..99999; the "phonebill" price for
 * the phone-bill order of VipBuyPhoneInputActivity, which names no price but its fromchannel), answered as CreateOrderRequest reads it ({errorCode, message,
 * order{orderID}}); api.orders.example/order/list lists a logged-in user's orders as
 * ui.usercenter.my_privilege.my_p_money.OrderPage reads them ({errorCode, allcnt, cnt, ipage,
 * orders[{orderID, contentTitle, payAmount, payStatus, createTime "yyyy-MM-dd HH:mm:ss", ...}]}). Orders stay unpaid: nothing here
 * pays them: the phone-bill pair /unipay/sendverifycode and /unipay/vassubstitutionpay creates an
 * order and then answers "unpaid". The pay-channel preparations only describe a payment, which the
 * pay SDK stand-ins then leave unpaid: api.vip.example/wxpay/preparePay (and
 * /rewardpay/awardwxpay/preparePay), for the token's user and one of their unpaid orders, answers
 * {errorCode 0, message, wxprepareinfo{appid, noncestr, packages, partnerid, prepayid, sign,
 * timestamp}} (data.order.WxPayPrepare); api.vip.videoservice.example/suningwappayaph/send?orderid=
 * answers {status 1, type 2, payContent: the markup of the order's H5 pay page (易付宝收银台: the order, its
 * product and amount, and a pay form to the cashier)} (pay.PayRequestTask), or
 * {status -1, error} for an unknown or paid order.
 */
public class VipService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("api.vip.ixraren.com", "/price/list", this::prices);
        r.on("api.vip.ixraren.com", "/newprice/list", this::prices);
        r.on("api.vip.ixraren.com", "/mobilepay/createorder", this::createOrder);
        r.on("api.orders.example", "/order/list", this::orders);
        r.on("api.vip.ixraren.com", "/unipay/sendverifycode", this::phoneBillOrder);
        r.on("api.vip.ixraren.com", "/unipay/vassubstitutionpay", this::phoneBillPay);
        r.on("api.vip.example", "/wxpay/preparePay", this::wxPrepare);
        r.on("api.vip.example", "/rewardpay/awardwxpay/preparePay", this::wxPrepare);
        r.on("api.vip.videoservice.example", "/suningwappayaph/send", req -> {
            Map<String, Object> order = Server.find("orders", "orderID", req.param("orderid"));
            if (order == null || Boolean.TRUE.equals(order.get("paid"))) {
                return Server.Response.json(Server.obj("status", -1, "type", 0, "error", "no unpaid order " + req.param("orderid")));
            }
            // the markup of the order's pay page, which CategoryWebActivity loads as it is
            String id = Server.esc(Server.str(order, "orderID"));
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>易付宝收银台</title></head><body>"
                    + "<h3>易付宝收银台</h3><p>订单号：" + id + "</p><p>商品：" + Server.esc(Server.str(order, "name"))
                    + "</p><p>应付金额：¥" + Server.esc(Server.str(order, "amount")) + "</p>"
                    + "<form method=\"post\" action=\"https://api.vip.video-portal.example/mobilepay/pay\">"
                    + "<input type=\"hidden\" name=\"orderid\" value=\"" + id + "\"/><button type=\"submit\">确认支付</button></form>"
                    + "</body></html>";
            return Server.Response.json(Server.obj("status", 1, "type", 2, "error", "", "payContent", page));
        });
    }

    /**
     * Phone-bill pay, step 1 (SendVerifyCodeRequest): an unpaid order of the data's "phonebill" price (the
     * monthly plan the app adds to the VIP list; cid is the title the buyer came from) for a logged-in username, answered as "orderID|carrierOrderID" in message; the SMS code goes to the log.
     */
    Server.Response phoneBillOrder(Server.Request req) {
        String user = req.param("username");
        Map<String, Object> price = Server.find("prices", "pricecode", "phonebill");
        if (!Server.loggedIn(user) || price == null || !req.param("phoneno", "").matches("\\d{11}")) {
            return Server.Response.json(Server.obj("errorCode", "1", "message", "参数错误"));
        }
        List<Map<String, Object>> orders = Server.store("orders");
        String id = "O" + (100000 + orders.size() + 1);
        String carrierId = "W" + id.substring(1);
        orders.add(Server.obj("orderID", id, "carrierOrderID", carrierId, "username", user, "detailId", Server.str(price, "id"),
                "amount", Server.str(price, "price"), "paid", false, "createTime", "" + System.currentTimeMillis()));
        System.out.println("sms to " + req.param("phoneno") + ": pay code for " + id);
        return Server.Response.json(Server.obj("errorCode", "0", "message", id + "|" + carrierId));
    }

    /** Phone-bill pay, step 2 (SubstitutionPayRequest): billing is a stand-in, so the order stays unpaid. */
    Server.Response phoneBillPay(Server.Request req) {
        Map<String, Object> order = Server.find("orders", "orderID", req.param("orderid"));
        if (order == null || !Server.str(order, "carrierOrderID").equals(req.param("woorderid"))) {
            return Server.Response.json(Server.obj("errorCode", "2", "message", "订单不存在"));
        }
        return Server.Response.json(Server.obj("errorCode", "1", "message", "未支付", "orderid", Server.str(order, "orderID")));
    }

    /** The orders of a logged-in username (POST form username, ipage, pagesize). */
    Server.Response orders(Server.Request req) {
        String user = req.param("username");
        if (!Server.loggedIn(user)) {
            return Server.Response.json(Server.obj("errorCode", "2", "message", "请先登录"));
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : Server.store("orders")) {
            if (user.equals(Server.str(o, "username"))) {
                mine.add(o);
            }
        }
        int page = req.intParam("ipage", 1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : Server.page(mine, page, req.intParam("pagesize", 20))) {
            Map<String, Object> price = Server.find("prices", "id", Server.str(o, "detailId"));
            out.add(Server.obj("orderID", Server.str(o, "orderID"), "userName", user,
                    "contentTitle", price == null ? Server.str(o, "name") : Server.str(price, "name"),
                    "payAmount", (int) Math.round(Double.parseDouble(Server.str(o, "amount")) * 100),
                    "payStatus", Boolean.TRUE.equals(o.get("paid")) ? 1 : 0, "createTime", java.time.LocalDateTime.ofInstant(
                            java.time.Instant.ofEpochMilli(Long.parseLong(Server.str(o, "createTime"))), java.time.ZoneId.systemDefault()).format(DipService.TIME)));
        }
        return Server.Response.json(Server.obj("errorCode", "0", "message", "ok", "allcnt", mine.size(), "cnt", out.size(),
                "ipage", page, "orders", out));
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
        if (price == null && req.param("vid") != null) {
            price = PlayService.single(req.param("vid"));
        } else if (price == null && req.param("channel") != null) {
            price = Server.find("singles", "channel", req.param("channel"));
        } else if (price == null && req.param("amount", "").matches("[1-9]\\d{0,4}")) {
            price = Server.obj("id", "", "name", req.param("amount") + "P币", "price", req.param("amount"), "days", 0);
        } else if (price == null && req.param("fromchannel") != null) {
            price = Server.find("prices", "pricecode", "phonebill");
        }
        if (price == null) {
            return Server.Response.json(Server.obj("errorCode", "3", "message", "no such price"));
        }
        List<Map<String, Object>> orders = Server.store("orders");
        String id = "O" + (100000 + orders.size() + 1);
        orders.add(Server.obj("orderID", id, "username", user, "detailId", Server.str(price, "id"),
                "amount", Server.str(price, "price"), "paid", false, "createTime", "" + System.currentTimeMillis(),
                "buytype", req.param("buytype", "VIP"), "name", Server.str(price, "name")));
        return Server.Response.json(Server.obj("errorCode", "0", "message", "ok",
                "order", Server.obj("orderID", id, "amount", Server.str(price, "price"), "paid", false)));
    }

    Server.Response wxPrepare(Server.Request req) {
        String user = Server.user(req);
        Map<String, Object> order = Server.find("orders", "orderID", req.param("orderid"));
        if (user == null || !user.equals(req.param("username", user))) {
            return Server.Response.json(Server.obj("errorCode", "2", "message", "请先登录"));
        }
        if (order == null || !user.equals(Server.str(order, "username")) || Boolean.TRUE.equals(order.get("paid"))) {
            return Server.Response.json(Server.obj("errorCode", "3", "message", "no unpaid order"));
        }
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        String stamp = "" + System.currentTimeMillis() / 1000;
        return Server.Response.json(Server.obj("errorCode", "0", "message", "ok", "wxprepareinfo", Server.obj("appid", "stub-wx-app",
                "noncestr", nonce, "packages", "Sign=WXPay", "partnerid", "stub-partner", "prepayid", "wx" + Server.str(order, "orderID"),
                "sign", Integer.toHexString((Server.str(order, "orderID") + nonce + stamp).hashCode()), "timestamp", stamp)));
    }
}
