/*
 * Handles one row's download button in AppRecommendActivity. The DownloadInfo was captured when
 * the row was bound, and state 3 is the one the detail screen labels install or open. New
 * downloads go through activity.startDownload.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 * A finished download is installed or opened; when its file is gone it is downloaded again. Any
 * other state starts the download.
 */
class RecommendDownloadClickListener implements View.OnClickListener {
	final AppRecommendActivity activity;
	final DownloadInfo info;
	final Context context;
	final AppDetail appDetail;
	final int position;

	RecommendDownloadClickListener(AppRecommendActivity activity, DownloadInfo info, Context context,
			AppDetail appDetail, int position) {
		this.activity = activity;
		this.info = info;
		this.context = context;
		this.appDetail = appDetail;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (info != null && info.mControl == 3) {
			// appData's getPosition value is the source tag. When installOrOpenDownloaded returns
			// false, the record is deleted before the download restarts, so the id starts from a
			// fresh entry.
			if (!AppDownloadLauncher.installOrOpenDownloaded(context, info.mId, activity.appData.getPosition())) {
				DownloadHelper.delete(context, info.mId);
				activity.startDownload(context, appDetail);
			}
		} else {
			activity.startDownload(context, appDetail);
		}
	}
}
