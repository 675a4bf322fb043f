/*
 * Reports share results for the live detail activity as a toast through ShareHelper2; OAuth
 * results are ignored.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareListener;

class LiveDetailShareCallback implements ShareListener {

	final LiveDetailActivity activity;

	LiveDetailShareCallback(LiveDetailActivity detail) {
		activity = detail;
	}

	public void onOAuthResult(int type, String error) {
		
	}

	public void onShareResult(int type, int result, String error) {
		ShareHelper2.showResultToast(activity, type, result);
	}
}
