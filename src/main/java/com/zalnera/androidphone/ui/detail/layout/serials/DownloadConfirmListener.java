/*
 * Handles a click on a download confirmation dialog, ignoring which button was pressed. Only when
 * DownloadHelper.check passes, told whether the channel detail has ad items, is the item queued at
 * its position through the manager and the optional DoneCallback run. If the check fails, nothing
 * is queued and no callback fires.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.DialogInterface;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.download.provider.DownloadHelper;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final SerialsDownloadManager parent;
	
	final ChannelDetail video;
	
	final ExtendedVideo item;
	
	final int position;
	
	final DoneCallback callback;

	DownloadConfirmListener(SerialsDownloadManager parent, ChannelDetail video, ExtendedVideo item, int position, DoneCallback callback) {
		this.parent = parent;
		this.video = video;
		this.item = item;
		this.position = position;
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DownloadHelper.check(parent.context, true, false, null, null, video.hasAdItems())) {
			parent.addDownloadTask(video, item, position);
			if (callback != null) {
				callback.onDone();
			}
		}
	}
}
