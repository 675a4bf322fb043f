/*
 * Forwards platform MediaPlayer buffering percentages to
 * DownloadAlertHandler.dispatchBufferingUpdate for the handler given at construction.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

class PlayerBufferingListener implements android.media.MediaPlayer.OnBufferingUpdateListener {

	final DownloadAlertHandler player;
	
	PlayerBufferingListener(DownloadAlertHandler player) {
		this.player = player;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		DownloadAlertHandler.dispatchBufferingUpdate(player, percent);
	}
	
}
