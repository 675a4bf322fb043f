/*
 * Cancel button handler for the location picker: it cancels the dialog without calling the
 * selection callback.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * 地区选择界面点击取消按钮回调
 *
 */
class LocationCancelListener implements View.OnClickListener{

	final LocationPickerDialog dialog;
	LocationCancelListener(LocationPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
