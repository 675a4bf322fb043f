/*
 * Long-pressing the view opens SimpleDialogActivity showing the release channel from DataService.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.zalnera.android.data.DataService;
import com.zalnera.androidphone.layout.SimpleDialogActivity;

class ReleaseChannelLongClickListener implements OnLongClickListener {
	
	final AboutUsActivity activity;

	ReleaseChannelLongClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent(activity, SimpleDialogActivity.class);
		intent.putExtra("content", DataService.getReleaseChannel());
		// The cancel extra is set to false, and true is returned so the long press is consumed.
		intent.putExtra("cancel", false);
		activity.startActivity(intent);
		return true;
	}

}
