package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;

class SoftwareSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	final SoftwareVideoPlayer videoPlayer;

	SoftwareSeekCompleteListener(SoftwareVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onSeekComplete(MediaPlayer mediaplayer) {
		// A finished seek calls notifyPrepared, then reports the position to the callback if one
		// is set.
		videoPlayer.notifyPrepared();
		if (videoPlayer.callback != null) {
			videoPlayer.callback.onSeekPosition(mediaplayer.getCurrentPosition());
		}
	}
}
