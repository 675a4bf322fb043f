/*
 * Click listener that resumes or starts playback through the fragment's resumeOrPlay, whichever
 * view was clicked.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;
	
	ReloadClickListener(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}	
	
	@Override
	public void onClick(View v) {
		this.fragment.resumeOrPlay();
	}
}
