import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the movie-ticket (voucher) service (service.example/ticket/...), as
 * ui.usercenter.ticket.TicketDataLoader and TicketListTask read it, for a logged-in username:
 * - /ticket/total: {num} usable tickets (status 2, or the asked status);
 * - /ticket/detail?status=&pageid=&pagesize=: {list[{id, ticketname, contentid, contenttype, status,
 *   getTime, validTime, useTime, memo}]} of that status (2 usable, 1 used, 0 expired, as MovieTicketActivity
 *   and TicketAdapter number them), paged.
 * Tickets come from the data's "tickets".
 */
public class TicketService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("service.example", "/ticket/total", this::total);
        r.on("service.example", "/ticket/detail", this::detail);
    }

    static List<Map<String, Object>> mine(Server.Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        String user = req.param("username");
        String status = req.param("status", "2");
        for (Map<String, Object> t : Server.store("tickets")) {
            if (Server.str(t, "username").equals(user) && Server.str(t, "status").equals(status)) {
                out.add(t);
            }
        }
        return out;
    }

    Server.Response total(Server.Request req) {
        if (!Server.loggedIn(req.param("username"))) {
            return Server.Response.json(Server.obj("errorCode", 2, "message", "not logged in", "num", 0));
        }
        return Server.Response.json(Server.obj("errorCode", 0, "num", mine(req).size()));
    }

    Server.Response detail(Server.Request req) {
        if (!Server.loggedIn(req.param("username"))) {
            return Server.Response.json(Server.obj("errorCode", 2, "message", "not logged in", "list", List.of()));
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : Server.page(mine(req), req.intParam("pageid", 1), req.intParam("pagesize", 10))) {
            list.add(Server.obj("id", Long.valueOf(Server.str(t, "id")), "ticketname", Server.str(t, "ticketname"),
                    "contentid", Long.valueOf(Server.str(t, "contentid")), "contenttype", 1,
                    "status", Long.valueOf(Server.str(t, "status")), "getTime", Server.str(t, "getTime"),
                    "validTime", Server.str(t, "validTime"), "useTime", Server.str(t, "useTime"), "memo", Server.str(t, "memo")));
        }
        return Server.Response.json(Server.obj("errorCode", 0, "list", list));
    }
}
