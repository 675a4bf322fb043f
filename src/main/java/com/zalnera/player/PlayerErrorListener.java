/*
 * Logs a platform MediaPlayer error's what and extra codes, then returns whatever
 * DownloadAlertHandler.dispatchError reports for the handler given at construction.
 */
package com.zalnera.player;

import com.zalnera.android.util.LogUtils;

class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener {

	final DownloadAlertHandler player;
	
	PlayerErrorListener(DownloadAlertHandler player) {
		this.player = player;
	}
	
	@Override
	public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
		LogUtils.error("Error: " + what + "," + extra);
		return DownloadAlertHandler.dispatchError(player, what, extra);
	}
	
}
