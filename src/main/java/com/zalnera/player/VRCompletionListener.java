/*
 * Logs playback completion from the platform MediaPlayer and calls notifyCompletion on the
 * VRVideoPlayer.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class VRCompletionListener implements MediaPlayer.OnCompletionListener {

	final VRVideoPlayer videoPlayer;

	VRCompletionListener(VRVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		LogUtils.error("jdoe vr onCompletion ");
		videoPlayer.notifyCompletion();
	}
}
