/*
 * Static helper that turns a JSON array into a list of IntStatistics, one fresh object per
 * element.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the basketball score block (t_competition_schedule_team_basketballscore_1): one team's scores per element.
 */
class BasketballScoreList {

    /**
     * One IntStatistics per element of dlist, in order; null for a missing dlist.
     */
    static List<IntStatistics> parseList(JSONArray dlist) {
        if (dlist == null) {
            return null;
        }
        List<IntStatistics> items = new ArrayList<IntStatistics>();
        for (int i = 0; i < dlist.length(); i++) {
            IntStatistics item = new IntStatistics();
            // optJSONObject gives null for non-object elements. The item is still added, so the
            // list size always equals the array length.
            item.parse(dlist.optJSONObject(i));
            items.add(item);
        }
        return items;
    }
}
