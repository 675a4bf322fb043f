import java.util.Map;

/**
 * Stand-in for the ad server (adserver.example, ads.video.example): VAST 3.0 answers for
 * /delivery/vast/3.0draft (read by com.zalnera.android.ad.vast.VastParser with dom4j), holding
 * the data's "ads" whose pos equals the request's pos (an empty VAST when none); the play policy
 * /policy/v1.0/app?format=xml (read by com.zalnera.android.ad.vast.StrategyResolver), from the
 * data's "adPolicy"; and the ad monitors and beacons (ads.example, track.ads.example,
 * impression.example), which are answered with an empty 200. The page ads
 * (adserver.example/delivery/ipadad?pos=, com.zalnera.android.ad.AdRequester.requestPageAds) are a
 * JSON array of the data's ads of that pos: [{posid, tid, stat, time, close, material[{src, link,
 * width, height, title}], monitor{click, start, end}, extended{SDKadid}}], SDKadid being the Mediav ad
 * space of a native ad position (the data's "sdkadid").
 */
public class AdService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("adserver.example", "/delivery/vast/3.0draft", this::vast);
        r.on("ads.video.example", "/delivery/vast/3.0draft", this::vast);
        r.on("adserver.example", "/policy/v1.0/app", this::policy);
        r.on("adserver.example", "/delivery/ipadad", this::pageAds);
        Server.Handler beacon = req -> Server.Response.text("");
        r.onPrefix("ads.example", "/", beacon);
        r.onPrefix("track.ads.example", "/", beacon);
        r.onPrefix("impression.example", "/", beacon);
    }

    Server.Response vast(Server.Request req) {
        String pos = req.param("pos", "");
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\">");
        for (Map<String, Object> ad : Server.list("ads")) {
            if (!pos.equals(Server.str(ad, "pos"))) {
                continue;
            }
            String id = Server.esc(Server.str(ad, "id"));
            String track = Server.esc(Server.str(ad, "track")) + "?ad=" + id + "&amp;ev=";
            b.append("<Ad id=\"").append(id).append("\"><InLine>")
                    .append("<AdSystem>").append(Server.esc(Server.str(ad, "system"))).append("</AdSystem>")
                    .append("<AdTitle>").append(Server.esc(Server.str(ad, "title"))).append("</AdTitle>")
                    .append("<Impression>").append(track).append("impression</Impression>")
                    .append("<Creatives><Creative sequence=\"1\"><Linear>")
                    .append("<CreativeExtensions><CreativeExtension>")
                    .append("<PositionId>").append(Server.esc(pos)).append("</PositionId>")
                    .append("<Mute>false</Mute><ThirdPartyCreative>false</ThirdPartyCreative>")
                    .append("<SDKextension></SDKextension><Owner>0</Owner><Ui>0</Ui><IgnoreAdvert>0</IgnoreAdvert>")
                    .append("<IgnoreDuration>false</IgnoreDuration><SDKmonitor></SDKmonitor><IsOralAd>0</IsOralAd>")
                    .append("</CreativeExtension></CreativeExtensions>")
                    .append("<Duration>").append(Server.esc(Server.str(ad, "duration"))).append("</Duration>")
                    .append("<TrackingEvents>")
                    .append("<Tracking event=\"start\">").append(track).append("start</Tracking>")
                    .append("<Tracking event=\"complete\">").append(track).append("complete</Tracking>")
                    .append("</TrackingEvents>")
                    .append("<VideoClicks><ClickThrough>").append(Server.esc(Server.str(ad, "click"))).append("</ClickThrough>")
                    .append("<ClickTracking>").append(track).append("click</ClickTracking></VideoClicks>")
                    .append("<MediaFiles><MediaFile delivery=\"progressive\" id=\"").append(id)
                    .append("\" type=\"").append(Server.esc(Server.str(ad, "type")))
                    .append("\" width=\"").append(Server.str(ad, "width")).append("\" height=\"").append(Server.str(ad, "height"))
                    .append("\" maintainAspectRatio=\"true\">").append(Server.esc(Server.str(ad, "media")))
                    .append("</MediaFile></MediaFiles>")
                    .append("</Linear></Creative></Creatives></InLine></Ad>");
        }
        return Server.Response.xml(b.append("</VAST>").toString());
    }

    Server.Response policy(Server.Request req) {
        Map<String, Object> p = Server.map("adPolicy");
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Policy>");
        b.append("<NoAdConditions><RegistTimeLength><LessThanOrEqualTo>").append(Server.str(p, "noAdRegistDays"))
                .append("</LessThanOrEqualTo></RegistTimeLength></NoAdConditions>");
        b.append("<Extends><CachedVideoAdsPosibility>").append(Server.str(p, "cachedRatio"))
                .append("</CachedVideoAdsPosibility></Extends>");
        b.append("<Timeouts><Ad>").append(Server.esc(Server.str(p, "Timeouts"))).append("</Ad></Timeouts><LinearRules>");
        for (String rule : new String[] {"OnStart", "OnCache", "OnMidRollPoint", "OnStop"}) {
            b.append('<').append(rule).append("><Ad>").append(Server.esc(Server.str(p, rule))).append("</Ad></").append(rule).append('>');
        }
        return Server.Response.xml(b.append("</LinearRules></Policy>").toString());
    }

    Server.Response pageAds(Server.Request req) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> a : Server.list("ads")) {
            if (Server.str(a, "pos").equals(req.param("pos"))) {
                out.add(Server.obj("posid", Server.str(a, "id"), "tid", Server.str(a, "title"), "stat", Server.str(a, "system"),
                        "time", String.valueOf(java.time.LocalTime.parse(Server.str(a, "duration")).toSecondOfDay()), "close", "1",
                        "extended", Server.obj("SDKadid", Server.str(a, "sdkadid")),
                        "material", java.util.List.of(Server.obj("src", Server.str(a, "media"), "link", Server.str(a, "click"),
                                "width", Server.str(a, "width"), "height", Server.str(a, "height"), "title", Server.str(a, "title"))),
                        "monitor", Server.obj("click", Server.str(a, "track"), "start", Server.str(a, "track"), "end", Server.str(a, "track"))));
            }
        }
        return Server.Response.json(out);
    }
}
