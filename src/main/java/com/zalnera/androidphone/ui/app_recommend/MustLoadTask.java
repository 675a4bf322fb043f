/*
 * Runs off the main thread for AppMustRecommandActivity. Both lists are fetched one after the
 * other from the same DataService, and only then is the cancel flag checked. Whether to post 1 or
 * 7 depends only on the hot list.
 */
package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppRecommendResult;

/**
 * Loads the hot list (list id 2) into allData and the banner list (list id 3) into recommendData,
 * then posts 1, or 7 when the hot list failed, unless cancelled meanwhile.
 */
class MustLoadTask implements Runnable {
	final AppMustRecommandActivity activity;
	volatile boolean cancelled;

	MustLoadTask(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DataService service = DataService.get(activity);
		AppRecommendResult all = service.getAppMustRecomList(activity, DataService.getReleaseChannel(), "aphone", "2");
		AppRecommendResult banner = service.getAppMustRecomList(activity, DataService.getReleaseChannel(), "aphone", "3");
		// A cancelled task still makes both requests, but it writes no fields and posts nothing.
		if (cancelled) {
			return;
		}
		if (all != null && !"0".equals(all.getResult())) {
			activity.allData = all;
			// A null banner result does not fail the load. recommendData keeps whatever value it
			// already had, and message 1 is still sent.
			if (banner != null) {
				activity.recommendData = banner;
			}
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(7);
		}
	}
}
