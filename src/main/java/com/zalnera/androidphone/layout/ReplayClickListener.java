/*
 * Replay button on the recommendation overlay. It reaches the fragment through the message handler
 * that created it and asks the control listener to replay.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
	final PlayerMessageHandler handler;

	ReplayClickListener(PlayerMessageHandler handler) {
		this.handler=handler;
	}
	
	@Override
	public void onClick(View v) {
		handler.fragment.controlListener.replay();
	}
}
