/*
 * Handles one row's download button in the category app list. The DownloadInfo was captured when
 * the row was bound, and state 3 is the one the detail screen labels install or open. Starts go
 * straight to AppDownloadLauncher, tagged with the "appchina" source.
 */
package com.zalnera.androidphone.ui.appstore;

import android.view.View;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 * A finished download is installed or opened; when its file is gone it is downloaded again. Any
 * other state starts the download.
 */
class AppChinaDownloadClickListener implements View.OnClickListener {
	final AppChinaListAdapter adapter;
	final DownloadInfo downloadInfo;
	final AppDetail appDetail;

	AppChinaDownloadClickListener(AppChinaListAdapter adapter, DownloadInfo downloadInfo, AppDetail appDetail) {
		this.adapter = adapter;
		this.downloadInfo = downloadInfo;
		this.appDetail = appDetail;
	}

	@Override
	public void onClick(View v) {
		if (downloadInfo != null && downloadInfo.mControl == 3) {
			// A false result, for example a missing file, deletes the old record so startDownload
			// creates a fresh one for the same app.
			if (!AppDownloadLauncher.installOrOpenDownloaded(adapter.context, downloadInfo.mId, "appchina")) {
				DownloadHelper.delete(adapter.context, downloadInfo.mId);
				AppDownloadLauncher.startDownload(adapter.context, appDetail);
			}
		} else {
			AppDownloadLauncher.startDownload(adapter.context, appDetail);
		}
		// Rebinding after either branch relabels the button at once, without waiting for a
		// broadcast.
		adapter.notifyDataSetChanged();
	}
}
