/*
 * Fetches a list of tasks as JSON and turns it into an ItemGroup of RankedItem entries. buildUrl
 * forms the request from a ChannelItem whose fields are reused as query parameters, and
 * parseResponse hands the body to parseTaskList. Parsing stores each task's JSON keys in
 * RankedItem fields whose names do not match the keys, so readers of the group must follow this
 * mapping.
 */
package com.zalnera.android.data.request.task;

import com.zalnera.android.data.d.task.HttpRequestTask;
import com.zalnera.android.data.model.base.ChannelItem;
import com.zalnera.android.data.model.base.ItemGroup;
import com.zalnera.android.data.model.base.RankedItem;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfoRequest extends HttpRequestTask {

    public TaskInfoRequest(ChannelItem param) {
        super(param);
    }

    @Override
    protected Object parseResponse(String str) throws JSONException {
        return parseTaskList(str);
    }

    /**
     * Returns null for a null body or when the body is not a JSON object. The catch swallows every
     * parse error, so a failure partway through the result array returns a group holding only the
     * tasks parsed before it.
     */
    protected ItemGroup parseTaskList(String str) throws JSONException {
        ItemGroup group = null;
        if (str != null) {
            try {
                JSONObject obj = new JSONObject(str);
                group = new ItemGroup();
                // A missing message gives an empty group name rather than null; every task field
                // below uses the same empty-string default.
                group.groupName = obj.has("message") ? URLDecoder.decode(obj.optString("message")) : "";
                if (obj.has("result")) {
                    // A result key holding something other than an array throws here and is
                    // caught, leaving the group with no items.
                    JSONArray jsonArray = obj.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        RankedItem item = new RankedItem();
                        // The cast fails for array elements that are not objects, which ends the
                        // loop through the catch.
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // Name
                        item.id2 = jsonObject.has("policyName") ? URLDecoder.decode(jsonObject.getString("policyName"))
                                : "";

                        // policyCode
                        item.name = jsonObject.has("policyCode") ? URLDecoder.decode(
                                jsonObject.getString("policyCode")) : "";
                        // policyDescribe
                        item.url = jsonObject.has("policyDescribe") ? URLDecoder.decode(jsonObject
                                .getString("policyDescribe")) : "";
                        // taskType
                        item.imageUrl = jsonObject.has("taskType") ? URLDecoder.decode(jsonObject.getString("taskType"))
                                : "";

                        // taskPicSmall
                        item.duration = jsonObject.has("taskPicSmall") ? URLDecoder.decode(jsonObject
                                .getString("taskPicSmall")) : "";

                        // taskPicBig
                        item.date = jsonObject.has("taskPicBig") ? URLDecoder.decode(jsonObject.getString("taskPicBig"))
                                : "";

                        // taskTarget
                        item.type = jsonObject.has("taskTarget") ? URLDecoder.decode(jsonObject.getString("taskTarget"))
                                : "";

                        // doTaskUrl
                        item.source = jsonObject.has("doTaskUrl") ? URLDecoder.decode(jsonObject.getString("doTaskUrl"))
                                : "";

                        // status
                        item.sortKey = jsonObject.has("status") ? URLDecoder.decode(jsonObject.getString("status")) : "";

                        // timeStamp
                        item.label2 = jsonObject.has("timeStamp") ? URLDecoder.decode(jsonObject.getString("timeStamp"))
                                : "";

                        // award
                        item.extra = jsonObject.has("award") ? jsonObject.getString("award") : "";

                        // Each task is added only after all its fields are read, so a task that
                        // fails midway is dropped; award is the one field kept raw while every
                        // other field is URL-decoded.
                        group.items.add(item);
                    }
                }
            } catch (Exception e) {
                LogUtils.debug(e.getMessage());
            }
        }
        return group;
    }

    @Override
    protected String buildUrl() {
        // Stays null if URL encoding throws, so callers can receive a null URL.
        String url = null;

        try {
            // The path segment comes from name, and query values come from username, id as type,
            // token, logo as format, from and version; only username and token are URL-encoded.
            url = "http://tasks.example/otherTaskInfo/" + ((ChannelItem) params).name + "?username="
                    + URLEncoder.encode(((ChannelItem) params).username, "UTF-8") + "&type=" + ((ChannelItem) params).id
                    + "&token=" + URLEncoder.encode(((ChannelItem) params).token, "UTF-8") + "&format=" + ((ChannelItem) params).logo + "&from="
                    + ((ChannelItem) params).from + "&version=" + ((ChannelItem) params).version;

            // The forbidden parameter is appended only for the getTask action with a positive
            // order; for example order 3 adds forbidden=3, while order 0 adds nothing.
            if (((ChannelItem) params).name.equals("getTask") && ((ChannelItem) params).order > 0) {
                url += "&forbidden=" + ((ChannelItem) params).order;
                LogUtils.error("gettask: forbidden=" + ((ChannelItem) params).order);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.debug(e.getMessage());
        }

        return url;
    }

}
