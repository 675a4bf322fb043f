/*
 * Forwards the player's buffering percentages to the owner's bitrate tracker, and ignores updates
 * while no tracker exists.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.player.AbstractMediaPlayer;
import com.zalnera.player.BufferingListener;

class ProgressListener implements BufferingListener {

	final PlayStatistics owner;

	ProgressListener(PlayStatistics owner) {
		this.owner = owner;
	}

	@Override
	public void onBufferingUpdate(AbstractMediaPlayer mp, int percent) {
		if (owner.bitrateTracker != null) {
			owner.bitrateTracker.onProgress(percent);
		}
	}
}
