/*
 * Forwards platform MediaPlayer size changes, width and height, to
 * DownloadAlertHandler.dispatchVideoSizeChanged for the handler given at construction.
 */
package com.zalnera.player;

class PlayerVideoSizeListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {

	final DownloadAlertHandler player;
	
	PlayerVideoSizeListener(DownloadAlertHandler player) {
		this.player = player;
	}
	
	@Override
	public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
		DownloadAlertHandler.dispatchVideoSizeChanged(player, width, height);
	}
	
}
