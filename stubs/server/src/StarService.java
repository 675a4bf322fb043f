import java.util.List;
import java.util.Map;

/**
 * Stand-in for the star encyclopaedia (epg.api.video.example/wiki-people.api?id=&virtual=), as
 * com.zalnera.android.data.request.WikiPeopleHandler reads it: <root> with the star's id, title (name),
 * coverPic, type, birthDate, birthPlace, area, plot, then the star's works by channel type in
 * <movieList count> (type 1), <tvList count> (2), <cartoonList count> (3) and <showList count>
 * (others), each work a <channel><id/><title/><vt/><coverPic/></channel> (vt 3 for a film, 21 for a
 * series). Stars come from the data's "stars" (works: the titles in their "directs" and "acts");
 * an unknown id gets an empty <root/>.
 */
public class StarService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("epg.api.video.example", "/wiki-people.api", this::people);
    }

    Server.Response people(Server.Request req) {
        Map<String, Object> star = Server.find("stars", "id", req.param("id"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        if (star == null) {
            return Server.Response.xml(b.append("</root>").toString());
        }
        EpgService.tag(b, "id", Server.str(star, "id"));
        EpgService.tag(b, "title", Server.str(star, "name"));
        EpgService.tag(b, "coverPic", Server.str(star, "pic"));
        for (String k : new String[] {"type", "birthDate", "birthPlace", "area", "plot"}) {
            EpgService.tag(b, k, Server.str(star, k));
        }
        String[][] lists = {{"movieList", "1"}, {"tvList", "2"}, {"cartoonList", "3"}, {"showList", null}};
        for (String[] list : lists) {
            StringBuilder works = new StringBuilder();
            int count = 0;
            for (Map<String, Object> t : Server.list("titles")) {
                String type = Server.str(t, "type");
                boolean inList = list[1] == null ? !List.of("1", "2", "3").contains(type) : list[1].equals(type);
                if (inList && (((List<?>) star.get("directs")).contains(Server.str(t, "id")) || ((List<?>) star.get("acts")).contains(Server.str(t, "id")))) {
                    count++;
                    works.append("<channel>");
                    EpgService.tag(works, "id", Server.str(t, "id"));
                    EpgService.tag(works, "title", Server.str(t, "title"));
                    EpgService.tag(works, "vt", "1".equals(type) ? "3" : "21");
                    EpgService.tag(works, "coverPic", Server.str(t, "img"));
                    works.append("</channel>");
                }
            }
            b.append('<').append(list[0]).append(" count=\"").append(count).append("\">").append(works).append("</").append(list[0]).append('>');
        }
        return Server.Response.xml(b.append("</root>").toString());
    }
}
