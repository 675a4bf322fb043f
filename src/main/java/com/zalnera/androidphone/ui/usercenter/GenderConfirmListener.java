/*
 * Confirm button handler: it closes the dialog and, if a callback is set, reports the selected
 * description together with its numeric key from genderMap.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * 性别选择界面点击确定按钮回调
 *
 */
class GenderConfirmListener implements View.OnClickListener {

	final GenderPickerDialog dialog;

	GenderConfirmListener(GenderPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.callback != null) {
			String desc = dialog.items[dialog.selectedIndex];
			// The value is found by reverse lookup on the description, with 0 left when nothing
			// matches. Example: selectedIndex 1 gives items[1] "女", which matches key 2.
			Integer gender = 0;
			for (Integer key : GenderPickerDialog.genderMap.keySet()) {
				if (desc.equals(GenderPickerDialog.genderMap.get(key))) {
					gender = key;
					break;
				}
			}
			dialog.callback.onPicked(desc, gender);
		}
	}
}
