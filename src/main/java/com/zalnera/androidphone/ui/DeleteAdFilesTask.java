/*
 * Background job that empties the ad, VAST ad, old VAST ad and image directories in turn, then
 * sends message 1 to the settings activity's handler.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;

import java.io.File;

class DeleteAdFilesTask implements Runnable {

	final ClearCacheDialogListener parent;

	DeleteAdFilesTask(ClearCacheDialogListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		FileUtil.deleteAllFiles(new File(DirectoryManager.AD_DIR));
		FileUtil.deleteAllFiles(new File(DirectoryManager.VAST_AD_DIR));
		FileUtil.deleteAllFiles(new File(DirectoryManager.OLD_VAST_AD_DIR));
		FileUtil.deleteAllFiles(new File(DirectoryManager.IMAGE_DIR));
		// The completion signal goes through the handler because this runs on a pool thread rather
		// than the UI thread.
		parent.parent.activity.handler.sendEmptyMessage(1);
	}
	
}
