package com.zalnera.player;

/**
 * Forwards seek completion from any player to the view.
 */
class VideoViewSeekListener implements SeekCompleteListener {

	final BaseVideoView view;
	
	VideoViewSeekListener(BaseVideoView view) {
		this.view = view;
	}
	
	@Override
	public void onSeekComplete(AbstractMediaPlayer player) {
		view.onSeekComplete(player);
	}
	
}
