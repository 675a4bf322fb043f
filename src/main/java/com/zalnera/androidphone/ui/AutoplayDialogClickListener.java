/*
 * Handles clicks on the mobile autoplay setting. Turning it on needs confirmation in a dialog, and
 * AutoplayDialogListener turns that into setMobileAutoplay(true); turning it off takes effect at
 * once.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.layout.SimpleDialog;

class AutoplayDialogClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	AutoplayDialogClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// 关闭时只需要关闭
		if (!activity.mobileAutoplayCheckbox.isChecked()) {
			Bundle args = new Bundle();
			args.putBoolean("extra_touch_out_side", true);
			args.putString("content", "允许无wifi联网时自动播放，会消耗您的话费套餐流量，建议关闭");
			SimpleDialog dialog = new SimpleDialog(activity, new AutoplayDialogListener(this), args);
			// Cancelling the dialog leaves the setting unchanged, because the listener's onCancel
			// is empty.
			dialog.show();
		} else {
			activity.setMobileAutoplay(false);
		}
	}
}
