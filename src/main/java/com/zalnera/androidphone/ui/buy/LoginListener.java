/*
 * Called back by the login flow that the purchase screen starts; cancel and error are ignored.
 */
package com.zalnera.androidphone.ui.buy;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.nubia.R;

class LoginListener implements IAuthUiListener {
	final SingleMovieBuyActivity activity;

	LoginListener(SingleMovieBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(MediaInfo3 info) {
		// Clicking confirm again reruns onClick, which repeats the login check and, if it passes,
		// starts payment.
		activity.findViewById(R.id.vip_buy_sure_to_buy).performClick();
	}

	@Override
	public void onError(String p) {
	}
}
