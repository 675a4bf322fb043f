/*
 * Reports a played item from the search results as a show event, adding the current keyword, the
 * category label and, in topic mode, the active filter ids.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.android.data.dac.event.DacSender;

class SearchItemActionHandler implements PlayReportListener {
    final SearchResultActivity activity;
    SearchItemActionHandler(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void reportPlay(int groupIndex, int childIndex, long vid,
            String title, int allseries, int series, int ypType,
            boolean fromPerson) {
        // ypType 2 is reported as 1 and other values pass through, e.g. 3 stays 3.
        int itemType = (ypType != 2) ? ypType : 1;
        String categoryTab = fromPerson ? "人物" : activity.allLabel;
        int[] filterIds = null;
        // Outside topic mode, or with no filter list, null is sent; each Integer is unboxed, so a
        // null entry would throw.
        if (activity.topicMode && activity.filterIds != null) {
            filterIds = new int[activity.filterIds.size()];
            for (int i = 0; i < filterIds.length; i++) {
                filterIds[i] = activity.filterIds.get(i);
            }
        }
        DacSender.sendShow(activity, activity.keyword, itemType, vid,
                title, allseries, series, categoryTab, childIndex,
                groupIndex, activity.topicMode, filterIds);
    }
}
