/*
 * Delivers fetched details to the activity: a message with what 0 carries a PlayerInfo in obj and
 * triggers updatePlayer, and any other message is ignored.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.PlayerInfo;

class IntroHandler extends Handler {

	final PlayerIntroActivity activity;
	
	IntroHandler(PlayerIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.updatePlayer((PlayerInfo) msg.obj);
		}
	}
	
}
