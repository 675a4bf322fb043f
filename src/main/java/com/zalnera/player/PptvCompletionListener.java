/*
 * Logs completion from the engine and calls the player's notifyCompletion, which forwards to its
 * completion listener if one is set.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;
import android.pplive.media.player.MediaPlayer.OnCompletionListener;

import com.zalnera.android.util.LogUtils;

class PptvCompletionListener implements OnCompletionListener {

	final PptvMediaPlayer player;
	
	PptvCompletionListener(PptvMediaPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		LogUtils.error("jdoe vr pptv onCompletion ");
		player.notifyCompletion();
	}

}
