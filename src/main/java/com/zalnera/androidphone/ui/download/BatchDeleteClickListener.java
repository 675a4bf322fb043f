/*
 * Runs when the batch-delete confirmation's positive button is pressed. It deletes each download
 * in the order of the ids array, and looks up each id in items to get that row's map with
 * "mimeType" and "path" entries.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

final class BatchDeleteClickListener implements DialogInterface.OnClickListener {
	final Long[] ids;
	final HashMap items;
	final Context context;

	BatchDeleteClickListener(Long[] ids, HashMap items, Context context) {
		this.ids = ids;
		this.items = items;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		Long[] longArray = this.ids;
		HashMap hashMap = this.items;
		// Each id must have an entry in items. The id and both strings are passed on to
		// DownloadDialogUtils.deleteDownload, which removes the download record through
		// DownloadHelper.delete.
		for (int i = 0; i < longArray.length; i++) {
			HashMap map = (HashMap) hashMap.get(ids[i]);
			DownloadDialogUtils.deleteDownload(context, longArray[i], (String) map.get("mimeType"),
					(String) map.get("path"));
		}
	}
}
