/*
 * Installed per task by TaskAddListener. Its makeNotification builds nothing and just returns 0.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.android.download.extend.BaseNotificationHandler;

/**
 * 拦截通知栏
 */
class SilentNotificationHandler extends BaseNotificationHandler {
	final TaskAddListener taskListener;

	SilentNotificationHandler(TaskAddListener taskListener) {
		this.taskListener = taskListener;
	}

	@Override
	public int makeNotification() {
		return 0;
	}
}
