import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live-channel ("dip") calls under mtbu.api.video.example/v4/dip/, as the
 * com.zalnera.android.data.online.api requests read them (JSON). A channel is a TV station of the
 * data (its programmes today) or a match's channelid (the match is its one section):
 * - channel/detail?channelid= (ChannelDetailRequest): {position, playing, paused}: playing while a
 *   programme or the match runs, position its seconds since it began; an unknown channel plays nothing;
 *   for a title sold singly (the id of the title or of an episode, as a trial asks), also its {price, vipPrice};
 * - channel/sections?channelid= and sections?sectionids= (ChannelSectionsRequest; a section id may
 *   also be one of the live collection's, STATION-DATE-N, or a match id):
 *   {entries[{name, url, starttime, endtime, duration}]} in milliseconds, name the channel (station or
 *   match title) and url the section's title, as the live buy (SingleMovieBuyActivity) reads a section;
 *   a channel sold singly (data "singles" by channel name) also gives each its {price, vipPrice} (vipPrice,
 *   when the data names none, the price the order charges);
 * - channel/multi?channelid= (ChannelMultiInfoRequest): {errorCode 0, message} for a known channel, 1 else;
 * - order/create?username=&contentid= (OrderCreateRequest): an unpaid order for a paid match (data
 *   "price") and a logged-in username: {errorCode, message, order{id, title, amount, time}}; kept in
 *   the shared "orders" store, which nothing here pays.
 */
public class DipService implements Server.Service {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void routes(Server r) {
        String h = "mtbu.api.video.example";
        r.on(h, "/v4/dip/channel/detail", this::detail);
        r.on(h, "/v4/dip/channel/sections", req -> sections(req.param("channelid")));
        r.on(h, "/v4/dip/sections", req -> sections(req.param("sectionids")));
        r.on(h, "/v4/dip/channel/multi", this::multi);
        r.on(h, "/v4/dip/order/create", this::order);
    }

    static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The sections of a channel: {name, start, end} with start and end in milliseconds. */
    static List<Map<String, Object>> sectionsOf(String channel) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> station = Server.find("stations", "id", channel);
        if (station != null) {
            LocalDate today = LocalDate.now();
            for (Map<String, Object> p : Server.items(station, "programmes")) {
                LocalDateTime begin = today.atTime(java.time.LocalTime.parse(Server.str(p, "begin")));
                String end = Server.str(p, "end");
                LocalDateTime until = "24:00".equals(end) ? today.plusDays(1).atStartOfDay()
                        : today.atTime(java.time.LocalTime.parse(end));
                out.add(Server.obj("name", Server.str(p, "title"), "start", millis(begin), "end", millis(until)));
            }
        }
        for (Map<String, Object> m : Server.list("matches")) {
            if (channel != null && (channel.equals(Server.str(m, "channelid")) || channel.equals(Server.str(m, "id")))) {
                out.add(Server.obj("name", Server.str(m, "title"),
                        "start", millis(LocalDateTime.parse(Server.str(m, "starttime"), TIME)),
                        "end", millis(LocalDateTime.parse(Server.str(m, "endtime"), TIME))));
            }
        }
        return out;
    }

    Server.Response detail(Server.Request req) {
        long now = System.currentTimeMillis();
        for (Map<String, Object> s : sectionsOf(req.param("channelid"))) {
            long start = (Long) s.get("start");
            if (start <= now && now < (Long) s.get("end")) {
                return Server.Response.json(Server.obj("position", (now - start) / 1000, "playing", true, "paused", false));
            }
        }
        Map<String, Object> single = PlayService.single(req.param("channelid", ""));
        return Server.Response.json(single == null ? Server.obj("position", 0, "playing", false, "paused", false)
                : Server.obj("position", 0, "playing", false, "paused", false, "price", Double.valueOf(Server.str(single, "price")),
                        "vipPrice", Double.valueOf(Server.str(single, "vipPrice"))));
    }

    Server.Response sections(String ids) {
        List<Object> entries = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            // a section id of the live collection (LiveService): STATION-DATE-N, the N-th programme of that day
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)-(\\d{4}-\\d{2}-\\d{2})-(\\d+)").matcher(id.trim());
            String channel = m.matches() ? m.group(1) : id.trim();
            List<Map<String, Object>> all = sectionsOf(channel);
            if (m.matches()) {
                int n = Integer.parseInt(m.group(3)) - 1;
                long shift = millis(LocalDate.parse(m.group(2)).atStartOfDay()) - millis(LocalDate.now().atStartOfDay());
                all = n < all.size() ? List.of(Server.obj("name", Server.str(all.get(n), "name"),
                        "start", (Long) all.get(n).get("start") + shift, "end", (Long) all.get(n).get("end") + shift)) : List.of();
            }
            Map<String, Object> match = Server.find("matches", "id", channel);
            Map<String, Object> station = Server.find("stations", "id", channel);
            // the channel's name, as the order (PurchaseHandler.payForSection) and the "singles" know it
            String name = station != null ? Server.str(station, "title") : match != null ? Server.str(match, "title") : channel;
            Map<String, Object> single = Server.find("singles", "channel", name);
            for (Map<String, Object> s : all) {
                long start = (Long) s.get("start");
                long end = (Long) s.get("end");
                Map<String, Object> entry = Server.obj("name", name, "url", Server.str(s, "name"),
                        "starttime", start, "endtime", end, "duration", (end - start) / 1000);
                if (single != null) {
                    entry.put("price", Double.valueOf(Server.str(single, "price")));
                    entry.put("vipPrice", Double.valueOf(Server.str(single, "vipPrice").isEmpty() ? Server.str(single, "price") : Server.str(single, "vipPrice")));
                }
                entries.add(entry);
            }
        }
        return Server.Response.json(Server.obj("entries", entries));
    }

    Server.Response multi(Server.Request req) {
        boolean known = !sectionsOf(req.param("channelid")).isEmpty();
        return Server.Response.json(Server.obj("errorCode", known ? 0 : 1, "message", known ? "ok" : "no such channel"));
    }

    Server.Response order(Server.Request req) {
        String user = Server.user(req);
        if (user == null && Server.loggedIn(req.param("username"))) {
            user = req.param("username");
        }
        if (user == null) {
            return Server.Response.json(Server.obj("errorCode", 2, "message", "请先登录"));
        }
        Map<String, Object> match = Server.find("matches", "id", req.param("contentid"));
        if (match == null || Server.str(match, "price").isEmpty()) {
            return Server.Response.json(Server.obj("errorCode", 3, "message", "not for sale"));
        }
        List<Map<String, Object>> orders = Server.store("orders");
        String id = "" + (200000 + orders.size() + 1);
        long time = System.currentTimeMillis();
        orders.add(Server.obj("orderID", id, "username", user, "contentid", Server.str(match, "id"),
                "amount", Server.str(match, "price"), "paid", false, "createTime", "" + time));
        return Server.Response.json(Server.obj("errorCode", 0, "message", "ok", "order", Server.obj("id", Long.parseLong(id),
                "title", Server.str(match, "title"), "amount", Integer.parseInt(Server.str(match, "price")), "time", time)));
    }
}
