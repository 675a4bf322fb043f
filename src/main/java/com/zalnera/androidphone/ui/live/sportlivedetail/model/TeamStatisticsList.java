/*
 * Static helper that maps each row of the team statistics array to a freshly parsed ScoreSummary.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the team statistics block (t_competition_schedule_team_statistics_1): one named home/guest pair per row.
 */
class TeamStatisticsList {

    /**
     * One ScoreSummary per element of dlist, in order; null for a missing dlist.
     */
    static List<ScoreSummary> parseList(JSONArray dlist) {
        if (dlist == null) {
            return null;
        }
        List<ScoreSummary> items = new ArrayList<ScoreSummary>();
        for (int i = 0; i < dlist.length(); i++) {
            ScoreSummary item = new ScoreSummary();
            // Non-object rows reach parse as null and are still added, so the list always matches
            // the array's length.
            item.parse(dlist.optJSONObject(i));
            items.add(item);
        }
        return items;
    }
}
