/*
 * Selects the inner storage location without any warning: checks the inner toggle, unchecks the
 * outer one and stores the given path as the download directory.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.ui.download.DownloadConfigManager;

class StorageLocationSelectListener implements OnClickListener {
	
	final SettingsStorageActivity activity;
	final String path;

	StorageLocationSelectListener(SettingsStorageActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}
	
	@Override
	public void onClick(View v) {
		activity.outerToggle.setChecked(false);
		activity.innerToggle.setChecked(true);
		DownloadConfigManager.getInstance(activity).setStorageDirectory(path);
	}

}
