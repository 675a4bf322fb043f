/*
 * Click handler that leaves fullscreen when autoPlay is on and the controller reports fullscreen,
 * by asking the control listener to switch to HALF. Otherwise it treats the click as back.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;

class HalfModeClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;
	
	HalfModeClickListener(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}	
	
	@Override
	public void onClick(View v) {
		if (this.fragment.autoPlay&&this.fragment.controller.isFullScreen()) {
			this.fragment.controlListener.switchMode(ControllerMode.HALF);
		} else {
			this.fragment.controlListener.onBack();
		}
	}
}
