/*
 * Fetches schedule JSON over HTTP and turns it into a ScheduleResult with one Match for each date
 * entry. fetchSchedule and fetchCompetitionSchedule save the raw response in a shared field that
 * getResponseData reads, then hand the body to parseSchedule, which calls parseMatch for each
 * entry. Network and parse errors are swallowed and the caller gets null.
 */
package com.zalnera.android.data.schedule;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.data.schedule.model.ScheduleResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleHandler {
	
	/**
	 * Overwritten by each fetch, so getResponseData shows the most recent call even when that call
	 * failed to parse.
	 */
	BaseLocalModel response = null;
	
	/**
	 * id, starttime and endtime are required; if any is missing the result is null and the entry
	 * is skipped. The other text fields fall back to an empty string, and the boolean fields fall
	 * back to false.
	 */
	private Match parseMatch(JSONObject dataItem) {

        Match match = null;

        try {
            match = new Match();
           
            match.id = dataItem.getString("id");
            match.hostId = dataItem.optString("hostid");
            match.hostName = dataItem.optString("hostname");
            match.hostIcon = dataItem.optString("hosticon");
            match.hostScore = dataItem.optString("hostscore");
            match.guestId = dataItem.optString("guestid");
            match.guestName = dataItem.optString("guestname");
            match.guestIcon = dataItem.optString("guesticon");
            match.guestScore  = dataItem.optString("guestscore");
            match.startTime  = dataItem.getString("starttime");
            match.endTime  = dataItem.getString("endtime");
            match.title = dataItem.optString("title");
            match.round = dataItem.optString("round");
            match.competitionName = dataItem.optString("competitionname");
            match.competitionIcon = dataItem.optString("competitionicon");
            match.cornerMark = dataItem.optString("cornermark");
            match.isRecommend = dataItem.optBoolean("isrecommend");
            match.isVersus = dataItem.optBoolean("isversus", false);
            match.scheduleMark = dataItem.optString("schedulemark");
            match.programType = dataItem.optString("programtype");
            match.channelId = dataItem.optString("channelid");
            // When the key is absent, reserveTitle and bgImg keep whatever value Match gives them
            // by default, not an empty string.
            if(dataItem.has("reservetitle")){
            	match.reserveTitle = dataItem.optString("reservetitle");
            }
            
            if(dataItem.has("bgimg")){
            	match.bgImg = dataItem.optString("bgimg");
            }
            
            
        } catch (JSONException e) {
            match = null;
        }

        return match;
    }
	
    /**
     * Takes a full URL and sends no extra parameters. A null response ends up in the catch block
     * and gives null.
     */
    public ScheduleResult fetchSchedule(String url) {

        ScheduleResult result = null;

        try {
            response = HttpUtils.httpGet(url, null);
            if (response.getData() != null) result = parseSchedule(response.getData());

        } catch (Exception e) {
        }

        return result;
    }

    public String getResponseData() {
        return (response != null) ? response.getData() : null;
    }

    /**
     * The id is added as "competitionid=<id>" with no URL encoding, so an id with reserved
     * characters changes the query.
     */
    public ScheduleResult fetchCompetitionSchedule(String competitionId) {

        try {
            String url = "http://sports.mobile.video.example/competitionschedule/v1/list";
            String params = "competitionid=" + competitionId;
            response = HttpUtils.httpGet(url, params);
            if (response.getData() != null) return parseSchedule(response.getData());
        } catch (Exception e) {
        }

        return null;
    }
	/**
	 * Expects "data" to be an array of date entries, each holding data.dlist, and takes only the
	 * first match of each list. For example, three dates with four matches each give three
	 * matches. A date with an empty dlist adds nothing.
	 */
	public ScheduleResult parseSchedule(String responseData) {

        ScheduleResult entity = null;

        if (responseData != null) {

            try {
                JSONObject jsonObject = new JSONObject(responseData);
                entity = new ScheduleResult();
                
                entity.code = jsonObject.optString("code");
                entity.message = jsonObject.optString("msg");
                entity.serverTime = jsonObject.optString("servertime");     
                
                // isNull is true both for a missing key and for an explicit JSON null, and in both
                // cases nextPage stays null.
                if (!jsonObject.isNull("nextpage")) {
                	entity.nextPage = jsonObject.optString("nextpage");     
                }
                
                if (!jsonObject.isNull("prepage")) {
                	entity.prevPage = jsonObject.optString("prepage");  
                }

                // Created before the "data" check, so a reply without data still gives an empty,
                // non-null list.
                entity.matches = new ArrayList<Match>();
                if (jsonObject.has( "data")) {
                	
                	JSONArray dateObjectArray = jsonObject.getJSONArray("data");
                	
                	for (int i = 0; i < dateObjectArray.length(); i++) 
                	{
                		JSONObject dateObject = dateObjectArray.getJSONObject(i);
                		
                		Match dateMatch = new Match();
                		                		
                		// A date entry without data or dlist throws, and the whole result becomes
                		// null, not just that entry.
                		JSONObject listObject = dateObject.getJSONObject("data");
                		
                		JSONArray matchs = listObject.getJSONArray("dlist");

                		if( matchs.length() > 0 )
                		{
                			Match match = parseMatch(matchs.getJSONObject(0));
                			
                			if( match != null ){
                				entity.matches.add(match);
                			}
                		}                		             		
                	}
                }
               
            } catch (Exception e) {
            	// Logs the error and drops the partly filled result, so callers see null and never
            	// a partial schedule.
            	LogUtils.error("CompetitionScheduleHandler:" + e);
            	entity = null;
            }
        }
        return entity;
    }

    /**
     * Gives the same result as parseSchedule for the same input.
     */
    public ScheduleResult parse(String responseData) {
        return parseSchedule(responseData);
    }
}
