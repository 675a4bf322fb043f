import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the passport's account calls (api.passport.ixraren.com/v3/..., the
 * com.zalnera.android.data.account2 requests), answering {errorCode, message, result} as
 * account2.ApiResult reads it:
 * - register/sendcode.do sends an SMS code to phone: there is no SMS here, so the code is written
 *   to the server log ("sms to PHONE: CODE");
 * - register/mobile.do creates the user phone/password when checkcode is the code last sent to
 *   that phone (the new user can then log in); a known phone is refused;
 * - with the login token: query/usergrade.do (grade, credit, points from the user-growth points),
 *   query/privilege.do (VIP state; also for a logged-in username alone), query/vipproduct.do,
 *   query/cookies.do, update/userinfo.do (nickname, gender, birthday, province, city), bind/phone.do (phone + code),
 *   bind/mail.do,
 *   query/usermessage.do (nickname and avatar, read by AccountManager.parseNicknameResult:
 *   result{nickname, nicknameStatus, facePic, facePicStatus}: a nickname sent to update/userinfo.do is
 *   under review, status 0 with the new name, until the user's next login passes it, status 1),
 *   update/facepic.do (a multipart
 *   avatar upload, account2.FileUploadRequest: the user's facePic becomes a new address on
 *   face.passport.example), update/playevent.do (a play record, PassportClient.reportPlayEvent,
 *   kept in the "playevents" store);
 * - query/checkcode.do: a picture check code (PassportClient.getCheckCode): a small PNG with its
 *   guid in the response header "guid"; the code itself is written to the log ("checkcode GUID:
 *   CODE"), as there is no one to read the picture here;
 * - update/qrcodeStatus.do?qrid=&status= (request.QrCodeStatusRequest, the QR web-login
 *   confirmation): records the scan of qrid by the token's user ({errorCode, message});
 * - query/mvip_queryMvipInfo.do?imei=&channelNum= (vip.VipApiClient): result{mvipinfo{rewardStatus: 1
 *   when this device already took its MVIP grant ("mvipgrants" store), mvipStatus: 1 when the release
 *   channel is in the data's mvip.channels}};
 * - register/username.do (PassportClient.register): creates the user username/password when
 *   checkcode is the code of guid; a known name is refused ({errorCode, message}).
 */
public class AccountService implements Server.Service {

    private final Random random = new Random();

    @Override
    public void routes(Server r) {
        String h = "api.passport.ixraren.com";
        r.on(h, "/v3/register/sendcode.do", this::sendCode);
        r.on(h, "/v3/register/mobile.do", this::register);
        r.on(h, "/v3/query/usergrade.do", req -> withUser(req, this::grade));
        // the app's privilege request (account2.PrivilegeRequest) sends only the username: a logged-in one is answered
        r.on(h, "/v3/query/privilege.do", req -> Server.loggedIn(req.param("username"))
                ? privilege(req, Server.find("users", "username", req.param("username"))) : withUser(req, this::privilege));
        r.on(h, "/v3/query/vipproduct.do", req -> withUser(req, this::privilege));
        r.on(h, "/v3/query/cookies.do", req -> withUser(req, this::cookies));
        r.on(h, "/v3/update/userinfo.do", req -> withUser(req, this::update));
        r.on(h, "/v3/bind/phone.do", req -> withUser(req, this::bindPhone));
        r.on(h, "/v3/bind/mail.do", req -> withUser(req, this::bindMail));
        r.on(h, "/v3/query/usermessage.do", req -> withUser(req, this::userMessage));
        r.on(h, "/v3/update/facepic.do", req -> withUser(req, this::facePic));
        r.on(h, "/v3/update/playevent.do", req -> withUser(req, this::playEvent));
        r.on(h, "/v3/query/checkcode.do", this::checkCode);
        r.on(h, "/v3/register/username.do", this::registerByName);
        r.on(h, "/v3/update/qrcodeStatus.do", req -> withUser(req, this::qrStatus));
        r.on(h, "/v3/query/mvip_queryMvipInfo.do", this::mvipInfo);
    }

    interface UserHandler {
        Server.Response handle(Server.Request req, Map<String, Object> user);
    }

    static Server.Response withUser(Server.Request req, UserHandler h) {
        String user = Server.user(req);
        if (user == null) {
            return answer(2, "未登录", null);
        }
        return h.handle(req, Server.find("users", "username", user));
    }

    static Server.Response answer(int code, String message, Object result) {
        return Server.Response.json(Server.obj("errorCode", code, "message", message, "result", result));
    }

    Server.Response sendCode(Server.Request req) {
        String phone = req.param("phone", "");
        if (!phone.matches("\\d{11}")) {
            return answer(1, "手机号格式错误", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        Server.store("smscodes").removeIf(c -> phone.equals(Server.str(c, "phone")));
        Server.store("smscodes").add(Server.obj("phone", phone, "code", code));
        System.out.println("sms to " + phone + ": " + code);
        return answer(0, "ok", null);
    }

    static boolean codeMatches(String phone, String code) {
        Map<String, Object> sent = Server.find("smscodes", "phone", phone);
        return sent != null && Server.str(sent, "code").equals(code);
    }

    Server.Response register(Server.Request req) {
        String phone = req.param("phone", "");
        if (Server.find("users", "username", phone) != null || Server.find("users", "phone", phone) != null) {
            return answer(3, "手机号已注册", null);
        }
        if (!codeMatches(phone, req.param("checkcode"))) {
            return answer(4, "验证码错误", null);
        }
        if (req.param("password", "").length() < 6) {
            return answer(5, "密码至少6位", null);
        }
        Server.store("users").add(Server.obj("username", phone, "password", req.param("password"), "nickname", phone,
                "vip", 0, "validdate", "", "phone", phone, "mail", ""));
        return answer(0, "ok", Server.obj("username", phone));
    }

    Server.Response grade(Server.Request req, Map<String, Object> u) {
        long points = UserGrowthService.balance(Server.str(u, "username"));
        int grade = 1 + (int) (points / 100);
        return answer(0, "ok", Server.obj("grade", "" + grade, "credit", "" + points, "gradeBegin", "" + (grade - 1) * 100,
                "gradeEnd", "" + grade * 100, "gradeMedal", "", "todayObtainCredit", "0",
                "totalPoints", points, "availablePoints", points));
    }

    Server.Response privilege(Server.Request req, Map<String, Object> u) {
        boolean vip = "1".equals(Server.str(u, "vip"));
        List<Object> privileges = new ArrayList<>();
        privileges.add(Server.obj("ptype", "noad", "isValid", vip ? "1" : "0"));
        privileges.add(Server.obj("ptype", "hd", "isValid", vip ? "1" : "0"));
        return answer(0, "ok", Server.obj("isValid", vip ? "1" : "0", "grade", vip ? "1" : "0",
                "grade1ValidDate", Server.str(u, "validdate"), "grade10ValidDate", "", "isYearVip", "0", "isGrade10", "0",
                "privileges", privileges));
    }

    Server.Response cookies(Server.Request req, Map<String, Object> u) {
        return answer(0, "ok", Server.obj("PPName", Server.str(u, "username"), "PPKey", Server.newToken(Server.str(u, "username")),
                "UDI", "", "ppToken", req.param("token", ""), "BlogBind", ""));
    }

    Server.Response update(Server.Request req, Map<String, Object> u) {
        for (String k : new String[] {"gender", "birthday", "province", "city"}) {
            if (req.param(k) != null) {
                u.put(k, req.param(k));
            }
        }
        // a new nickname waits for review (nicknameStatus 0) until the user's next login passes it
        if (req.param("nickname") != null) {
            u.put("pendingNickname", req.param("nickname"));
            u.put("nicknameStatus", 0);
        }
        return answer(0, "ok", Server.obj("nickname", Server.str(u, "nickname")));
    }

    Server.Response bindPhone(Server.Request req, Map<String, Object> u) {
        String phone = req.param("phone", "");
        if (!codeMatches(phone, req.param("checkcode"))) {
            return answer(4, "验证码错误", null);
        }
        u.put("phone", phone);
        return answer(0, "手机绑定成功", null);
    }

    Server.Response bindMail(Server.Request req, Map<String, Object> u) {
        String mail = req.param("mail", req.param("email", ""));
        if (!mail.contains("@")) {
            return answer(1, "邮箱格式错误", null);
        }
        u.put("mail", mail);
        return answer(0, "邮箱绑定成功", null);
    }

    Server.Response userMessage(Server.Request req, Map<String, Object> u) {
        boolean pending = "0".equals(Server.str(u, "nicknameStatus"));
        return answer(0, "ok", Server.obj("username", Server.str(u, "username"),
                "nickname", java.net.URLEncoder.encode(Server.str(u, pending ? "pendingNickname" : "nickname"),
                        java.nio.charset.StandardCharsets.UTF_8),
                "nicknameStatus", pending ? 0 : 1, "facePic", Server.str(u, "facepic").isEmpty() ? "http://face.passport.example/face.jpg"
                        : Server.str(u, "facepic"), "facePicStatus", 0));
    }

    Server.Response facePic(Server.Request req, Map<String, Object> u) {
        if (!req.param("file", "").startsWith("file:")) {
            return answer(1, "no file", null);
        }
        String url = "http://face.passport.example/face.jpg?u=" + Server.str(u, "username") + "&v=" + System.currentTimeMillis();
        u.put("facepic", url);
        return answer(0, "ok", Server.obj("facePic", url));
    }

    Server.Response playEvent(Server.Request req, Map<String, Object> u) {
        Server.store("playevents").add(Server.obj("username", Server.str(u, "username"), "vid", req.param("vid", ""),
                "duration", req.param("duration", ""), "title", req.param("title", ""), "time", "" + System.currentTimeMillis()));
        return answer(0, "ok", null);
    }

    Server.Response checkCode(Server.Request req) throws Exception {
        String guid = java.util.UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%04d", random.nextInt(10000));
        Server.store("checkcodes").add(Server.obj("guid", guid, "code", code));
        System.out.println("checkcode " + guid + ": " + code);
        // The picture is a plain light-blue fill with no digits drawn, unlike a real check-code
        // picture, which shows its code; the code is only in the log.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 30; y++) {
                img.setRGB(x, y, 0xDDEEFF);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return Server.Response.bytes("image/png", png.toByteArray()).header("guid", guid);
    }

    Server.Response registerByName(Server.Request req) {
        String username = req.param("username", "");
        Map<String, Object> sent = Server.find("checkcodes", "guid", req.param("guid"));
        if (sent == null || !Server.str(sent, "code").equals(req.param("checkcode"))) {
            return answer(4, "验证码错误", null);
        }
        Server.store("checkcodes").remove(sent);
        if (!username.matches("[A-Za-z][A-Za-z0-9_]{3,19}")) {
            return answer(1, "用户名格式错误", null);
        }
        if (Server.find("users", "username", username) != null) {
            return answer(3, "用户名已存在", null);
        }
        if (req.param("password", "").length() < 6) {
            return answer(5, "密码至少6位", null);
        }
        Server.store("users").add(Server.obj("username", username, "password", req.param("password"), "nickname", username,
                "vip", 0, "validdate", "", "phone", "", "mail", ""));
        return answer(0, "ok", Server.obj("username", username));
    }

    Server.Response qrStatus(Server.Request req, Map<String, Object> u) {
        String qrid = req.param("qrid", "");
        if (qrid.isEmpty()) {
            return answer(1, "no qrid", null);
        }
        Server.store("qrcodes").removeIf(q -> qrid.equals(Server.str(q, "qrid")));
        Server.store("qrcodes").add(Server.obj("qrid", qrid, "status", req.param("status", ""),
                "username", Server.str(u, "username")));
        return answer(0, "ok", null);
    }

    Server.Response mvipInfo(Server.Request req) {
        boolean granted = Server.find("mvipgrants", "imei", req.param("imei", "")) != null;
        Object channels = Server.map("mvip").get("channels");
        boolean channel = channels instanceof List && ((List<?>) channels).contains(req.param("channelNum", "-"));
        return answer(0, "ok", Server.obj("mvipinfo", Server.obj("rewardStatus", granted ? 1 : 0, "mvipStatus", channel ? 1 : 0)));
    }
}
