/*
 * Starts loading the next reward page when the list is scrolled to its end and the previous page
 * has been delivered.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.widget.AbsListView;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;

class MyRewardScrollListener implements AbsListView.OnScrollListener {
	final MyRewardActivity activity;

	MyRewardScrollListener(MyRewardActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// load the next page when the list is scrolled near its end
		if ((activity.loadTask != null)
				&& (activity.loadTask.isCancelled())
				&& (activity.loadTask.getTotal() > 0)
				&& (absListView.getLastVisiblePosition() == -2
						+ absListView.getCount())) {
			// Reached only when the last visible position equals the count minus two (for example
			// 20 rows with row 18 visible) and getTotal() is positive. RewardLoadTask sets total
			// to listSize minus 20 times page, so 45 records give 25 after page 1, 5 after page 2
			// and -15 after page 3, where loading stops.
			boolean networkAvailable = NetworkUtils.isNetworkAvailable(activity);
			if (networkAvailable) {
				activity.page = (1 + activity.page);
				activity.loadTask = new RewardLoadTask(activity, activity);
				ThreadPool.add(activity.loadTask);
			}
		}
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}
}
