package com.zalnera.player;

/**
 * Forwards preparation from any player to the view.
 */
class VideoViewSeekListener implements PrepareListener {

	final BaseVideoView view;
	
	VideoViewSeekListener(BaseVideoView view) {
		this.view = view;
	}
	
	@Override
	public void onPrepared(AbstractMediaPlayer player) {
		view.onPrepared(player);
	}
	
}
