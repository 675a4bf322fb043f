/*
 * Forwards buffering percentages from the software media player to the given ZalneRaVideoPlayer's
 * onBufferingUpdate, dropping the player argument.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;

class SoftwareBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final ZalneRaVideoPlayer videoPlayer;

	SoftwareBufferingListener(ZalneRaVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		videoPlayer.onBufferingUpdate(percent);
	}
}
