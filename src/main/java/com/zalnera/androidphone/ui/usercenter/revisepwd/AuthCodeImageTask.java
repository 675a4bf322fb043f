/*
 * Fetches the verification image on a pool thread and hands it to the activity's handler as
 * message 0. A null result posts nothing, so any earlier image stays on screen.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.IconItem;

/**
 * 图像校验TASK
 */
class AuthCodeImageTask implements Runnable {
	final ResertPasswordActivity activity;

	/**
	 * 请求图片校验信息
	 */
	AuthCodeImageTask(ResertPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		IconItem icon = DataService.get(activity.getApplicationContext())
				.getAuthCodeImg();
		if (icon != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0, icon));
		}
	}
}
