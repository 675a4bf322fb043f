/*
 * Logs buffering percentages from the platform MediaPlayer at error level and forwards them to the
 * VRVideoPlayer's onBufferingUpdate.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class VRBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final VRVideoPlayer videoPlayer;

	VRBufferingListener(VRVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		LogUtils.error("jdoe vr onBufferingUpdate percent:" + percent);
		videoPlayer.onBufferingUpdate(percent);
	}
}
