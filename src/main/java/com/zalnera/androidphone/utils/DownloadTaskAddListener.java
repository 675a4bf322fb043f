/*
 * Download listener that, each time a task is added, opens CategoryWebActivity with a Caption
 * whose hint holds a fixed address.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.data.model.Caption;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

final class DownloadTaskAddListener extends
		IDownloadListener.SimpleOnDownloadListener {
	final Context context;

	DownloadTaskAddListener(Context context) {
		this.context = context;
	}

	@Override
	public void onTaskAdd(int taskCount) {
		// The parent hook runs first, then the activity launch follows on the same call.
		super.onTaskAdd(taskCount);
		Intent intent = new Intent();
		Caption caption = new Caption();
		caption.hint = "http://m.games.example/download";
		// The Caption travels under the "_type" extra, so it must be Parcelable or Serializable
		// for this putExtra call to compile.
		intent.putExtra("_type", caption);
		intent.setClass(this.context, CategoryWebActivity.class);
		this.context.startActivity(intent);
	}
}
