/*
 * Asks for confirmation before clearing the cache by showing a SimpleDialog with the confirmation
 * text; the deletion itself starts from ClearCacheDialogListener's confirm handler.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.nubia.R;

class ClearCacheClickListener implements OnClickListener {
	
	final SettingsActivity activity;

	ClearCacheClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Bundle b = new Bundle();
		// This flag is false here, whereas the storage warning dialog passes true.
		b.putBoolean("extra_touch_out_side", false);
		b.putString("content", activity.getString(R.string.clear_cache_makesure));
		final SimpleDialog dialog = new SimpleDialog(activity, new ClearCacheDialogListener(this), b);
		dialog.show();
	}
	
}
