/*
 * Answers download alert requests by showing the mobile-network download dialog, passing both
 * button listeners and the start-task flag through unchanged.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.download.extend.IDownloadListener;

public class DownloadAlertAdapter implements
		IDownloadListener.IDownloadAlertListener {

	@Override
	public void onAlert(Context context, DialogInterface.OnClickListener resumeClickListener,
			DialogInterface.OnClickListener cancelClickListener, boolean isStartTask) {
		DownloadDialogUtils.showMobileDownloadDialog(context,
				resumeClickListener, cancelClickListener, isStartTask);
	}

}
