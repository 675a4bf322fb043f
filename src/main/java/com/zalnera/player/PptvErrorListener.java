/*
 * Logs the engine's error codes and returns the player's onError result, which reports the error
 * as handled after notifying any error listener.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;
import android.pplive.media.player.MediaPlayer.OnErrorListener;

import com.zalnera.android.util.LogUtils;

class PptvErrorListener implements OnErrorListener {

	final PptvMediaPlayer player;
	
	PptvErrorListener(PptvMediaPlayer player) {
		this.player = player;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtils.error("jdoe vr pptv onError: " + what + "," + extra);
		return player.onError(what, extra);
	}

}
