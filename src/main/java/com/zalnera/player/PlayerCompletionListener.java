/*
 * Forwards platform MediaPlayer completion to DownloadAlertHandler.dispatchCompletion for the
 * handler given at construction.
 */
package com.zalnera.player;

class PlayerCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

	final DownloadAlertHandler player;
	
	PlayerCompletionListener(DownloadAlertHandler player) {
		this.player = player;
	}
	
	@Override
	public void onCompletion(android.media.MediaPlayer mp) {
		DownloadAlertHandler.dispatchCompletion(player);
	}
	
}
