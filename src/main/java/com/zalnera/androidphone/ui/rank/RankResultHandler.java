/*
 * Applies a loader's result on the main thread. what 1 copies the loader's channels into the
 * activity's list, reattaches the adapter, and picks horizontal style for channel types 5 and 6.
 * what 2 and what 3 both show the data error state. Messages from any loader other than the
 * activity's current one are dropped.
 */
package com.zalnera.androidphone.ui.rank;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RankResultHandler extends Handler {
	
	final RankActivity activity;
	
	RankResultHandler(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The spinner is hidden before the finishing and staleness checks, so even a dropped
		// message hides it.
		this.activity.loadingView.setVisibility(View.GONE);
		this.activity.listView.setVisibility(View.VISIBLE);
		if (this.activity.isFinishing()) {
			return;
		}
		
		super.handleMessage(msg);
		RankDataLoader loader = null;
		if (msg.obj instanceof RankDataLoader) {
			loader = (RankDataLoader) msg.obj;
		}
		// Drops results from cancelled or replaced loaders, so only the latest request fills the
		// list.
		if (loader == null || loader != this.activity.loader) {
			return;
		}

		switch (msg.what) {
		case 1:
			this.activity.emptyView.setVisibility(View.GONE);
			this.activity.channels.clear();
			this.activity.channels.addAll(loader.channels);
			this.activity.listView.setAdapter(this.activity.adapter);
			
			boolean horizontalLayout = this.activity.channelType == 6 ||
					this.activity.channelType == 5;
			this.activity.adapter.setHorizontalLayout(horizontalLayout);
			
			this.activity.adapter.notifyDataSetChanged();
			break;
		case 2:
			this.activity.showErrorState(7);
			break;
		case 3:
			this.activity.showErrorState(7);
			break;
		default:
			break;
		}
		// Runs for every accepted message. A dropped message leaves loading and the pull header as
		// they were.
		this.activity.listView.stopRefresh();
		this.activity.loading = false;
	}
}
