/*
 * Dialog confirm handler that resumes one task by its id once DownloadHelper.check passes. The
 * last check argument is true only for the mime type "video/virtual", whereas the resume-all
 * handler always passes false there.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

class ResumeTaskClickListener implements DialogInterface.OnClickListener {
	final DownloadListFragment owner;
	final DownloadInfo info;

	ResumeTaskClickListener(DownloadListFragment owner, DownloadInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DownloadHelper.check(owner.context, true, false, null, null,
				"video/virtual".equals(info.mMimeType))) {
			DownloadManager.getInstance(owner.context).resumeTask(info.mId);
		}
	}
}
