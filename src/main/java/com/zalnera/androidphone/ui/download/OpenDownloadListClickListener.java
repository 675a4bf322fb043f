/*
 * Click handler that starts DownloadListActivity from DownloadManageActivity, with the int extra
 * "extra_tab_to_show" set to 2.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.view.View;

class OpenDownloadListClickListener implements View.OnClickListener {
	final DownloadManageActivity activity;

	OpenDownloadListClickListener(DownloadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DownloadListActivity.class);
		intent.putExtra("extra_tab_to_show", 2);
		activity.startActivity(intent);
	}
}
