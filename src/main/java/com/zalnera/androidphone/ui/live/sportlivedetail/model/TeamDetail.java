/*
 * Describes one team: id, name and icon, and optionally a squad map, a history summary and a
 * TeamInfo. fromJson reads name and icon, then walks the "modules" array and dispatches on each
 * module's "tid". Detail info, history and player lists each come from that module's "data.dlist".
 * Other models create bare TeamDetail objects and fill only id and name. It is Serializable, so
 * fields added here must be serializable too.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamDetail implements Serializable {
    public int id;
    public String name;
    public String icon;

    /**
     * Keys are the titles of the player groups. HashMap keeps no insertion order, so groups come
     * back in no set order.
     */
    public Map<String, List<PlayerInfo>> squads;

    public HistorySummary history;

    public TeamInfo info;

    /**
     * Unlike the other parsers, an empty object still yields a TeamDetail. id is never read here
     * and stays 0.
     */
    public static TeamDetail fromJson(JSONObject jsonObject) {
        TeamDetail detail = null;
        if(jsonObject != null) {
            detail = new TeamDetail();
            detail.name = jsonObject.optString("name");
            detail.icon = jsonObject.optString("icon");
            JSONArray modules = jsonObject.optJSONArray("modules");
            if( modules != null && modules.length() > 0 ){
                for(int i = 0; i < modules.length(); i++){
                    JSONObject module = modules.optJSONObject(i);
                    if(module != null){
                        // opt returns the raw value, so only a String equal to the tid matches. A
                        // later module with the same tid replaces the earlier result.
                        if("t_team_detail_1".equals(module.opt("tid"))){
                            JSONObject data = module.optJSONObject("data");
                            if(data != null){
                                JSONArray dlist = data.optJSONArray("dlist");
                                if( dlist != null && dlist.length() > 0 ){
                                    // Only the first dlist element is used, both here and for
                                    // history.
                                    JSONObject info = dlist.optJSONObject(0);
                                    if(info != null && info.length() > 0){
                                        detail.info = new TeamInfo();
                                        detail.info.address = info.optString("address");
                                        detail.info.best = info.optString("best");
                                        detail.info.capacity = info.optString("capacity");
                                        detail.info.city = info.optString("city");
                                        detail.info.country = info.optString("country");
                                        detail.info.email = info.optString("email");
                                        detail.info.establish = info.optString("establish");
                                        detail.info.glory = info.optString("glory");
                                        detail.info.profile = info.optString("profile");
                                        detail.info.stadium = info.optString("stadium");
                                        detail.info.website = info.optString("website");
                                    }
                                }
                            }
                        }else if("t_team_history_1".equals(module.opt("tid"))){
                            JSONObject data = module.optJSONObject("data");
                            if(data != null){
                                JSONArray dlist = data.optJSONArray("dlist");
                                if( dlist != null && dlist.length() > 0 ) {
                                    JSONObject sum = dlist.optJSONObject(0);
                                    detail.history = HistorySummary.fromJson(sum);
                                }
                            }
                        }else if( "t_team_player_1".equals(module.opt("tid")) ){
                            JSONObject data = module.optJSONObject("data");
                            if(data != null){
                                JSONArray dlist = data.optJSONArray("dlist");
                                if( dlist != null && dlist.length() > 0 ) {
                                    // The map is created as soon as dlist has entries, even if
                                    // every group is then skipped.
                                    detail.squads = new HashMap<String, List<PlayerInfo>>();
                                    for(int j = 0; j < dlist.length(); j++){
                                        JSONObject gg = dlist.optJSONObject(j);
                                        String title = gg.optString("title");
                                        JSONArray gllr = gg.optJSONArray("dlist");
                                        // A group with a missing or empty player array is left
                                        // out. When two groups share a title, the later one
                                        // replaces the earlier.
                                        if(gllr != null && gllr.length() > 0){
                                            List<PlayerInfo> players = new ArrayList<PlayerInfo>();
                                            for(int k = 0; k < gllr.length(); k++){
                                                JSONObject guo = gllr.optJSONObject(k);
                                                // A non-object or empty player entry adds null to
                                                // the list.
                                                PlayerInfo info = PlayerInfo.fromJson(guo);
                                                players.add(info);
                                            }
                                            detail.squads.put(title, players);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return detail;
    }
}
