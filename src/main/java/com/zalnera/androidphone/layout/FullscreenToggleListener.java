/*
 * Back-style click handler. In FULL mode with autoPlay on, it drops the fragment straight to HALF
 * mode through setControllerMode. In every other case it hands the click to the control listener's
 * onBack.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;

class FullscreenToggleListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;
	
	FullscreenToggleListener(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		if (this.fragment.controllerMode==ControllerMode.FULL&&this.fragment.autoPlay) {
			this.fragment.setControllerMode(ControllerMode.HALF);
		} else {
			this.fragment.controlListener.onBack();
		}
	}
}
