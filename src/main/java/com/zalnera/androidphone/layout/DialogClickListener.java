/*
 * Dialog listener that resumes or starts playback through resumeOrPlay, whichever button (which)
 * was pressed.
 */
package com.zalnera.androidphone.layout;

import android.content.DialogInterface;

class DialogClickListener implements android.content.DialogInterface.OnClickListener {
	final VideoPlayerFragment fragment;
	
	DialogClickListener(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.resumeOrPlay();
	}
}
