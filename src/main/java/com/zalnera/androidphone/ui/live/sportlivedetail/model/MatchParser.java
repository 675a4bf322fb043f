/*
 * Static helper that turns the live score JSON array into MatchScore objects, one per element.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the live score block (t_live_competition_schedule_score_1).
 */
class MatchParser {

    /**
     * One MatchScore per element of dlist, in order; null for a missing dlist.
     */
    static List<MatchScore> parseList(JSONArray dlist) {
        if (dlist == null) {
            return null;
        }
        List<MatchScore> items = new ArrayList<MatchScore>();
        for (int i = 0; i < dlist.length(); i++) {
            MatchScore item = new MatchScore();
            // A non-object element becomes a null argument to parse, but its entry is still kept.
            item.parse(dlist.optJSONObject(i));
            items.add(item);
        }
        return items;
    }
}
