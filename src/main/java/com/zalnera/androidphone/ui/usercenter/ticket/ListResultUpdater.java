/*
 * Runs on the UI thread after a ticket page fetch and applies the result to the list activity. It
 * clears the loading flags and indicators first, then either appends the page and advances paging
 * or shows an error toast.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

class ListResultUpdater implements Runnable {
	final MovieTicketListActivity activity;
	final boolean success;
	final ArrayList tickets;
	ListResultUpdater(MovieTicketListActivity activity, boolean result, ArrayList tickets) {
		this.activity = activity;
		this.success = result;
		this.tickets = tickets;
	}

	@Override
	public void run() {
		// Both indicators are stopped and the loading flag cleared before branching, so a failed
		// fetch still allows another load-more attempt.
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
		activity.loading = false;
		activity.setLoadingState(false);
		if (success && tickets != null) {
			// A full page is 20, matching the size requested; receiving 20 keeps paging on, while
			// 7 marks the end.
			if (tickets.size() < 20)
				activity.hasMore = false;
			else
				activity.hasMore = true;
			
			// On failure pageIndex is not advanced, so the next attempt requests the same page
			// again.
			activity.pageIndex ++;
			activity.adapter.addTickets(tickets);
			activity.adapter.notifyDataSetChanged();
		} else {
			// Picks the message by connectivity: with network up, the failure is reported as a
			// parse error.
			if (NetworkUtils.isNetworkAvailable(activity))
				ToastUtil.showShortMsg(activity.getApplicationContext(), activity.getString(R.string.hit_prase_json_failure));
			else
				ToastUtil.showShortMsg(activity.getApplicationContext(), activity.getString(R.string.network_err));
		}
	}

}
