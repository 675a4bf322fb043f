/*
 * Message 1 passes the manager's recommendResult to its callback on the handler's Looper thread;
 * any other message does nothing.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {

	final RecommendManager manager;
	RecommendHandler(RecommendManager mgr) {
		manager = mgr;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if(manager.callback != null)
					manager.callback.onRecommendLoaded(manager.recommendResult);
				break;
		}
	}
	
}
