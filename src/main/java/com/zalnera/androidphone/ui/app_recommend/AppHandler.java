/*
 * Shows what AppRecommendActivity's background work produced, on the thread that owns this
 * handler. AppLoadTask stores its result in cachedData and then posts 1, or posts 17 on failure.
 * The package receiver and download listener post 2 to rebind the rows.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

/**
 * 1: the list loaded into cachedData is shown. 2: a download changed, rows are rebound. 17: no
 * network or no data.
 */
class AppHandler extends Handler {
	final AppRecommendActivity activity;

	AppHandler(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			// appData is swapped in here, on the handler's thread, just before refreshList, so the
			// list reads only a result the loader has finished writing.
			activity.appData = activity.cachedData;
			activity.refreshList();
			break;
		case 2:
			activity.adapter.notifyDataSetChanged();
			break;
		case 17:
			activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		default:
		}
	}
}
