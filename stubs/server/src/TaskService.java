import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the points-task service (tasks.example), for the user named by the login token:
 * - /otherTaskInfo/{kind}: the data's "tasks", each with the user's status today as
 *   ui.usercenter.TaskListAdapter and TaskClickListener read it ("0" done and its reward waiting,
 *   "1" reward taken, "-" to do: a tap opens the page of its taskType, "daily_pcard" the check-in), as
 *   com.zalnera.android.data.request.task.TaskInfoRequest reads them ({message, result[{policyName,
 *   policyCode, policyDescribe, taskType, status, award "pt:N", as c.TaskAwardFormatter reads it, ...}]},
 *   text URL-encoded). A task is done
 *   when its condition holds: "checkin" once the user checked in today (user-growth service),
 *   "login" once logged in;
 * - /doOtherTask/getReward?taskname=: takes a done task's reward into the user's points, as
 *   task.RewardRequest reads it (<root><flag/><message/></root>; flag 0 taken, 1 not done or taken).
 */
public class TaskService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.onPrefix("tasks.example", "/otherTaskInfo", this::list);
        r.on("tasks.example", "/doOtherTask/getReward", this::reward);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static boolean done(String user, Map<String, Object> task) {
        String condition = Server.str(task, "condition");
        if ("checkin".equals(condition)) {
            return UserGrowthService.signed(user, LocalDate.now());
        }
        return "login".equals(condition);
    }

    static boolean taken(String user, String code) {
        for (Map<String, Object> r : Server.store("taskrewards")) {
            if (user.equals(Server.str(r, "username")) && code.equals(Server.str(r, "task"))
                    && LocalDate.now().toString().equals(Server.str(r, "day"))) {
                return true;
            }
        }
        return false;
    }

    Server.Response list(Server.Request req) {
        String user = Server.user(req);
        if (user == null) {
            return Server.Response.json(Server.obj("errorCode", 2, "message", enc("未登录")));
        }
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> t : Server.list("tasks")) {
            String code = Server.str(t, "policyCode");
            String status = taken(user, code) ? "1" : done(user, t) ? "0" : "-";
            result.add(Server.obj("policyName", enc(Server.str(t, "policyName")), "policyCode", enc(code),
                    "policyDescribe", enc(Server.str(t, "policyDescribe")), "taskType", enc(Server.str(t, "taskType")),
                    "taskPicSmall", "", "taskPicBig", "", "taskTarget", "1", "doTaskUrl", enc(Server.str(t, "doTaskUrl")),
                    "status", status, "timeStamp", "" + System.currentTimeMillis(), "award", "pt:" + Server.str(t, "award")));
        }
        return Server.Response.json(Server.obj("errorCode", 0, "message", enc("每日任务"), "result", result));
    }

    Server.Response reward(Server.Request req) {
        String user = Server.user(req);
        String code = req.param("taskname", "");
        Map<String, Object> task = Server.find("tasks", "policyCode", code);
        String flag;
        String message;
        if (user == null) {
            flag = "2";
            message = "未登录";
        } else if (task == null || !done(user, task) || taken(user, code)) {
            flag = "1";
            message = task == null ? "没有这个任务" : taken(user, code) ? "奖励已领取" : "任务未完成";
        } else {
            Server.store("taskrewards").add(Server.obj("username", user, "task", code, "day", LocalDate.now().toString()));
            Server.store("points").add(Server.obj("username", user, "log", Server.str(task, "policyName"),
                    "date", LocalDate.now().toString(), "value", Server.str(task, "award"), "op", "+"));
            flag = "0";
            message = "领取成功";
        }
        return Server.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><flag>" + flag + "</flag><message>"
                + enc(message) + "</message></root>");
    }
}
