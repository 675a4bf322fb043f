/*
 * Turns one page module from JSON into a SportBlock whose items list is chosen by its tid, and
 * orders blocks by the position LiveDetailLoader.moduleIndexes gives each tid. fromJson always
 * creates a plain SportBlock. The schedule tid is parsed here into MatchSchedule objects, and the
 * other listed tids hand the "dlist" array to a matching parseList.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.LiveDetailLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportBlock implements Comparable {
    public String blockId;
    public String tid;
    /**
     * Every branch must supply a list of a JsonModel subtype; an unlisted tid leaves this null.
     */
    public List<? extends JsonModel> items;

    public static SportBlock fromJson(JSONObject jsonObject) {
        SportBlock block = null;
        // A null or empty object gives null.
        if(jsonObject != null && jsonObject.length() > 0 ){
            block = new SportBlock();
            block.blockId = jsonObject.optString("id");
            block.tid = jsonObject.optString("tid");

            JSONObject data = jsonObject.optJSONObject("data");
            if(data != null) {
                JSONArray dlist = data.optJSONArray("dlist");
                if( "t_competition_schedule_1".equals(block.tid)){
                    if(dlist != null){
                        List<MatchSchedule> matches = new ArrayList<MatchSchedule>();
                        for(int i = 0; i < dlist.length(); i++){
                            JSONObject jo = dlist.optJSONObject(i);
                            MatchSchedule match = new MatchSchedule();
                            // A non-object element reaches parse as null and still adds a default
                            // MatchSchedule, so positions match dlist.
                            match.parse(jo);
                            matches.add(match);
                        }
                        block.items = matches;
                    }
                } else if("t_competition_score_1".equals(block.tid)) {
                    block.items = ScoreList.parseList(dlist);
                } else if("t_competition_history_1".equals(block.tid)) {
                    block.items = HistoryList.parseList(dlist);
                } else if("t_competition_schedule_team_prediction_1".equals(block.tid)) {
                    block.items = PredictionModule.parseList(dlist);
                } else if("t_competition_schedule_goal_1".equals(block.tid)) {
                    block.items = GoalList.parseList(dlist);
                } else if("t_competition_schedule_team_statistics_1".equals(block.tid)) {
                    block.items = TeamStatisticsList.parseList(dlist);
                } else if("t_competition_schedule_team_basketballscore_1".equals(block.tid)) {
                    block.items = BasketballScoreList.parseList(dlist);
                } else if("t_competition_schedule_player_statistics_1".equals(block.tid)) {
                    block.items = PlayerStatisticsList.parseList(dlist);
                } else if("t_live_competition_schedule_score_1".equals(block.tid)) {
                     block.items = MatchParser.parseList(dlist);
                }
            } else {
                // a block without data is dropped
                return null;
            }
        }
        return block;
    }

    /**
     * A tid missing from moduleIndexes counts as Integer.MAX_VALUE, and a null other sorts after
     * this block. The result is the difference of the two orders, so indexes 2 and 5 give -3,
     * which puts this block first.
     */
    public int compareOrder(SportBlock other){
        if(other == null) return -1;
        Integer myOrder = LiveDetailLoader.moduleIndexes.get(this.tid);
        Integer otherOrder = LiveDetailLoader.moduleIndexes.get(other.tid);
        if(myOrder == null){
            myOrder = Integer.MAX_VALUE;
        }
        if(otherOrder == null){
            otherOrder = Integer.MAX_VALUE;
        }
        return myOrder - otherOrder;
    }

    @Override
    public int compareTo(Object o) {
        return compareOrder((SportBlock) o);
    }
}
