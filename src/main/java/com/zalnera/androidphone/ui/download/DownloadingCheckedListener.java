/*
 * Checkbox listener for one in-progress download row. It passes its fixed DownloadInfo and the new
 * checked state to DownloadingListAdapter.setItemSelected.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CompoundButton;

import com.zalnera.android.download.provider.DownloadInfo;

class DownloadingCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DownloadingListAdapter adapter;
	final DownloadInfo info;

	DownloadingCheckedListener(DownloadingListAdapter adapter, DownloadInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.setItemSelected(info, isChecked);
	}
}
