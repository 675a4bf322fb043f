import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the topic (poll) service (service.example and sports.mobile.example:
 * /topic/v1/get and /topic/v1/vote), as ui.detail.loader.TopicLoader/VoteLoader and
 * ui.live.sportlivedetail.api.TopicApi read it: {code: 200, msg, data[{id, subject, title, icon,
 * type (the data's "type", else 1), options[{id, option, result, flag}]}]}. get lists the topics of businessid (and
 * businesstype); vote adds one to the option's count (kept while the server runs) and answers the
 * topic with the new counts, the chosen option flagged. Topics come from the data's "topics".
 */
public class TopicService implements Server.Service {

    @Override
    public void routes(Server r) {
        for (String host : new String[] {"service.example", "sports.mobile.example"}) {
            r.on(host, "/topic/v1/get", this::get);
            r.on(host, "/topic/v1/vote", this::vote);
        }
    }

    static Map<String, Object> topic(Map<String, Object> t, String chosen) {
        List<Object> options = new ArrayList<>();
        for (Map<String, Object> o : Server.items(t, "options")) {
            options.add(Server.obj("id", Long.valueOf(Server.str(o, "id")), "option", Server.str(o, "option"),
                    "result", Long.valueOf(Server.str(o, "votes")), "flag", Server.str(o, "id").equals(chosen)));
        }
        return Server.obj("id", Long.valueOf(Server.str(t, "id")), "subject", Server.str(t, "subject"),
                "title", Server.str(t, "subject"), "icon", "", "type", Server.str(t, "type").isEmpty() ? 1 : Integer.parseInt(Server.str(t, "type")), "options", options);
    }

    Server.Response get(Server.Request req) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> t : Server.store("topics")) {
            if (Server.str(t, "businessid").equals(req.param("businessid"))
                    && (req.param("businesstype") == null || Server.str(t, "businesstype").equals(req.param("businesstype")))) {
                data.add(topic(t, null));
            }
        }
        return Server.Response.json(Server.obj("code", 200, "msg", "ok", "data", data));
    }

    Server.Response vote(Server.Request req) {
        String option = req.param("optionid", "");
        for (Map<String, Object> t : Server.store("topics")) {
            if (Server.str(t, "id").equals(req.param("topicid"))) {
                synchronized (t) {
                    for (Map<String, Object> o : Server.items(t, "options")) {
                        if (Server.str(o, "id").equals(option)) {
                            o.put("votes", Long.parseLong(Server.str(o, "votes")) + 1);
                            return Server.Response.json(Server.obj("code", 200, "msg", "ok", "data", List.of(topic(t, option))));
                        }
                    }
                }
            }
        }
        return Server.Response.json(Server.obj("code", 404, "msg", "no such topic or option", "data", List.of()));
    }
}
