/*
 * Sets the view's current and target state to 5 and forwards completion, but only when the
 * finishing player is the view's current one.
 */
package com.zalnera.player;

class VideoViewCompletionListener implements CompletionListener {

	final BaseVideoView view;
	
	VideoViewCompletionListener(BaseVideoView view) {
		this.view = view;
	}
	
	@Override
	public void onCompletion(AbstractMediaPlayer player) {
		if (player == view.mediaPlayer) {
			view.targetState = 5;
			view.currentState = 5;
			view.onCompletion(player);
		}
	}
}
