/*
 * When the storage warning is confirmed, checks the outer toggle, unchecks the inner one and saves
 * the given path as the download directory; cancel leaves everything unchanged.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.layout.SimpleDialog.OnCustomDialogListener;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;

class StorageLocationDialogListener implements OnCustomDialogListener {
	
	final StorageLocationClickListener parent;

	StorageLocationDialogListener(StorageLocationClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onConfirm() {
		parent.activity.outerToggle.setChecked(true);
		parent.activity.innerToggle.setChecked(false);
		DownloadConfigManager.getInstance(parent.activity).setStorageDirectory(parent.path);
	}
	
	@Override
	public void onCancel() {
	}

}
