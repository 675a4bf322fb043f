package com.zalnera.androidphone.ui.download;

import android.view.View;

class ToggleSelectClickListener implements View.OnClickListener {
	final DownloadDMPListActivity activity;

	ToggleSelectClickListener(DownloadDMPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Flips edit mode. The fragment stays out of edit mode while its list is empty.
		activity.listFragment.setSelectionMode(!activity.selectable);
	}
}
