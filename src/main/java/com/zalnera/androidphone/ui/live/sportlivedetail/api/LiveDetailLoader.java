/*
 * Loads one match's detail and turns it into a map from module tid to SportBlock. loadModules
 * drives the path: requestDetail fetches and parses, removeEmptyModules drops blocks without
 * items, getCompetitionSchedule extracts the MatchSchedule, and computeStatus derives the status
 * from the server time. Then buildModuleMap adds blocks made from the schedule, while indexModules
 * keeps a fixed set of server blocks through normalizeModule. The detail and status fields carry
 * state between these steps and to later getDetail and getStatus calls.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.CompetitionHistory;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.JsonModel;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PredictionModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.ScoreBoardBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportDataBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailLoader {
    
    /**
     * Gives each of eleven tids a distinct number from 0 to 10; 't_mask' and
     * 't_competition_schedule_1' have no entry.
     */
    public static HashMap<String, Integer> moduleIndexes;
    static {
        moduleIndexes = new HashMap<String, Integer>();
        moduleIndexes.put("t_title_info", 0);
        moduleIndexes.put("t_battle_info", 1);
        moduleIndexes.put("t_titbit", 2);
        moduleIndexes.put("t_competition_schedule_team_basketballscore_1", 3);
        moduleIndexes.put("t_competition_schedule_player_statistics_1", 4);
        moduleIndexes.put("t_competition_schedule_goal_1", 5);
        moduleIndexes.put("t_competition_schedule_team_statistics_1", 6);
        moduleIndexes.put("t_competition_schedule_team_prediction_1", 7);
        moduleIndexes.put("t_topic", 8);
        moduleIndexes.put("t_competition_history_1", 9);
        moduleIndexes.put("t_competition_score_1", 10);
    }

    private long competitionId;
    /**
     * Set by every load whose reply has code 200, and set to null when that reply has no schedule.
     */
    private MatchSchedule detail;
    private MatchStatus status;

    /**
     * Filters only a reply with code 200 and a module list, removing blocks through the iterator.
     * A schedule block with no items is dropped here too, which later makes loadModules return
     * null.
     */
    private DetailResponse removeEmptyModules(DetailResponse detail) {
        if (detail != null && detail.code == 200 && detail.modules != null) {
            Iterator<SportBlock> it = detail.modules.iterator();
            while (it.hasNext()) {
                SportBlock block = it.next();
                if (block.items == null || block.items.size() == 0) {
                    it.remove();
                }
            }
        }
        return detail;
    }
    
    /**
     * 获得赛事安排
     */
    public static MatchSchedule getCompetitionSchedule(List<SportBlock> modules) {
        // The cast throws ClassCastException if the first item is not a MatchSchedule; a missing
        // or empty block gives null.
        SportBlock sdb = findModule("t_competition_schedule_1", modules);
        if(sdb != null){
        	 if(sdb.items != null && sdb.items.size() > 0) {
                 return (MatchSchedule)sdb.items.get(0);
               } 
        }
        return null;
    }

    /**
     * Returns the first block with an equal tid. A null tid or list gives null, and a block with a
     * null tid never matches.
     */
    public static SportBlock findModule(String tid, List<SportBlock> modules) {
        if (tid == null || modules == null) {
            return null;
        }

        Iterator<SportBlock> iterator = modules.iterator();
        while (iterator.hasNext()) {
            SportBlock module = iterator.next();
            if (tid.equals(module.tid)){
            	return module;
            }
        }

        return null;
    }
    
    /**
     * Uses the half-open window [startTime, endTime). With start 1000 and end 5000, update 999
     * gives BEFORE, 1000 to 4999 gives PLAYING, and 5000 or later gives AFTER. A null schedule
     * counts as BEFORE.
     */
    private MatchStatus computeStatus(MatchSchedule schedule) {
        if (schedule != null) {
            if (schedule.updateTime < schedule.startTime) {
                return MatchStatus.STATUS_BEFORE;
            }
            else if (schedule.updateTime >= schedule.startTime && schedule.updateTime < schedule.endTime) {
                return MatchStatus.STATUS_PLAYING;
            }
            else {
                return MatchStatus.STATUS_AFTER;
            }
        }
        else {
            return MatchStatus.STATUS_BEFORE;
        }
    }

    private Map<String, SportBlock> buildModuleMap(MatchSchedule schedule, MatchStatus status) {
        if (schedule != null) {
            Map<String, SportBlock> moduleMap = new HashMap<String, SportBlock>();

            // Score board
            if (schedule.hasAlarm) {
                PollBlock scoreBlock = new PollBlock();
                scoreBlock.setOption(schedule.option);
                scoreBlock.pollId = schedule.hostScore;
                scoreBlock.pollType = schedule.guestScore;
                scoreBlock.tid = "t_battle_info";
                   
                // Before the start, the score board is wrapped in a 't_mask' block carrying ready
                // and start minus update; for example, start 10000 and update 4000 give 6000.
                if (status == MatchStatus.STATUS_BEFORE) {
                    ScoreBoardBlock maskBlock = new ScoreBoardBlock();
                    maskBlock.scoreBoard = scoreBlock;
                    maskBlock.ready = schedule.ready;
                    maskBlock.timestamp = schedule.startTime - schedule.updateTime;
                    maskBlock.tid = "t_mask";
                    moduleMap.put(maskBlock.tid, maskBlock);
                }
                else if (status == MatchStatus.STATUS_AFTER && (schedule.videos == null || schedule.videos.videos.size() == 0)) {
                    ScoreBoardBlock maskBlock = new ScoreBoardBlock();
                    maskBlock.scoreBoard = scoreBlock;
                    maskBlock.tid = "t_mask";
                    moduleMap.put(maskBlock.tid, maskBlock);
                }
                else {
                    moduleMap.put(scoreBlock.tid, scoreBlock);
                }
            }
            
            // Season
            SportDataBlock seasonBlock = new SportDataBlock();
            seasonBlock.type = schedule.id;
            // A non-empty scheduleMark takes precedence over the title.
            if (!TextUtils.isEmpty(schedule.scheduleMark)){
            	seasonBlock.title = schedule.scheduleMark;
            }else{
            	seasonBlock.title = schedule.title;
            }
            
            seasonBlock.subtitle = schedule.competitionIcon;
            seasonBlock.startTime = schedule.startTime;
            seasonBlock.endTime = schedule.endTime;
            seasonBlock.commentators = schedule.commentators;
            seasonBlock.tid = "t_title_info";
            moduleMap.put(seasonBlock.tid, seasonBlock);
            
            // The schedule's own video block is relabelled 't_titbit' in place, so the map and the
            // schedule share that object.
            if (schedule.videos != null) {
                schedule.videos.tid = "t_titbit";
                moduleMap.put(schedule.videos.tid, schedule.videos);
            }

            return moduleMap;
        }
        else {
            return null;
        }
    }

    /**
     * Waits for the reply on the calling thread. Returns null when there is no data or the JSON
     * fails to parse (which is logged); a parsed reply may still carry a non-200 code.
     */
    public static DetailResponse requestDetail(long competitionId) {
        Bundle params = new Bundle();
        params.putString("competitionscheduleid", String.valueOf(competitionId));
        String url = "http://sports.mobile.example/competitionschedule/v1/detail";
        String resource = HttpUtils.httpGet(url, HttpUtils.generateQuery(params), 15 * 1000).getData();
        DetailResponse result = null;
        if (resource != null) {
            try {
                result = DetailResponse.parse(new JSONObject(resource));
            }
            catch (JSONException e) {
                LogUtils.error("json error when request live detail");
            }
        }
        return result;
    }

    /**
     * Keys each block that survives normalizeModule by its tid; a later duplicate tid replaces an
     * earlier one. A null list gives null.
     */
    private Map<String, SportBlock> indexModules(List<SportBlock> modules) {
        Map<String, SportBlock> map = null;
        SportBlock normalized;
		if (modules != null) {
            map = new HashMap<String, SportBlock>();
            for (SportBlock module : modules) {
                normalized = normalizeModule(module);
                if (normalized != null) {
                    map.put(normalized.tid, normalized);
                }
            }
        }
        return map;
    }

    public SportBlock normalizeModule(SportBlock module) {
        if (module != null) {
            // The history block is returned as is, with the host and guest teams attached to its
            // first item when a schedule is known.
            if ("t_competition_history_1".equals(module.tid)) {
                if (module.items != null && module.items.size() > 0) {
                    CompetitionHistory histories = (CompetitionHistory)module.items.get(0);
                    if (detail != null) {
                        histories.setHostTeam(detail.hostInfo);
                        histories.setGuestTeam(detail.guestInfo);
                    }

                }
            }
            else if ("t_competition_schedule_team_prediction_1".equals(module.tid)) {
                // The prediction block is always replaced by a new PredictionModule, even when its
                // lineups stay empty.
                PredictionModule prediction = new PredictionModule();
                prediction.tid = "t_competition_schedule_team_prediction_1";
                
	            if (detail != null && module.items != null) {
	                prediction.hostTeam = detail.hostInfo;
	                prediction.guestTeam = detail.guestInfo;
	                // Players are split by teamId: the host id goes to hostLineup, the guest id to
	                // guestLineup, and any other id is dropped. For example, with host 7 and guest
	                // 9, players on teams 7, 9 and 3 leave two players kept.
	                for (JsonModel player : module.items) {
	                    TeamPlayer item = (TeamPlayer)player;
	                    if (item.teamId == prediction.hostTeam.id) {
	                        prediction.hostLineup.add(item);
	                    }
	                    else if (item.teamId == prediction.guestTeam.id) {
	                        prediction.guestLineup.add(item);
	                    }
	                }
	                module.items.clear();
	            }
                module = prediction;
            }
            else if(!"t_competition_score_1".equals(module.tid) && !"t_competition_schedule_goal_1".equals(module.tid) && !"t_competition_schedule_team_statistics_1".equals(module.tid)&& !"t_competition_schedule_team_basketballscore_1".equals(module.tid)&& !"t_competition_schedule_player_statistics_1".equals(module.tid)){
            	module = null;
            }
        }
        return module;
    }
    
    public MatchStatus getStatus() {
        return status;
    }

    /**
     * Returns null when the request fails, the code is not 200, or no schedule block remains.
     */
    public Map<String, SportBlock> loadModules(long competitionId) {
        this.competitionId = competitionId;
        DetailResponse detail = requestDetail(this.competitionId);

        detail = removeEmptyModules(detail);
        
        if (detail != null && detail.code == 200) {
            // Must precede indexModules, because normalizeModule reads this field.
            this.detail = getCompetitionSchedule(detail.modules);

            if (this.detail != null) {
                long nowTime = detail.serverTime;
                // A reply without servertime parses as 0, so the device clock is used instead.
                if(nowTime == 0){
                	nowTime = System.currentTimeMillis();
                }
                this.detail.updateTime = nowTime;

                this.status = computeStatus(this.detail);

                Map<String, SportBlock> map = new HashMap<String, SportBlock>();
                // Blocks made from the schedule go in first. Their keys never overlap the ones
                // indexModules can return, so neither set overwrites the other.
                map.putAll(buildModuleMap(this.detail, status));

                Map<String, SportBlock> matchModules = indexModules(detail.modules);
                map.putAll(matchModules);
                return map;
            }
        }

        return null;
    }

    public MatchSchedule getDetail() {
        return detail;
    }

}
