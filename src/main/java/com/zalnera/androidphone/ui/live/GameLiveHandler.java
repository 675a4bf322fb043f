/*
 * Turns loader messages into screen updates on the game live activity: what 1 carries a map of
 * games to show, what 2 signals an empty load, and other codes are ignored.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class GameLiveHandler extends Handler {
	final GameLiveActivity activity;

	GameLiveHandler(GameLiveActivity gamelive) {
		activity = gamelive;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Map map = (Map) message.obj;
			activity.showGames(map);
			break;

		case 2:
			activity.showLoadError();
			break;
		}
	}
}
