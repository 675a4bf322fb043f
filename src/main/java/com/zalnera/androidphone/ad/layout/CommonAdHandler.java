/*
 * Main-thread handler callback that turns message codes into visibility changes on CommonAdWraper
 * and calls on its adCallback.
 */
package com.zalnera.androidphone.ad.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.ad.vast.bip.AdErrorCode;

/**
 * Maps messages to adCallback: 4 show, 6 complete, 8 progress, 9 skip, 10 back button, 11 screen switch.
 */
class CommonAdHandler implements Handler.Callback {

	final CommonAdWraper adWrapper;

	CommonAdHandler(CommonAdWraper adWrapper) {
		this.adWrapper = adWrapper;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4:

			// Make visible, then relayout and redraw before telling the callback the view is
			// shown.
			adWrapper.setVisibility(View.VISIBLE);
			adWrapper.requestLayout();
			adWrapper.invalidate();
			if (adWrapper.adCallback != null) {
				adWrapper.adCallback.onShowAdView();
			}
			break;
		case 6:
			if (adWrapper.adCallback != null) {
				// Hiding happens only when a callback exists; without one the view stays as is.
				adWrapper.hideAdView();
				adWrapper.adCallback.onStop();
			}
			break;
		case 8:
			if (adWrapper.adCallback != null) {
				adWrapper.adCallback.onProgress();
			}
			break;
		case 9:
			// The skip stop runs even when no callback is set.
			adWrapper.stopAd(AdErrorCode.SKIP_AD.getCode());
			if (adWrapper.adCallback != null) {
				adWrapper.adCallback.onStop();
			}
			break;
		case 10:
			if (adWrapper.adCallback != null) {
				adWrapper.adCallback.onBackBtnClicked();
			}
			break;
		case 11:
			if (adWrapper.adCallback != null) {
				adWrapper.adCallback.onSwitchScreenMode();
			}
			break;
		}
		// Every message, unknown codes included, is reported as handled.
		return true;
	}

}
