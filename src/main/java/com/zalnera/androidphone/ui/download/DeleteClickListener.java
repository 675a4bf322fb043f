/*
 * Positive-button handler for the single-item dialog shown by confirmDeleteDownload. It keeps the
 * item's id, MIME type and path, and on click passes them to DownloadDialogUtils.deleteByChannel,
 * which deletes the file only for "video/mp4-local".
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final long id;
	final String mimeType;
	final String path;

	DeleteClickListener(Context context, long id, String mimeType, String path) {
		this.context = context;
		this.id = id;
		this.mimeType = mimeType;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		DownloadDialogUtils.deleteByChannel(context, id, mimeType, path);
	}
}
