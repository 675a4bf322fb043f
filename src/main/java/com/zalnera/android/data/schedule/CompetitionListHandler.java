package com.zalnera.android.data.schedule;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.schedule.model.Competition;
import com.zalnera.android.data.schedule.model.CompetitionList;
import com.zalnera.android.network.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the competition list over HTTP and parses its JSON into a CompetitionList. The last raw
 * response is kept so callers can read it through getResponseData.
 */
public class CompetitionListHandler {
	
	/**
	 * Set by each fetchCompetitionList call and read by getResponseData; not guarded for use from
	 * several threads at once.
	 */
	private BaseLocalModel response;

	/**
	 * Needs a "data" array in which every item has id, name and icon, or the whole result is null.
	 * iscancelable defaults to false.
	 */
	public CompetitionList parseCompetitionList(String responseData) {

        CompetitionList result = null;

        try {
            JSONObject jsonObject = new JSONObject(responseData);
             result = new CompetitionList();
            result.code = jsonObject.optString("code");
            result.message = jsonObject.optString("msg");

            JSONArray dataArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
            	
            	JSONObject dataItem = dataArray.getJSONObject(i);
            	Competition competition = new Competition();
            	
            	competition.id = dataItem.getString("id");
            	competition.name = dataItem.getString("name");
            	competition.icon = dataItem.getString("icon");
            	competition.cancelable = dataItem.optBoolean("iscancelable", false);
            	// Copies the values into the title, imageUrl and editable fields, so both naming
            	// sets always hold the same values.
            	competition.title = competition.name;
            	competition.imageUrl = competition.icon;
            	competition.editable = competition.cancelable;
            	
            	// The list is created only when the first item arrives, so an empty "data" array
            	// leaves competitions null, not empty.
            	if (result.competitions == null) result.competitions = new ArrayList<Competition>();
            	result.competitions.add(competition);
            	
            }

        } catch (Exception e) {
           // Any failure in any item throws away the items already parsed.
           result = null;
        }
        return result;
    }

    public String getResponseData() {
        return (response != null) ? response.getData() : null;
    }

    /**
     * A null response or a parse failure both give null. The exception is swallowed, so callers
     * cannot tell the two apart.
     */
    public CompetitionList fetchCompetitionList() {

        CompetitionList result = null;

        try {
            String url = "http://sports.mobile.video.example/competition/v1/list";
            response = HttpUtils.httpGet(url, null);
            if (response.getData() != null)
                result = parseCompetitionList(response.getData());
        } catch (Exception e) {
        }
        return result;
    }
}
