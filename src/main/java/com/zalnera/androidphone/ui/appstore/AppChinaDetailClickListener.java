/*
 * Opens the shared detail screen for a category-list app. The screen reads "app" as a serializable
 * AppRecommendItem, so the extra is converted rather than passed as it is.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.appchina.entity.AppInfo;
import com.zalnera.androidphone.ui.app_recommend.AppRecommendDetailActivity;

/**
 * Opens the app detail screen with the row's app as an "app" item.
 */
class AppChinaDetailClickListener implements View.OnClickListener {
	final AppChinaListAdapter adapter;
	final AppInfo app;

	AppChinaDetailClickListener(AppChinaListAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AppRecommendDetailActivity.class);
		// AppRecommendDetailActivity casts this extra to AppRecommendItem and finishes when it is
		// null, so whatever toDetailItem returns must fit that type.
		intent.putExtra("app", app.toDetailItem());
		adapter.context.startActivity(intent);
	}
}
