/*
 * Switches the DMC feature from a settings toggle, starts or stops DMC to match, and logs how long
 * that took.
 */
package com.zalnera.androidphone.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class DmcToggleListener implements View.OnClickListener {
	final SettingsActivity activity;
	final DownloadConfigManager downloadManager;
	final ToggleButton toggle;

	DmcToggleListener(SettingsActivity activity, DownloadConfigManager downloadManager, ToggleButton toggle) {
		this.activity = activity;
		this.downloadManager = downloadManager;
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) {
		// The new value comes from the stored flag, not from the toggle, and the toggle is then
		// set to it so the two agree.
		boolean enabled = !downloadManager.isDmcEnabled();
		downloadManager.setDmcEnabled(enabled);
		toggle.setChecked(enabled);
		long startDlna = SystemClock.elapsedRealtime();
		// Whether DMC starts or stops depends on isDmcActive, which is read after the flag was
		// written.
		if (downloadManager.isDmcActive()) {
			DMCUIReceiver.startDmc(activity);
		} else {
			DMCUIReceiver.stopDmc(activity);
		}
		LogUtils.error("DLNASdk_app SettingsActivity start dmc? or stop dmc?: comsume time="
				+ (SystemClock.elapsedRealtime() - startDlna));
	}

}
