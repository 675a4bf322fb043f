/*
 * Adds up the sizes of four cache directories and sends the formatted total to the settings
 * screen's handler, whose case 2 writes it into the clear-cache label.
 */
package com.zalnera.androidphone.ui;

import android.os.Message;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;

import java.io.File;
import java.text.DecimalFormat;

class CacheSizeRunnable implements Runnable {

	final SettingsActivity activity;

	CacheSizeRunnable(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		double cacheSize = FileUtil.getDirSize(new File(DirectoryManager.AD_DIR))
				+ FileUtil.getDirSize(new File(DirectoryManager.VAST_AD_DIR))
				+ FileUtil.getDirSize(new File(DirectoryManager.IMAGE_DIR))
				+ FileUtil.getDirSize(new File(DirectoryManager.OLD_VAST_AD_DIR));
		// Keeps one decimal place: a total of 12.34 becomes "12.3MB", and an empty cache becomes
		// "0.0MB".
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		String text = decimalFormat.format(cacheSize) + "MB";
		Message msg = new Message();
		msg.what = 2;
		msg.obj = text;
		activity.handler.sendMessage(msg);
	}
}
