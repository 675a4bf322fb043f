/*
 * Dialog button callback that startDownload hands to DownloadHelper.check. Whichever button is
 * pressed, it runs the check again with different flags and, if that passes, resumes the task and
 * reattaches the view's download listener.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

 class ResumeDownloadListener implements DialogInterface.OnClickListener {
    final Context context;
    /**
     * The task to resume, as looked up when startDownload set up the dialog.
     */
    final DownloadInfo info;
    final PromotionImageTextView view;

	ResumeDownloadListener(PromotionImageTextView view, Context context, DownloadInfo info) {
		this.view = view;
		this.context = context;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DownloadHelper.check(context, true, false, null, null, true)) {
			DownloadManager.getInstance(context).resumeTask(info.mId);
			DownloadManager.getInstance(context).setDownloadListener(info.mId, view.downloadListener);
		}

	}
}
