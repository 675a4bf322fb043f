package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class VRSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	final VRVideoPlayer videoPlayer;

	VRSeekCompleteListener(VRVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onSeekComplete(MediaPlayer mediaplayer) {
		LogUtils.error("jdoe vr onSeekComplete :"+mediaplayer);
		// A finished seek calls notifyPrepared, then reports the player's current position to the
		// callback when set.
		videoPlayer.notifyPrepared();
		if (videoPlayer.callback != null) {
			videoPlayer.callback.onSeekPosition(mediaplayer.getCurrentPosition());
		}
	}
}
