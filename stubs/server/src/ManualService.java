import java.util.Map;

/**
 * Stand-in for the start-up user guide pages (m.video.example/common/{page}), the H5 page that the
 * global config's app_start_manual_url names and that the app opens in
 * com.zalnera.androidphone.ui.category.CategoryWebActivity with manual=true (MainFragmentActivity,
 * 3 s after the main screen). The page is built from the data's "manuals" entry of that page: its
 * title and steps, as an HTML page.
 */
public class ManualService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.onPrefix("m.video.example", "/common/", this::page);
    }

    Server.Response page(Server.Request req) {
        Map<String, Object> manual = Server.find("manuals", "page", req.rest("/common/"));
        if (manual == null) {
            return Server.Response.status(404, "no guide page");
        }
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(Server.esc(Server.str(manual, "title"))).append("</title></head><body><ol>");
        for (Object step : (java.util.List<?>) manual.get("steps")) {
            b.append("<li>").append(Server.esc(String.valueOf(step))).append("</li>");
        }
        return new Server.Response(200, "text/html; charset=utf-8", b.append("</ol></body></html>").toString());
    }
}
