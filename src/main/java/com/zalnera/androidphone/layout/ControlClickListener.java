/*
 * Click listener that treats any click on its view as a replay request and passes it to the
 * fragment's control listener.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;
	
	ControlClickListener(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}	
	
	@Override
	public void onClick(View v) {
		this.fragment.controlListener.replay();
	}
}
