/*
 * Toggles radio playback on click: a ready player is released and any other state is resumed, then
 * the controller redraws its status and icon.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {
	
	final RadioController radioController;
	
	PlayButtonListener(RadioController radioController) {
		this.radioController = radioController;
	}
	
	@Override
	public void onClick(View view) {
		if (radioController.playbackState.isPlayerReady()) {
			radioController.playbackState.release();
		} else {
			radioController.playbackState.resume();
		}
		radioController.refreshView();
	}
	
}
