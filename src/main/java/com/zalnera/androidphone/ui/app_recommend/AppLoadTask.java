/*
 * Runs off the main thread for AppRecommendActivity. The extra true argument asks for the list
 * with its section names. On success it writes activity.cachedData before posting 1, so AppHandler
 * can read the field when the message arrives.
 */
package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppRecommendResult;

/**
 * Loads the must-have list (list id 1) with its section names, then posts 1 (loaded) or 17 (failed) unless
 * cancelled meanwhile.
 */
class AppLoadTask implements Runnable {
	final AppRecommendActivity activity;
	volatile boolean cancelled;

	AppLoadTask(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppRecommendResult result = DataService.get(activity).getAppMustRecomList(activity,
				DataService.getReleaseChannel(), "aphone", "1", true);
		// The flag is checked only after the network call returns. A cancelled task still finishes
		// the request, but it neither touches cachedData nor posts.
		if (cancelled) {
			return;
		}
		if (result != null && !"0".equals(result.getResult())) {
			activity.cachedData = result;
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(17);
		}
	}
}
