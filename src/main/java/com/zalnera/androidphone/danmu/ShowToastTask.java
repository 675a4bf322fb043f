/*
 * Shows the server's message as a short toast using the sending task's context. It runs through
 * the handler because a toast needs a thread with a Looper.
 */
package com.zalnera.androidphone.danmu;

import android.widget.Toast;

class ShowToastTask implements Runnable {
	final SendDanmuTask task;
	final String message;

	ShowToastTask(SendDanmuTask task, String message) {
		this.task = task;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(task.context, message, Toast.LENGTH_SHORT).show();
	}

}
