/*
 * Connects serial-item selection to the download manager: loadItem queues a download for an
 * episode, and onItemLoaded deletes one and lowers the owning view's task count badge. Either
 * method lazily creates the view's SerialsDownloadManager on first use, and it is then shared
 * through the view's callback field. A queued download gets a CompleteCallback that wraps the
 * caller's SerialsCallback and raises the count.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;

class DownloadCallback implements SerialCallback {
	
	final DramaSerialsDownloadView detailView;
	
	final ChannelDetail video;
	
	DownloadCallback(DramaSerialsDownloadView view, ChannelDetail video) {
		this.detailView = view;
		this.video = video;
	}
	
	@Override
	public void onItemLoaded(ExtendedVideo item) {
		if (detailView.callback == null) {
			detailView.callback = new SerialsDownloadManager(detailView.context);
		}
		detailView.callback.deleteDownload(item);
		// The count is only decremented from a positive value, so it never goes below zero; for
		// example 1 becomes 0, and the badge is then hidden and cleared.
		if (detailView.taskCount > 0) {
			detailView.taskCount--;
			if (detailView.taskCount > 0) {
	    		detailView.downloadCountView.setVisibility(View.VISIBLE);
	    		detailView.downloadCountView.setText(detailView.taskCount + "");
	    	} else {
	    		detailView.downloadCountView.setVisibility(View.INVISIBLE);
	    		detailView.downloadCountView.setText("");
	    	}
		} else {
			detailView.downloadCountView.setVisibility(View.INVISIBLE);
			detailView.downloadCountView.setText("");
		}
	}
	
	@Override
	public void loadItem(ExtendedVideo item, final SerialsCallback callback) {
		if (detailView.callback == null) {
			detailView.callback = new SerialsDownloadManager(detailView.context);
		}
		ChannelDetail video = this.video;
		// Without a channel detail, a minimal one is built that carries only the item's vid and
		// title, and it stays empty if the item is null too.
		if (this.video == null) {
			video = new ChannelDetail();
			if (item != null) {
				video.setVid(item.vid);
				video.setTitle(item.title);
			}
		}
		detailView.callback.download(video, item, detailView.selectedFormat, detailView.videoList, new CompleteCallback(this, callback));
	}
}
