/*
 * Checkbox listener for one downloaded row. It holds that row's video id, channel id, title and
 * file name, and it passes them with the new checked state to setItemSelected. The values are
 * final, so a row showing a different item needs a new listener.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CompoundButton;

class DownloadedCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DownloadedListAdapter adapter;
	final long vid;
	final long channelId;
	final String title;
	final String fileName;

	DownloadedCheckedListener(DownloadedListAdapter adapter, long vid, long channelId, String title, String fileName) {
		this.adapter = adapter;
		this.vid = vid;
		this.channelId = channelId;
		this.title = title;
		this.fileName = fileName;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.setItemSelected(vid, channelId, title, fileName, isChecked);
	}
}
