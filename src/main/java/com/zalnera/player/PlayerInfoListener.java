/*
 * Forwards platform MediaPlayer info codes to DownloadAlertHandler.dispatchInfo and returns its
 * result.
 */
package com.zalnera.player;

class PlayerInfoListener implements android.media.MediaPlayer.OnInfoListener {

	final DownloadAlertHandler player;
	
	PlayerInfoListener(DownloadAlertHandler player) {
		this.player = player;
	}
	
	@Override
	public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
		return DownloadAlertHandler.dispatchInfo(player, what, extra);
	}
	
}
