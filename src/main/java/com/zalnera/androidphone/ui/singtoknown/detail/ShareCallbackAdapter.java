/*
 * Share callback for the detail activity. A share result is shown as a toast via ShareHelper2,
 * using the share type and result code; OAuth results are ignored.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareListener;

/**
 * 分享回调
 */
class ShareCallbackAdapter implements ShareListener {

	final SensationDetailActivity activity;
	
	ShareCallbackAdapter(SensationDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOAuthResult(int resultCode, String message) {
	}

	@Override
	public void onShareResult(int shareType, int resultCode, String message) {
		ShareHelper2.showResultToast(activity, shareType, resultCode);
	}

}
