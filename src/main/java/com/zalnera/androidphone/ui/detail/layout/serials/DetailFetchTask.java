/*
 * When run, fetches the playback details for one video through a new DetailDataProvider, using the
 * view's context and the item's vid turned into a string. It then posts them to the download
 * view's handler as a what-0 message, where DownloadHandler appends them to the view's video list.
 * A null result sends no message.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.androidphone.ui.detail.helper.DetailDataProvider;

class DetailFetchTask implements Runnable {

	final DramaSerialsDownloadView view;
	final ExtendedVideo item;
	
	DetailFetchTask(DramaSerialsDownloadView view, ExtendedVideo item) {
		this.view = view;
		this.item = item;
	}
	
	@Override
	public void run() {
		DetailDataProvider provider = new DetailDataProvider();
		PlaybackState playback = provider.getChannelDetail(view.getContext(), item.getVid() + "");
		if (playback != null) {
			view.handler.sendMessage(view.handler.obtainMessage(0, playback));
		}
	}
}
