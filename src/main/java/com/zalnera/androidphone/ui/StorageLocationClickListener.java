/*
 * Choosing the outer storage location first shows a warning that content saved there may be
 * deleted when the app is uninstalled; the switch happens only on confirm.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.layout.SimpleDialog;

class StorageLocationClickListener implements OnClickListener {
	
	final SettingsStorageActivity activity;
	final String path;

	StorageLocationClickListener(SettingsStorageActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}
	
	@Override
	public void onClick(View v) {
		// If the outer location is already selected, no dialog is shown and nothing changes.
		if (!activity.outerToggle.isChecked()){
			Bundle b = new Bundle();
			b.putBoolean("extra_touch_out_side", true);
			b.putString("content", "注意: 卸载应用后此位置保存内容可能被删除！");
			SimpleDialog dialog = new SimpleDialog(activity, new StorageLocationDialogListener(this), b);
			dialog.show();
		}
	}

}
