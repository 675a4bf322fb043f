/*
 * Keeps the week selector in step with scrolling by selecting the rank of the top visible schedule
 * item.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.AbsListView;
import android.widget.ListView;

class ScheduleScrollListener implements AbsListView.OnScrollListener {
    final CartoonScheduleActivity activity;
    
    ScheduleScrollListener(CartoonScheduleActivity activity) {
	this.activity = activity;
    }
            
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView listView, int first, int count, int totalItemCount) {
	int offset = ((ListView) listView).getHeaderViewsCount();
	if (activity.items == null || activity.items.isEmpty()) return;

	// Header rows are subtracted so the index points into items, and a header on top clamps it to
	// 0; for example, first 1 with 2 headers gives item 0.
	int index = first - offset;
	index = index >= 0 ? index : 0;

	if (activity.items.get(index) != null) {
	    int rank = activity.items.get(index).rank;
	    if (activity.weekAdapter != null) {
		activity.weekAdapter.setSelectedIndex(rank);
	    }
	}
    }
}
