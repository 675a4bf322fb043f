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
		// A finished seek is reported, then the player's current position goes to the callback
		// when set.
		videoPlayer.notifySeekComplete();
		if (videoPlayer.callback != null) {
			videoPlayer.callback.onSeekPosition(mediaplayer.getCurrentPosition());
		}
	}
}
