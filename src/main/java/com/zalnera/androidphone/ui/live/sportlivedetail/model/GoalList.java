/*
 * Static helper that maps each element of a timeline JSON array to a new MatchEvent.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the match timeline block (t_competition_schedule_goal_1).
 */
class GoalList {

    /**
     * One MatchEvent per element of dlist, in order; null for a missing dlist.
     */
    static List<MatchEvent> parseList(JSONArray dlist) {
        if (dlist == null) {
            return null;
        }
        List<MatchEvent> items = new ArrayList<MatchEvent>();
        for (int i = 0; i < dlist.length(); i++) {
            MatchEvent item = new MatchEvent();
            // Elements that are not objects reach parse as null but still take a slot, which keeps
            // positions aligned with the array.
            item.parse(dlist.optJSONObject(i));
            items.add(item);
        }
        return items;
    }
}
