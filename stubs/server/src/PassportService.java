import java.util.Map;

/**
 * Stand-in for the passport (api.account.example, api.passport.*): the account-and-password login
 * /v3/login/ex_login.do checks username and password against the data's users and answers the
 * JSON that com.zalnera.android.data.account.AccountManager.parseLoginResult reads
 * ({errorCode, message, result{token, userprofile, vipinfo, accountinfo}}); a wrong password gets
 * errorCode 5 with no result. The token it hands out is what the later calls bring; the user
 * profile (/v3/query/userprofile.do), the account bindings (/v3/query/accountinfo.do, XML for
 * account2.AccountInfoParser) and the name check (/v3/query/loginname_exist.do, XML for
 * request.LoginNameCheckHandler: errorCode 0 when the name or phone is free) answer from the
 * same data. The third-party logins (/v3/login/mobile_thirdparty.do for WeChat,
 * /v3/register/thirdparty_simple.do for the others; ui.login.ThirdPartLoginTask) bring the
 * platform's identity as infovalue, openid&nick&token (WeChat: openid&apptype) encoded with the 3DES key
 * that index names (the protocol's key table, util.ThreeDESUtil's): this stand-in decodes it and keys an
 * account on apptype + openid (created on first use, named apptype_N), so a platform user signs in to one
 * account, and hands out a token ({errorCode, message, result{username, token}}); an infovalue that does
 * not decode is refused. The password change (passport.streaming.example/v3/update/password.do, XML for
 * request.UpdatePasswordRequest: <root><errorCode/><message/><token/></root>) needs the user's token,
 * the old password and the picture check code of guid (AccountService's query/checkcode.do); it
 * sets the new password and hands out a new token. A user's own "grade" (MvipService's -5) overrides the VIP grade.
 */
public class PassportService implements Server.Service {

    @Override
    public void routes(Server r) {
        for (String host : new String[] {"api.account.example", "api.passport.example", "api.passport.ixraren.com",
                "api.passport.video.example", "api.passport.videosite.example"}) {
            r.on(host, "/v3/login/ex_login.do", this::login);
            r.on(host, "/v3/query/userprofile.do", this::profile);
            r.on(host, "/v3/query/loginname_exist.do", this::exists);
            r.on(host, "/v3/query/accountinfo.do", this::accountInfo);
        }
        r.on("passport.streaming.example", "/v3/update/password.do", this::password);
        r.on("api.account.example", "/v3/login/mobile_thirdparty.do", this::thirdParty);
        r.on("api.account.example", "/v3/register/thirdparty_simple.do", this::thirdParty);
    }

    /** The XML com.zalnera.android.data.account2.AccountInfoParser reads: <root> errorCode, message, bindings. */
    Server.Response accountInfo(Server.Request req) {
        String user = Server.user(req);
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        if (user == null || !user.equals(req.param("username", user))) {
            b.append("<errorCode>2</errorCode><message>token invalid</message>");
        } else {
            Map<String, Object> u = Server.find("users", "username", user);
            b.append("<errorCode>0</errorCode><message>ok</message><securityLevel>1</securityLevel>")
                    .append("<passwordStrength>1</passwordStrength><lastlogin></lastlogin>")
                    .append("<isPhoneBound>").append(Server.str(u, "phone").isEmpty() ? 0 : 1).append("</isPhoneBound>")
                    .append("<phoneNum>").append(Server.esc(Server.str(u, "phone"))).append("</phoneNum>")
                    .append("<isMailBound>").append(Server.str(u, "mail").isEmpty() ? 0 : 1).append("</isMailBound>")
                    .append("<mail>").append(Server.esc(Server.str(u, "mail"))).append("</mail>")
                    .append("<isIdCardBound>0</isIdCardBound><idCard></idCard>");
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    static Map<String, Object> result(String token, Map<String, Object> u) {
        boolean vip = "1".equals(Server.str(u, "vip"));
        return Server.obj("token", token,
                "userprofile", Server.obj("username", Server.str(u, "username"), "nickname", Server.str(u, "nickname"),
                        "facepic", "http://face.passport.example/face.jpg",
                        "gender", u.containsKey("gender") ? Server.str(u, "gender") : "0", "birthday", Server.str(u, "birthday"),
                        "province", Server.str(u, "province"), "city", Server.str(u, "city"), "level", "1",
                        "experience", "0", "status", "0"),
                "vipinfo", Server.obj("viptype", vip ? 1 : -1, "isvalid", vip ? 1 : 0, "isyearvip", 0,
                        "validdate", Server.str(u, "validdate"), "grade", u.containsKey("grade") ? Server.str(u, "grade") : vip ? "1" : "0"),
                "accountinfo", Server.obj("ismailbound", Server.str(u, "mail").isEmpty() ? 0 : 1,
                        "isphonebound", Server.str(u, "phone").isEmpty() ? 0 : 1,
                        "mail", Server.str(u, "mail"), "phonenum", Server.str(u, "phone")));
    }

    Server.Response login(Server.Request req) {
        Map<String, Object> u = Server.find("users", "username", req.param("username"));
        if (u == null) {
            return Server.Response.json(Server.obj("errorCode", 4, "message", "用户不存在"));
        }
        if (Server.str(u, "password").isEmpty() || !Server.str(u, "password").equals(req.param("password"))) {
            return Server.Response.json(Server.obj("errorCode", 5, "message", "用户名或密码错误"));
        }
        if ("0".equals(Server.str(u, "nicknameStatus"))) {
            // the nickname under review (AccountService's update/userinfo.do) has passed by the next login
            u.put("nickname", Server.str(u, "pendingNickname"));
            u.put("nicknameStatus", 1);
        }
        return Server.Response.json(Server.obj("errorCode", 0, "message", "ok",
                "result", result(Server.newToken(Server.str(u, "username")), u)));
    }

    Server.Response profile(Server.Request req) {
        String user = Server.user(req);
        if (user == null || !user.equals(req.param("username", user))) {
            return Server.Response.json(Server.obj("errorCode", 2, "message", "未登录"));
        }
        return Server.Response.json(Server.obj("errorCode", 0, "message", "ok",
                "result", result(req.param("token", req.header("token")), Server.find("users", "username", user))));
    }

    Server.Response exists(Server.Request req) {
        // request.LoginNameCheckHandler reads XML: errorCode 0 lets the name be registered, any other code is
        // shown with its (URL-encoded) message.
        String name = req.param("username", "");
        boolean exists = Server.find("users", "username", name) != null || Server.find("users", "phone", name) != null;
        return Server.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><errorCode>" + (exists ? 1 : 0)
                + "</errorCode><message>" + (exists ? java.net.URLEncoder.encode("该帐号已注册", java.nio.charset.StandardCharsets.UTF_8)
                : "ok") + "</message></root>");
    }

    Server.Response password(Server.Request req) {
        String user = Server.user(req);
        Map<String, Object> u = Server.find("users", "username", user);
        Map<String, Object> code = Server.find("checkcodes", "guid", req.param("guid"));
        int error;
        String message;
        String token = "";
        if (u == null || !user.equals(req.param("username"))) {
            error = 2;
            message = "未登录";
        } else if (code == null || !Server.str(code, "code").equals(req.param("checkcode"))) {
            error = 4;
            message = "验证码错误";
        } else if (!Server.str(u, "password").equals(req.param("oldpassword"))) {
            error = 5;
            message = "原密码错误";
        } else if (req.param("newpassword", "").length() < 6) {
            error = 6;
            message = "密码至少6位";
        } else {
            Server.store("checkcodes").remove(code);
            u.put("password", req.param("newpassword"));
            token = Server.newToken(user);
            error = 0;
            message = "密码修改成功";
        }
        return Server.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><errorCode>" + error + "</errorCode><message>"
                + java.net.URLEncoder.encode(message, java.nio.charset.StandardCharsets.UTF_8) + "</message><token>" + token
                + "</token></root>");
    }

