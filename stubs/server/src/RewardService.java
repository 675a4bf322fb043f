import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the player-reward (tip) service and the team icons, as
 * com.zalnera.android.data.reward.RewardService and RewardParser read them, from the data's "teams"
 * and "rewards" (rewards are only those in the data: paying one goes through the billing stand-ins,
 * which answer unpaid, so none is added here):
 * - vipapi.example/footballPlayer/list?teamId=: {errorCode, playerList[{rank, playerId, playerName,
 *   teamId, teamName, rewardAmount}]}, the team's players ranked by the rewards they got;
 * - vipapi.example/rewardRank/userRewardInfo?username=&pageid=&pagesize=: {errorCode, errorMsg,
 *   listSize, payAmount, playerAmount, teamAmount, rewardlist[{userName, payAmount, playerId,
 *   playerName, teamId, teamName, createTime, matchId}]} of the user's rewards, paged;
 * - live.example/api/icon_info?name=: [{pc_icon}] of the team of that name (empty when none).
 */
public class RewardService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.on("vipapi.example", "/footballPlayer/list", this::players);
        r.on("vipapi.example", "/rewardRank/userRewardInfo", this::userRewards);
        r.on("live.example", "/api/icon_info", req -> {
            Map<String, Object> t = Server.find("teams", "name", req.param("name"));
            return Server.Response.json(t == null ? List.of() : List.of(Server.obj("name", Server.str(t, "name"),
                    "pc_icon", Server.str(t, "icon"))));
        });
    }

    static double rewardsOf(String playerId) {
        double sum = 0;
        for (Map<String, Object> r : Server.store("rewards")) {
            sum += playerId.equals(Server.str(r, "playerId")) ? Double.parseDouble(Server.str(r, "amount")) : 0;
        }
        return sum;
    }

    Server.Response players(Server.Request req) {
        Map<String, Object> t = Server.find("teams", "id", req.param("teamId"));
        if (t == null) {
            return Server.Response.json(Server.obj("errorCode", 1, "errorMsg", "no such team"));
        }
        List<Map<String, Object>> players = new ArrayList<>(Server.items(t, "players"));
        players.sort((a, b) -> Double.compare(rewardsOf(Server.str(b, "id")), rewardsOf(Server.str(a, "id"))));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : players) {
            list.add(Server.obj("rank", list.size() + 1, "playerId", Server.str(p, "id"), "playerName", Server.str(p, "name"),
                    "teamId", Server.str(t, "id"), "teamName", Server.str(t, "name"),
                    "rewardAmount", String.format("%.2f", rewardsOf(Server.str(p, "id")))));
        }
        return Server.Response.json(Server.obj("errorCode", 0, "playerList", list));
    }

    Server.Response userRewards(Server.Request req) {
        String user = req.param("username", "");
        List<Object> mine = new ArrayList<>();
        double total = 0;
        Set<String> players = new HashSet<>();
        Set<String> teams = new HashSet<>();
        for (Map<String, Object> r : Server.store("rewards")) {
            if (!user.equals(Server.str(r, "username"))) {
                continue;
            }
            Map<String, Object> team = null;
            Map<String, Object> player = null;
            for (Map<String, Object> t : Server.list("teams")) {
                for (Map<String, Object> p : Server.items(t, "players")) {
                    if (Server.str(p, "id").equals(Server.str(r, "playerId"))) {
                        team = t;
                        player = p;
                    }
                }
            }
            total += Double.parseDouble(Server.str(r, "amount"));
            players.add(Server.str(r, "playerId"));
            teams.add(Server.str(team, "id"));
            mine.add(Server.obj("userName", user, "payAmount", Double.parseDouble(Server.str(r, "amount")),
                    "playerId", Server.str(r, "playerId"), "playerName", Server.str(player, "name"),
                    "teamId", Server.str(team, "id"), "teamName", Server.str(team, "name"),
                    "createTime", Server.str(r, "createTime"), "matchId", Server.str(r, "matchId")));
        }
        List<Object> page = Server.page(mine, req.intParam("pageid", 1), req.intParam("pagesize", 20));
        return Server.Response.json(Server.obj("errorCode", 0, "errorMsg", "", "listSize", mine.size(), "payAmount", total,
                "playerAmount", players.size(), "teamAmount", teams.size(), "rewardlist", page));
    }
}
