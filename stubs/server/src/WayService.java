import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Stand-in for the WAY user-type service:
 * - way.streaming.example/public/ppi, answered as com.zalnera.android.data.request.PpiRequest reads
 *   it: {ppi, usertype}, usertype 1 for a VIP user named by the token (or a logged-in username),
 *   0 otherwise;
 * - api.example/get/{devicetype}, as com.zalnera.android.data.way.WayClient calls it: the fields
 *   ustr (user name) and dstr (device id) come 3DES-coded with key number index, md5 signs them;
 *   the answer {iscool, areacode, localcode, time, daytype, nightbeg, nightend, dctime, usertype}
 *   goes back coded with the same key. The key table is read from the project's own
 *   com.zalnera.android.util.ThreeDESUtil (entry 0 the IV), so the two never differ;
 * - api.example/post/{devicetype}: the coded play records (data, time, md5, index) are checked,
 *   kept, and acknowledged {"err":0}.
 * The user's area comes from the data's "way".
 */
public class WayService implements Server.Service {

    private static final String SALT = "YOUR_SIGN_SALT";
    private List<String> keys;

    @Override
    public void routes(Server r) {
        r.on("way.streaming.example", "/public/ppi", this::ppi);
        r.onPrefix("api.example", "/get/", this::get);
        r.onPrefix("api.example", "/post/", this::post);
    }

    static String userType(String user) {
        Map<String, Object> u = user == null ? null : Server.find("users", "username", user);
        return u != null && "1".equals(Server.str(u, "vip")) ? "1" : "0";
    }

    Server.Response ppi(Server.Request req) {
        String user = Server.user(req);
        if (user == null && Server.loggedIn(req.param("username"))) {
            user = req.param("username");
        }
        String type = userType(user);
        return Server.Response.json(Server.obj("ppi", "ut" + type + (user == null ? "" : "-" + user), "usertype", type));
    }

    Server.Response get(Server.Request req) throws Exception {
        int index = req.intParam("index", 0);
        String ustr = req.param("ustr", "");
        if (!md5(ustr + req.param("dstr", "") + SALT).equalsIgnoreCase(req.param("md5", ""))) {
            return Server.Response.status(403, "bad md5");
        }
        String user = ustr.isEmpty() ? null : URLDecoder.decode(crypt(false, ustr, index), "UTF-8");
        Map<String, Object> way = Server.map("way");
        String answer = Json.write(Server.obj("iscool", 0, "areacode", Server.str(way, "areacode"),
                "localcode", Server.str(way, "localcode"), "time", System.currentTimeMillis(), "daytype", 1,
                "nightbeg", way.get("nightbeg"), "nightend", way.get("nightend"), "dctime", way.get("dctime"),
                "usertype", Integer.parseInt(userType(user))));
        return Server.Response.text(crypt(true, answer, index));
    }

    Server.Response post(Server.Request req) throws Exception {
        String data = req.param("data", "");
        if (!md5(data + req.param("time", "") + SALT).equalsIgnoreCase(req.param("md5", ""))) {
            return Server.Response.json(Server.obj("err", 1, "msg", "bad md5"));
        }
        Server.store("wayrecords").add(Server.obj("device", req.rest("/post/"), "data", crypt(false, data, req.intParam("index", 0))));
        return Server.Response.json(Server.obj("err", 0, "msg", "ok"));
    }

    static String md5(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    synchronized String crypt(boolean encode, String text, int index) throws Exception {
        if (keys == null) {
            File source = new File(Server.project, "src/main/java/com/zalnera/android/util/ThreeDESUtil.java");
            keys = new ArrayList<>();
            Matcher m = Pattern.compile("\"([0-9A-Fa-f]{16,48})\"").matcher(Files.readString(source.toPath()));
            while (m.find()) {
                keys.add(m.group(1));
            }
        }
        if (index <= 0 || index >= keys.size()) {
            throw new IllegalArgumentException("no key " + index);
        }
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(encode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(HexFormat.of().parseHex(keys.get(index)))),
                new IvParameterSpec(HexFormat.of().parseHex(keys.get(0))));
        if (encode) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
