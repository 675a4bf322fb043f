/*
 * Hides the subscription web view; showHtml posts it through runOnUiThread because it runs off the
 * UI thread.
 */
package com.zalnera.androidphone.ui.unicom.china;

import android.view.View;

class OrderHideRunnable implements Runnable {
	final ChinaUnicomOrderActivity activity;

	OrderHideRunnable(ChinaUnicomOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.setVisibility(View.INVISIBLE);
	}
}
