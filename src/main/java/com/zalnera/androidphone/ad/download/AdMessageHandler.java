/*
 * Default callback for a loader created without a handler: it claims every message and does
 * nothing with it.
 */
package com.zalnera.androidphone.ad.download;

import android.os.Handler;
import android.os.Message;

class AdMessageHandler implements Handler.Callback {
	final AdLoader owner;
	
	AdMessageHandler(AdLoader loader) {
		this.owner = loader;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return true;
	}

}
