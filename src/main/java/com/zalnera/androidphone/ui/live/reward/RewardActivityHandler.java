/*
 * Runs loader outcomes on the main thread: message 0 shows the loaded lists and message 1 shows
 * the error view. TeamIconLoader also posts its icon updates through this handler.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.os.Handler;
import android.os.Message;

class  RewardActivityHandler extends Handler {
	final RewardActivity activity;
	
	RewardActivityHandler(RewardActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				activity.updateViews();
				break;
			case 1:
				activity.showLoadError();
				break;
		}
	}
}
