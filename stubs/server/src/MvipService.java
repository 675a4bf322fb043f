import java.util.List;
import java.util.Map;

/**
 * Stand-in for the passport's one-tap MVIP registration (api.passport.example
 * /v3/registerLogin/mvip_registerAndLogin.do?imei=&androidId=&mac=&channelNum=&model=, GET), as
 * ui.mvip.RegisterMvipTask sends it and data.account.AccountManager.parseImeiLoginResult reads the
 * answer: {errorCode, message, result{token, userprofile, vipinfo, accountinfo}} (PassportService's
 * login result). The answer is plain JSON: the task falls back to the text as it came when it does not
 * decrypt. A device (its imei, else androidId, else mac) of a release channel in the data's
 * mvip.channels gets an MVIP account of its own (vipinfo grade -5, valid a year), created on its first
 * call and recorded in the "mvipgrants" store that AccountService's mvip_queryMvipInfo.do reads; later
 * calls log that account in again. Another channel gets errorCode 26, no device identity errorCode 1.
 */
public class MvipService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("api.passport.example", "/v3/registerLogin/mvip_registerAndLogin.do", this::register);
    }

    Server.Response register(Server.Request req) {
        String device = req.param("imei", "");
        for (String other : new String[] {"androidId", "mac"}) {
            if (device.isEmpty()) {
                device = req.param(other, "");
            }
        }
        Object channels = Server.map("mvip").get("channels");
        if (device.isEmpty()) {
            return Server.Response.json(Server.obj("errorCode", 1, "message", "设备信息无效"));
        }
        if (!(channels instanceof List) || !((List<?>) channels).contains(req.param("channelNum", "-"))) {
            return Server.Response.json(Server.obj("errorCode", 26, "message", "该机型不在领取会员范围内"));
        }
        Map<String, Object> grant = Server.find("mvipgrants", "imei", device);
        Map<String, Object> u = grant == null ? null : Server.find("users", "username", Server.str(grant, "username"));
        if (u == null) {
            String name = "mvip_" + (Server.store("users").size() + 1);
            u = Server.obj("username", name, "password", "", "nickname", "MVIP " + req.param("model", ""), "vip", 1,
                    "grade", "-5", "validdate", java.time.LocalDate.now().plusYears(1).toString(), "phone", "", "mail", "");
            Server.store("users").add(u);
            Server.store("mvipgrants").add(Server.obj("imei", device, "username", name));
        }
        return Server.Response.json(Server.obj("errorCode", 0, "message", "ok",
                "result", PassportService.result(Server.newToken(Server.str(u, "username")), u)));
    }
}
