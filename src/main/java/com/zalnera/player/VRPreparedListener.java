package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

/**
 * On prepare, calls notifyPrepared. No track or capability flags are read here.
 */
class VRPreparedListener implements MediaPlayer.OnPreparedListener {

	final VRVideoPlayer videoPlayer;

	VRPreparedListener(VRVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		LogUtils.error("jdoe vr onPrepared ");
		videoPlayer.notifyPrepared();
	}
}
