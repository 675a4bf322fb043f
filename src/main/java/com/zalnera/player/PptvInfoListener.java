/*
 * Logs the engine's info codes and returns the player's onInfo result, which is false when the
 * player has no info listener set.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;
import android.pplive.media.player.MediaPlayer.OnInfoListener;

import com.zalnera.android.util.LogUtils;

class PptvInfoListener implements OnInfoListener {

	final PptvMediaPlayer player;
	
	PptvInfoListener(PptvMediaPlayer player) {
		this.player = player;
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		LogUtils.error("jdoe vr pptv onInfo what:"+what+";extra:"+extra);		
		return player.onInfo(what, extra);
	}
	
}
