/*
 * Handles the mobile-download setting the same way as autoplay. Enabling waits for confirmation in
 * a dialog handled by DownloadDialogListener; disabling calls setMobileDownload(false) right away.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.layout.SimpleDialog;

class DownloadOverDataClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	DownloadOverDataClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// 关闭时只需要关闭
		if (!activity.mobileDownloadCheckbox.isChecked()) {
			Bundle args = new Bundle();
			args.putBoolean("extra_touch_out_side", true);
			// Cancelling this dialog leaves downloads over mobile data off.
			args.putString("content", "允许无wifi联网时下载视频，会消耗您的话费套餐流量，建议关闭");
			(new SimpleDialog(activity, new DownloadDialogListener(this), args)).show();
		} else {
			activity.setMobileDownload(false);
		}
	}
}
