/*
 * Static helper that turns the player statistics array into TeamStatistics objects, each parsed
 * from its element.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the player statistics block (t_competition_schedule_player_statistics_1): one team's table per element.
 */
class PlayerStatisticsList {

    /**
     * One TeamStatistics per element of dlist, in order; null for a missing dlist.
     */
    static List<TeamStatistics> parseList(JSONArray dlist) {
        if (dlist == null) {
            return null;
        }
        List<TeamStatistics> items = new ArrayList<TeamStatistics>();
        for (int i = 0; i < dlist.length(); i++) {
            TeamStatistics item = new TeamStatistics();
            // Non-object elements are parsed from null and still added, so index i of the result
            // matches element i of dlist.
            item.parse(dlist.optJSONObject(i));
            items.add(item);
        }
        return items;
    }
}
