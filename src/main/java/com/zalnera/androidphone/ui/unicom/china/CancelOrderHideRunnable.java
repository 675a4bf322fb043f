/*
 * Hides the cancel-order web view; showHtml posts it with runOnUiThread because
 * JavascriptInterface methods are called off the UI thread.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.view.View;

class CancelOrderHideRunnable implements Runnable {
	final ChinaUnicomCancelOrderActivity activity;

	CancelOrderHideRunnable(ChinaUnicomCancelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.setVisibility(View.INVISIBLE);
	}
}
