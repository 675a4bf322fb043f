/*
 * Runs the cover's auto-scroll timer. Message 8, posted by startAutoScroll, calls scrollNext,
 * which posts it again. All messages are dropped once the hosting Activity is finishing.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class RecommendCoverHandler extends Handler {
	final RecommendCover cover;
	RecommendCoverHandler(RecommendCover cover) {
		super();
		this.cover = cover;
	}

	@Override
	public void handleMessage(Message msg) {
		if (((Activity) cover.getContext()).isFinishing())
			return;
		
		switch (msg.what) {
		case 8: // scroll gallery
			cover.scrollNext();
			break;
		default:
			break;
		}
	}
	
}
