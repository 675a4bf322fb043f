/*
 * Copies the player's reported video size into the view. Once both are non-zero, it fixes the
 * holder size to the callback's width and height and requests layout.
 */
package com.zalnera.player;

class VideoViewSizeListener implements VideoSizeListener {

	final BaseVideoView view;
	
	VideoViewSizeListener(BaseVideoView view) {
		this.view = view;
	}
	
	@Override
	public void onVideoSizeChanged(AbstractMediaPlayer player, int width, int height) {
		view.videoWidth = player.getVideoWidth();
		view.videoHeight = player.getVideoHeight();

		if (view.videoWidth != 0 && view.videoHeight != 0) {
			view.getHolder().setFixedSize(width, height);
			view.requestLayout();
		}
	}
	
}
