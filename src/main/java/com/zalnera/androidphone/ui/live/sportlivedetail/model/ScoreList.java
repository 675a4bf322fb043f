/*
 * Static helper that maps each ranking section of the JSON array to a newly parsed ScheduleGroup.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the ranking block (t_competition_score_1): one ScheduleGroup per ranking section.
 */
class ScoreList {

    /**
     * One ScheduleGroup per element of dlist, in order; null for a missing dlist.
     */
    static List<ScheduleGroup> parseList(JSONArray dlist) {
        if (dlist == null) {
            return null;
        }
        List<ScheduleGroup> items = new ArrayList<ScheduleGroup>();
        for (int i = 0; i < dlist.length(); i++) {
            ScheduleGroup item = new ScheduleGroup();
            // Non-object elements give parse a null argument but still take a slot, so the
            // sections keep their feed order and count.
            item.parse(dlist.optJSONObject(i));
            items.add(item);
        }
        return items;
    }
}
