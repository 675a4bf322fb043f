/*
 * Dialog button handler whose only action is passing the dialog to
 * FileExplorerActivity.setDialogShowing. The create-folder handler makes the same call after a
 * successful mkdir.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final FileExplorerActivity activity;

	DismissDialogClickListener(FileExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileExplorerActivity.setDialogShowing(dialog);
	}
}
