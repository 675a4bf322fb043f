/*
 * Parses a poll and its options from JSON. While building the option list, it sums the options'
 * results into totalResult.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Poll {
    public long id;
    public String subject;
    public String icon;
    public int type;
    public List<PollOption> options;

    public int totalResult;

    public static Poll fromJson(JSONObject jsonObject) {
        Poll poll = null;
        // Returns null for a null or empty object, and options stays null when "options" is
        // missing.
        if(jsonObject != null && jsonObject.length() > 0){
            poll = new Poll();
            poll.id = jsonObject.optLong("id");
            poll.subject = jsonObject.optString("subject");
            poll.icon = jsonObject.optString("icon");
            poll.type = jsonObject.optInt("type");
            JSONArray jsonArray = jsonObject.optJSONArray("options");
            if(jsonArray != null) {
                List<PollOption> pollOptions = new ArrayList<PollOption>();
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject pjo = jsonArray.optJSONObject(i);
                    PollOption option = new PollOption();
                    option.id = pjo.optLong("id");
                    option.option = pjo.optString("option");
                    option.result = pjo.optInt("result");
                    option.icon = pjo.optString("icon");
                    pollOptions.add(option);
                    // totalResult starts at 0 on a new Poll, so option results 30 and 70 leave it
                    // at 100.
                    poll.totalResult = poll.totalResult + option.result;
                }
                poll.options = pollOptions;
            }
        }
        return poll;
    }
}
