/*
 * Applies a filter selection from the header navigation: it mirrors the selection into headerNav,
 * drops any queued what-1 message, copies the chosen items' ids into activity.filterIds and
 * reloads the search.
 */
package com.zalnera.androidphone.ui.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.zalnera.android.data.search2.FilterItem;

class HotResultsCallback implements FilterResultsCallback {
    final SearchResultActivity activity;
    HotResultsCallback(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterResults(Map<Integer, FilterItem> selected) {
        // Case 0 of SearchResultHandler sets headerNav to null, so it may be gone by the time a
        // selection arrives.
        if (activity.headerNav != null){
        	activity.headerNav.setSelections(selected);
        }
        activity.hideKeyboard();
        activity.handler.removeMessages(1);
        activity.source = 11;
        // Ids follow the map's key iteration order, and keys mapped to null are skipped, so an
        // empty or all-null map yields an empty list rather than null.
        List<Integer> ids = new ArrayList<Integer>();
        Iterator<Integer> it = selected.keySet().iterator();
        while (it.hasNext()) {
            Integer key = it.next();
            FilterItem filterItem = selected.get(key);
            if (filterItem != null) {
                ids.add(filterItem.getItemId());
            }
        }
        activity.filterIds = ids;
        activity.reload();
    }
}
