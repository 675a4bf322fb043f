/*
 * Cancel button handler for the gender picker: it cancels the dialog without calling the pick
 * callback.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * 性别选择界面点击取消按钮回调
 *
 */
class GenderCancelListener implements View.OnClickListener{

	final GenderPickerDialog dialog;
	
	GenderCancelListener(GenderPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
