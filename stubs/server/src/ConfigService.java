import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the product's config services:
 * - the global config (android.config.example/globalConfig): a JSON object of settings, the data's
 *   defaults overlaid with the asking release channel's entries (parameter channel);
 *   com.zalnera.android.util.ConfigUtil.downloadConfig stores it and its getters read the
 *   snake_case keys; the environment's STUBS_MVIP_CHANNELS (e.g. 2405,2404) replaces its mvip_channel. Host lists (epg_urls, play_urls, failovers) name hosts only, never the IP
 *   addresses the code falls back to;
 * - the P2P start config (config.mediacdn.example/getConfig): the XML that
 *   com.zalnera.android.data.request.P2pConfigRequest reads (flag, msg, level, playmode, player),
 *   from the data's "p2p" entry for the platform named in the Base64-coded query;
 * - the cloud-control config (cldctrl.mobile.video.example/generalConfig), read by
 *   com.zalnera.android.data.ad.Ad4kManager: {configvalue: "<JSON of title, imageurl, linkurl>"};
 * - the cloud tips (cldctrl.mobile.video.example/tips?model=), read by
 *   com.zalnera.android.data.CloudTipsClient: {title, description, show, items[{name, tag, desc}]},
 *   the data's "tips" entry of the asked model, else its default;
 * - the detail-page promotion (config.example/softplaylist?sid=&vid=&channeltype=), read by
 *   com.zalnera.android.data.promotion.PromotionParser: {success: "true", data[{id, tid, title,
 *   subtitle, icon, img, clicktype, linkurl, displayposition, text, name, position}]}, the data's
 *   promotions for that title (sid), else for its channel type.
 */
public class ConfigService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("android.config.example", "/globalConfig", this::globalConfig);
        r.on("config.mediacdn.example", "/getConfig", this::p2pConfig);
        r.on("cldctrl.mobile.video.example", "/generalConfig", this::generalConfig);
        r.on("config.example", "/softplaylist", this::promotion);
        r.on("cldctrl.mobile.video.example", "/tips", req -> {
            Object tips = Server.map("tips").get(req.param("model", "default"));
            return Server.Response.json(tips != null ? tips : Server.map("tips").get("default"));
        });
    }

    /** The cloud-control entry named by configkey, as {configvalue: "<its JSON as a string>"}. */
    Server.Response generalConfig(Server.Request req) {
        Object value = Server.map("generalConfig").get(req.param("configkey", ""));
        if (value == null) {
            return Server.Response.json(Server.obj("errorCode", 1, "message", "no such config"));
        }
        return Server.Response.json(Server.obj("configkey", req.param("configkey"), "configvalue", Json.write(value)));
    }

    @SuppressWarnings("unchecked")
    Server.Response globalConfig(Server.Request req) {
        Map<String, Object> config = Server.map("config");
        Map<String, Object> out = new LinkedHashMap<>((Map<String, Object>) config.get("default"));
        Object forChannel = ((Map<String, Object>) config.getOrDefault("channels", Map.of())).get(req.param("channel", ""));
        if (forChannel != null) {
            out.putAll((Map<String, Object>) forChannel);
        }
        String mvip = System.getenv("STUBS_MVIP_CHANNELS"); // a run's setting: the release channels given MVIP
        if (mvip != null) {
            out.put("mvip_channel", java.util.List.of(mvip.split(",")));
        }
        return Server.Response.json(out);
    }

    /** The query is the Base64 of "deviceid=...&...&platform=aphone" (PlatformType.ANDROID_PHONE); answers that platform's entry. */
    @SuppressWarnings("unchecked")
    Server.Response p2pConfig(Server.Request req) {
        Map<String, String> q = new LinkedHashMap<>();
        try {
            Server.parseQuery(new String(Base64.getDecoder().decode(java.net.URLDecoder.decode(req.rawQuery, "UTF-8").trim()),
                    "UTF-8"), q);
        } catch (Exception e) {
            q = req.query;
        }
        Object entry = Server.map("p2p").get(q.getOrDefault("platform", ""));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        if (entry == null) {
            b.append("<flag>0</flag><msg>no config for this platform</msg>");
        } else {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) entry).entrySet()) {
                b.append('<').append(e.getKey()).append('>').append(Server.esc(String.valueOf(e.getValue())))
                        .append("</").append(e.getKey()).append('>');
            }
        }
        return Server.Response.xml(b.append("</root>").toString());
    }

    Server.Response promotion(Server.Request req) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (String key : new String[] {"sid", "channeltype"}) {
            for (Map<String, Object> p : Server.list("promotions")) {
                if (out.isEmpty() && !Server.str(p, key).isEmpty() && Server.str(p, key).equals(req.param(key))) {
                    Map<String, Object> item = new java.util.LinkedHashMap<>(p);
                    item.put("position", req.param("positionid", "7"));
                    out.add(item);
                }
            }
        }
        return Server.Response.json(Server.obj("success", "true", "data", out));
    }
}
