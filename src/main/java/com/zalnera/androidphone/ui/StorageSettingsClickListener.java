/*
 * Opens the storage settings screen for a result; the reply comes back to SettingsActivity's
 * onActivityResult with request code 1011.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class StorageSettingsClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	StorageSettingsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsStorageActivity.class);
		activity.startActivityForResult(intent, 1011);
	}
}
