/*
 * Collects playback details: each what-0 message carries one PlaybackState, which is appended to
 * the view's video list, and the list is created on the first message. Other message codes are
 * ignored.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.media.PlaybackState;

import java.util.ArrayList;

class DownloadHandler extends Handler {

	final DramaSerialsDownloadView view;
	
	DownloadHandler(DramaSerialsDownloadView view) {
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (view.videoList == null) {
					view.videoList = new ArrayList<PlaybackState>();
				}
				view.videoList.add((PlaybackState) msg.obj);
				break;
		}
	};
}
