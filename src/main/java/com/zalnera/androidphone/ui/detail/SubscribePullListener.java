/*
 * Bridges the subscribe list's pull gestures to the activity: load-more fetches the next page only
 * while loading is true, and refresh resets paging and selection before loading again.
 */
package com.zalnera.androidphone.ui.detail;

import android.widget.TextView;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;

class SubscribePullListener implements PullToRefreshListView.PullAndRefreshListViewListener {

    /**
     * Owner activity coordinating pull-to-refresh behavior.
     */
    final SubscribeActivity activity;

    /**
     * Instantiates the listener bound to the given activity.
     *
     * @param activity hosting activity
     */
    SubscribePullListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.loading) {
            activity.loadNextPage();
        } else {
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // A pull during an active refresh is ignored.
        if (!activity.refreshing) {
            // Clearing channelMap first makes the adapter report 0 rows on the notify below;
            // pageIndex 0 and an empty selection restart paging and the counter.
            if (activity.channelMap != null) {
                activity.channelMap.clear();
            }
            activity.selectedIds.clear();
            activity.pageIndex = 0;
            TextView v = (TextView) activity.findViewById(R.id.recent_delete_has_selected);
            v.setText(activity.getString(R.string.recent_delete_has_selected, 0));
            activity.adapter.notifyDataSetChanged();

            activity.loadNextPage();
        }
    }
}
