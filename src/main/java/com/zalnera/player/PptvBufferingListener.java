/*
 * Logs the buffering percent from the PptvMediaPlayer engine and passes it to the player's
 * onBufferingUpdate. That call stores it as the cached position and notifies any buffering
 * listener.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;
import android.pplive.media.player.MediaPlayer.OnBufferingUpdateListener;

import com.zalnera.android.util.LogUtils;

class PptvBufferingListener implements OnBufferingUpdateListener {

	final PptvMediaPlayer player;
	
	PptvBufferingListener(PptvMediaPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		LogUtils.error("jdoe vr pptv onBufferingUpdate percent:" + percent);
		player.onBufferingUpdate(percent);
	}

}
