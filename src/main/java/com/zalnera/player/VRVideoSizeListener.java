/*
 * Logs each new video size from the platform MediaPlayer and passes width and height to the
 * VRVideoPlayer's onVideoSizeChanged.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class VRVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	final VRVideoPlayer videoPlayer;

	VRVideoSizeListener(VRVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
		LogUtils.error("jdoe vr onVideoSizeChanged width:" + width + ";height:" + height);
		videoPlayer.onVideoSizeChanged(width, height);
	}
}
