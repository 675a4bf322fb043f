/*
 * Forwards platform MediaPlayer seek completion to DownloadAlertHandler.dispatchSeekComplete for
 * the handler given at construction.
 */
package com.zalnera.player;

class PlayerSeekCompleteListener implements  android.media.MediaPlayer.OnSeekCompleteListener {

	final DownloadAlertHandler player;
	
	PlayerSeekCompleteListener(DownloadAlertHandler player) {
		this.player = player;
	}
	
	@Override
	public void onSeekComplete(android.media.MediaPlayer mp) {
		DownloadAlertHandler.dispatchSeekComplete(player);
	}
}
