/*
 * Started by ApkDownloader before a transfer. It shows the progress dialog and starts
 * DownloadProgressThread, which updates the dialog and finishes this activity when the download
 * ends.
 */
package com.zalnera.androidphone.update;

import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;

public class UpdateProgressActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		UpdateProgressDialog dialog = new UpdateProgressDialog(this);
		dialog.show();
		DownloadProgressThread thread = new DownloadProgressThread(this, dialog);
		thread.start();
	}
	

}
