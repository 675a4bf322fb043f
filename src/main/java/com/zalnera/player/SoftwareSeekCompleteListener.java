package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;

class SoftwareSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	final ZalneRaVideoPlayer videoPlayer;

	SoftwareSeekCompleteListener(ZalneRaVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onSeekComplete(MediaPlayer mediaplayer) {
		// A finished seek is reported, then the position goes to the callback if one is set.
		videoPlayer.notifySeekComplete();
		if (videoPlayer.callback != null) {
			videoPlayer.callback.onSeekPosition(mediaplayer.getCurrentPosition());
		}
	}
}