    /** The third-party login's 3DES key table (DESede/CBC/PKCS5Padding, Base64 text): entry 0 the IV, 1 to 10 the keys. */
    static final String[] KEYS = {"F8A62D518781A9EC",
            "CDFC8524F09BEDE7394AC48B58F3C0269E071A5DBD70580F", "131821E6D1DE385779CAE714A77391F5FF4B3044E76F2990",
            "D13B2C490645A488BBA386B864B207E5C18EB45E77CDD54F", "5EDC50CE5F7713662D2BFD570685955FE4D2F381C637AFDE",
            "9942AFDC5710F173B683B8DD89A74A40E8CE2ACE4F790B00", "3E123DCC837BA41429438383FCD64F0E85192CA87E915A6A",
            "9FA57AEE9F654AA172D2EA8B6931564A4D81681D748EC47E", "748BB06A0CF2B3330B44B84B27F74DCFF7EF94598DD06EC1",
            "8D1C6EC9248FC34FAD626C5E661A4A8677C3E88C0F771AAE", "CA4832E5A142F05FD46C87C6C4F2F157881C77D6B0C57C80"};

    /** The infovalue decoded with the key index names (01 to 10); null when it does not decode. */
    static String decode(String info, String index) {
        try {
            int n = Integer.parseInt(index);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DESede/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(java.util.HexFormat.of().parseHex(KEYS[n]), "DESede"),
                    new javax.crypto.spec.IvParameterSpec(java.util.HexFormat.of().parseHex(KEYS[0])));
            return new String(c.doFinal(java.util.Base64.getDecoder().decode(info)), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    Server.Response thirdParty(Server.Request req) {
        String info = req.param("infovalue", "");
        String type = req.param("apptype", "");
        if (info.isEmpty() || type.isEmpty()) {
            return Server.Response.json(Server.obj("errorCode", 1, "message", "登录信息无效"));
        }
        String plain = decode(info, req.param("index", ""));
        if (plain == null) {
            return Server.Response.json(Server.obj("errorCode", 1, "message", "登录信息无效"));
        }
        String key = type + "|" + java.net.URLDecoder.decode(plain.split("&")[0], java.nio.charset.StandardCharsets.UTF_8);
        Map<String, Object> u = Server.find("users", "thirdparty", key);
        if (u == null) {
            u = Server.obj("username", type + "_" + (Server.store("users").size() + 1), "password", "", "nickname", type + " user",
                    "vip", 0, "validdate", "", "phone", "", "mail", "", "thirdparty", key);
            Server.store("users").add(u);
        }
        return Server.Response.json(Server.obj("errorCode", 0, "message", "ok", "result",
                Server.obj("username", Server.str(u, "username"), "token", Server.newToken(Server.str(u, "username")))));
    }
}
