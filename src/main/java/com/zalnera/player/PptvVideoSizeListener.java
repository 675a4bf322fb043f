/*
 * Logs the size the engine reports and passes width and height to the player's onVideoSizeChanged,
 * which forwards them to any video size listener.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;
import android.pplive.media.player.MediaPlayer.OnVideoSizeChangedListener;

import com.zalnera.android.util.LogUtils;

class PptvVideoSizeListener implements OnVideoSizeChangedListener {

	final PptvMediaPlayer player;
	
	PptvVideoSizeListener(PptvMediaPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp,
			int width, int height) {
		LogUtils.error("jdoe vr pptv onVideoSizeChanged width:" + width + ";height:" + height);
		player.onVideoSizeChanged(width, height);
	}
	
}
