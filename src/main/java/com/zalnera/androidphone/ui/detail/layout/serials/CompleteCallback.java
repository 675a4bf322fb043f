/*
 * Runs once a download task has been queued: it first notifies the optional per-item
 * SerialsCallback, then raises the owning download view's task count by one and shows that count
 * in the badge view, hiding and clearing the badge when the count is not positive.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

class CompleteCallback implements DoneCallback {
	
	final DownloadCallback outer;
	final SerialsCallback callback;

	CompleteCallback(DownloadCallback outer, SerialsCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}
	
	@Override
	public void onDone() {
		if (callback != null) {
			callback.onComplete();
		}
		outer.detailView.taskCount++;
		if (outer.detailView.taskCount > 0) {
    		outer.detailView.downloadCountView.setVisibility(View.VISIBLE);
    		outer.detailView.downloadCountView.setText(outer.detailView.taskCount + "");
    	} else {
    		outer.detailView.downloadCountView.setVisibility(View.INVISIBLE);
    		outer.detailView.downloadCountView.setText("");
    	}
	}
}
