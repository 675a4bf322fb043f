/*
 * Message 1 passes voteModel to the loader's callback on its Looper thread; message 2, sent when
 * parsing gave null, is ignored.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.os.Handler;
import android.os.Message;

class VoteHandler extends Handler {

	final VoteLoader loader;
	VoteHandler(VoteLoader mgr) {
		loader = mgr;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
				case 1:
					if (loader.callback != null)
						loader.callback.onVoteLoaded(loader.voteModel);
					break;
			}
		}
	}
}
