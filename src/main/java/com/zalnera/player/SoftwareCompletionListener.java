/*
 * Turns the software player's completion event into a notifyCompletion call on the given
 * ZalneRaVideoPlayer.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;

class SoftwareCompletionListener implements MediaPlayer.OnCompletionListener {

	final ZalneRaVideoPlayer videoPlayer;

	SoftwareCompletionListener(ZalneRaVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		videoPlayer.notifyCompletion();
	}
}
