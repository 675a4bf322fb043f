import java.util.Map;

/**
 * Stand-in for the P-coin balance (pb.video.example/getmemberinfo), as data.schedule.MemberInfoParser reads it
 * for utils.PMoneyLoader: POST username (and a sign this stand-in does not check) answers
 * <member><isexist>1</isexist><pbamount>N</pbamount></member> for a logged-in user, N from the data's "pcoins"
 * (0 when the user has none), or <member><isexist>0</isexist><err>…</err></member> for anyone else.
 */
public class PbService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("pb.video.example", "/getmemberinfo", this::memberInfo);
    }

    Server.Response memberInfo(Server.Request req) {
        String user = req.param("username");
        if (!Server.loggedIn(user)) {
            return Server.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><member><isexist>0</isexist><err>未登录</err></member>");
        }
        Map<String, Object> coins = Server.find("pcoins", "username", user);
        String amount = coins == null ? "0" : Server.str(coins, "amount");
        return Server.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><member><isexist>1</isexist><pbamount>" + amount
                + "</pbamount></member>");
    }
}
