/*
 * Logs each new video size from the software player and forwards width and height to the
 * ZalneRaVideoPlayer's onVideoSizeChanged.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class SoftwareVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	final ZalneRaVideoPlayer videoPlayer;

	SoftwareVideoSizeListener(ZalneRaVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
		LogUtils.debug("width:" + width + ";height:" + height);
		videoPlayer.onVideoSizeChanged(width, height);
	}
}
