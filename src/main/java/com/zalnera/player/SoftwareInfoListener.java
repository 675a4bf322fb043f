/*
 * Passes info events from the software player to the ZalneRaVideoPlayer and returns its onInfo
 * result unchanged.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;

class SoftwareInfoListener implements MediaPlayer.OnInfoListener {

	final ZalneRaVideoPlayer videoPlayer;

	SoftwareInfoListener(ZalneRaVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return videoPlayer.onInfo(what, extra);
	}
}
