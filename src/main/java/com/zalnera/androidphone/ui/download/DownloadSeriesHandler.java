/*
 * Handles the result codes that ChannelDetailLoader posts. Code 1000 hides the progress view and
 * builds the download view. Codes 1001 and 1003 show a detail-load error toast, and 1002 shows a
 * network error toast. Each failure also shows the empty view and hides progress. Messages that
 * arrive once the activity is finishing are dropped.
 */
package com.zalnera.androidphone.ui.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class DownloadSeriesHandler extends Handler {
	final DownloadSeriesSelectActivity activity;

	DownloadSeriesHandler(DownloadSeriesSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}

		switch (msg.what) {
		case 1000:
			// 载入成功，显示列表
			activity.progressView.setVisibility(View.GONE);
			try {
				// An exception while building the view is logged, so it cannot escape
				// handleMessage.
				activity.loadDownloadView();
			} catch (Exception e) {
				LogUtils.error("" + e);
			}
			break;
		case 1001:
			// 载入失败
			if (!activity.isFinishing())
				Toast.makeText(activity, R.string.detail_load_detail_error, Toast.LENGTH_LONG).show();

			activity.showEmptyView();
			activity.progressView.setVisibility(View.GONE);
			break;
		case 1002:
			// Removes queued copies of this code, so a burst of the same failure is handled only
			// once.
			activity.handler.removeMessages(1002);
			// 载入失败
			if (!activity.isFinishing())
				Toast.makeText(activity, R.string.network_err, Toast.LENGTH_SHORT).show();

			activity.showEmptyView();
			activity.progressView.setVisibility(View.GONE);
			break;
		case 1003:
			activity.handler.removeMessages(1003);
			// 载入失败
			if (!activity.isFinishing())
				Toast.makeText(activity, R.string.detail_load_detail_error, Toast.LENGTH_SHORT).show();

			activity.showEmptyView();
			activity.progressView.setVisibility(View.GONE);
			break;
		}
	}
}
