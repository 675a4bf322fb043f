/*
 * Applies a filter selection coming from filterNav: it mirrors the selection back into filterNav,
 * hides the keyboard, rebuilds activity.filterIds from the selected items and reloads.
 */
package com.zalnera.androidphone.ui.search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.zalnera.android.data.search2.FilterItem;

class RelatedResultsCallback implements FilterResultsCallback {
    final SearchResultActivity activity;
    RelatedResultsCallback(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterResults(Map<Integer, FilterItem> selected) {
        // Unlike HotResultsCallback, this uses filterNav without a null check.
        activity.filterNav.setSelections(selected);
        activity.hideKeyboard();
        // Pending what-1 messages on activity.handler are dropped before the reload, so none
        // queued for the old filters is processed.
        activity.handler.removeMessages(1);
        activity.source = 11;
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
