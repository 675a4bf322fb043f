/*
 * Message 1 passes topicModel, possibly null, to the loader's callback on its Looper thread;
 * message 2 is ignored.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Handler;
import android.os.Message;

class TopicHandler extends Handler {

	final TopicLoader loader;
	TopicHandler(TopicLoader mgr) {
		loader = mgr;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
				case 1:
					if (loader.callback != null)
						loader.callback.onTopicLoaded(loader.topicModel);
					break;
			}
		}
	}
}
