/*
 * Logs the software player's error codes, then hands them to the ZalneRaVideoPlayer and returns
 * its onError result unchanged as this listener's answer.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class SoftwareErrorListener implements MediaPlayer.OnErrorListener {

	final ZalneRaVideoPlayer videoPlayer;

	SoftwareErrorListener(ZalneRaVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		LogUtils.error("Error: " + what + "," + extra);
		return videoPlayer.onError(what, extra);
	}
}
