/*
 * Opens the codec settings screen from the main settings screen; no extras are passed and no
 * result is requested.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CodecSettingsClickListener implements OnClickListener {
	
	final SettingsActivity activity;

	CodecSettingsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,SettingsCodecActivity.class);
		activity.startActivity(intent);
	}

}
