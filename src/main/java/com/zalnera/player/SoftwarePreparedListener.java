/*
 * On prepare, reselects the stored track, copies the player's capability flags into the
 * ZalneRaVideoPlayer, then reports it prepared.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class SoftwarePreparedListener implements MediaPlayer.OnPreparedListener {

	final ZalneRaVideoPlayer videoPlayer;

	SoftwarePreparedListener(ZalneRaVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		LogUtils.debug("onPrepared");
		try {
			if (videoPlayer.trackIndex != -1) {
				videoPlayer.mediaPlayer.selectTrack(videoPlayer.trackIndex);
			}
			int i = mediaPlayer.flags();
			// Bit 4 allows pause, bit 2 forward seek, bit 1 backward seek; for example flags 5
			// gives pause and backward seek but no forward seek.
			videoPlayer.canPause = ((i & 4) == 4);
			videoPlayer.canSeekForward = (i & 2) == 2;
			videoPlayer.canSeekBackward = (i & 1) == 1;

			LogUtils.debug(videoPlayer.canPause + "," + videoPlayer.canSeekBackward + "," + videoPlayer.canSeekForward);
		} catch (Exception e) {
			// If track selection or flag reading throws, all three default to true and prepare is
			// still reported.
			videoPlayer.canPause = videoPlayer.canSeekForward = videoPlayer.canSeekBackward = true;
		}
		videoPlayer.notifyPrepared();
	}
}
