/*
 * Opens an ActionDialog over the settings screen on each click, passing null and an empty string
 * as its other two arguments.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.androidphone.ui.detail.selector.ActionDialog;

class DetailDialogClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	DetailDialogClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActionDialog dialog = new ActionDialog(activity, null, "");
		dialog.show();
	}
}
