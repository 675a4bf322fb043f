/*
 * Static helper that maps each element of the history JSON array to a freshly parsed
 * CompetitionHistory.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the history block (t_competition_history_1).
 */
class HistoryList {

    /**
     * One CompetitionHistory per element of dlist, in order; null for a missing dlist.
     */
    static List<CompetitionHistory> parseList(JSONArray dlist) {
        if (dlist == null) {
            return null;
        }
        List<CompetitionHistory> items = new ArrayList<CompetitionHistory>();
        for (int i = 0; i < dlist.length(); i++) {
            CompetitionHistory item = new CompetitionHistory();
            // Non-object elements are passed to parse as null yet still added, so the result has
            // one entry per array element.
            item.parse(dlist.optJSONObject(i));
            items.add(item);
        }
        return items;
    }
}
