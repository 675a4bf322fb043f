/*
 * Runs the channel lookup off the main thread and returns the same target to the owner's
 * resultHandler.
 */
package com.zalnera.androidphone.ui.barcode;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.util.LogUtils;

/**
 * Looks the scanned vid up to tell live channels (vt 4) from on-demand ones, then posts message 4
 * to open the page.
 */
class ResultResolveThread extends Thread {
	final ScanResultHandler owner;
	final RemoteResultTarget target;

	ResultResolveThread(ScanResultHandler owner, RemoteResultTarget target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void run() {
		try {
			ChannelDetail detail = DataService.get(owner.activity).getChannelDetailByVid(target.vid);
			// A null detail or any other vt leaves live false.
			target.live = detail != null && "4".equals(detail.vt);
		} catch (Exception e) {
			LogUtils.error("barcode resolve error " + e);
		}
		// Sent even when the lookup throws, so the page still opens with live unchanged.
		owner.resultHandler.sendMessage(owner.resultHandler.obtainMessage(4, target));
	}
}
