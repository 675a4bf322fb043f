import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the update service (updates.example/check_update and /manual_update), in the JSON
 * that com.zalnera.androidphone.update.UpdateManager.requestUpdateInfo reads: an object of update
 * entries {maxVersionCode, minVersionCode, distVersionCode, distVersionName, url, description,
 * model, whiteChannels, blackChannels}. Entries whose white list names other channels, or whose
 * black list names the asking channel (parameter channel), are left out.
 */
public class UpdateService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("updates.example", "/check_update", this::check);
        r.on("updates.example", "/manual_update", this::check);
    }

    Server.Response check(Server.Request req) {
        String channel = req.param("channel", "");
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> u : Server.list("updates")) {
            List<String> white = List.of(Server.str(u, "whiteChannels").split("\\|"));
            List<String> black = List.of(Server.str(u, "blackChannels").split("\\|"));
            if ((Server.str(u, "whiteChannels").isEmpty() || white.contains(channel)) && !black.contains(channel)) {
                Map<String, Object> entry = new LinkedHashMap<>(u);
                entry.remove("key");
                out.put(Server.str(u, "key"), entry);
            }
        }
        return Server.Response.json(out);
    }
}
