/*
 * Calls the task target's prepareShare with the task's content and listener, on whatever thread
 * runs it.
 */
package com.zalnera.androidphone.ui.share;

class ShareRunnable implements Runnable{
	
	final ShareTask task;

	ShareRunnable(ShareTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.target.prepareShare(task.content, task.listener);
	}

}
