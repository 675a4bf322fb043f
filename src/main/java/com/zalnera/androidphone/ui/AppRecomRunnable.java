/*
 * Fetches the app recommendation list and, when it has at least one entry, keeps the first entry
 * in shared preferences and in the shared app state. LaunchThread queues it on the thread pool
 * only for exit type 2, and every step reads the activity through that thread's weak reference.
 */
package com.zalnera.androidphone.ui;

import android.content.SharedPreferences;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.appstate.SharedAppState;

class AppRecomRunnable implements Runnable {

	final LaunchThread launchThread;
	final SharedAppState appConfig;

	AppRecomRunnable(LaunchThread launchThread, SharedAppState appConfig) {
		this.launchThread = launchThread;
		this.appConfig = appConfig;
	}

	@Override
	public void run() {

		AppRecommendResult list = DataService.get(launchThread.activityRef.get()).getAppMustRecomList(
				launchThread.activityRef.get(), DataService.getReleaseChannel(),
				"aphone", "4");
		// Nothing is stored when the result is null, its result code is "0" or it has no items, so
		// any values saved earlier stay in place.
		if (list != null && !"0".equals(list.getResult()) && !list.list.isEmpty()) {
			AppRecommendItem app = list.list.get(0);
			SharedPreferences.Editor editor = PreferencesUtils.getEditor(launchThread.activityRef.get());
			editor.putString("app_description", app.getIntro());
			editor.putString("app_icon", app.getIcon());
			editor.putString("app_name", app.getName());
			editor.putString("app_sid", app.getId());
			editor.putString("app_url", app.getDownload());
			editor.putString("app_package", app.getPackageName());
			// commit writes synchronously, so the six keys are saved before the in-memory copy
			// below is updated.
			editor.commit();
			appConfig.description = app.getIntro();
			appConfig.icon = app.getIcon();
			appConfig.name = app.getName();
			appConfig.packageName = app.getPackageName();
			appConfig.id = app.getId();
			appConfig.url = app.getDownload();
			// The count falls back to 1 when none was ever saved, and the date falls back to an
			// empty string.
			appConfig.count = PreferencesUtils.getPreferences(launchThread.activityRef.get()).getInt("app_count", 1);
			appConfig.date = PreferencesUtils.getPreferences(launchThread.activityRef.get()).getString("app_date", "");
		}
	}
}
