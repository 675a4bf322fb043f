/*
 * Dialog confirm handler that resumes every download through DownloadManager.resumeAllTask(true),
 * but only when DownloadHelper.check with these arguments returns true. On false, nothing is
 * resumed.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;

class ResumeAllClickListener implements DialogInterface.OnClickListener {
	final DownloadListFragment owner;

	ResumeAllClickListener(DownloadListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DownloadHelper.check(owner.context, true, false, null, null, false)) {
			DownloadManager.getInstance(owner.context).resumeAllTask(true);
		}
	}
}
