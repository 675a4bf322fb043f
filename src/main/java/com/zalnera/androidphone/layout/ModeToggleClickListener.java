/*
 * Click listener that toggles player mode through the control listener. It requests HALF when the
 * controller reports fullscreen and FULL otherwise.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;

class ModeToggleClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;
	
	ModeToggleClickListener(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.controlListener.switchMode(this.fragment.controller.isFullScreen()?ControllerMode.HALF:ControllerMode.FULL);
	}
}
