/*
 * Logs the platform MediaPlayer's error codes, then returns VRVideoPlayer.onError's result; on
 * Android, false makes the player also call the completion listener.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class VRErrorListener implements MediaPlayer.OnErrorListener {

	final VRVideoPlayer videoPlayer;

	VRErrorListener(VRVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtils.error("jdoe vr onError: " + what + "," + extra + ", mp = " + mp);
		return videoPlayer.onError(what, extra);
	}
}
