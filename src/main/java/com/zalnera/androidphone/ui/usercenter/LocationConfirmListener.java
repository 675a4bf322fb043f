/*
 * Confirm button handler for the location picker: it passes the selected province label and city
 * name to the callback, if one is set, and then dismisses the dialog.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

/**
 * 确认选择地区回调
 */
class LocationConfirmListener implements View.OnClickListener {

	final LocationPickerDialog dialog;

	LocationConfirmListener(LocationPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.callback != null) {
			// Both lookups use the stored indices, so each index must still be inside its list
			// when the button is pressed.
			String provinceStr = dialog.provinces.get(dialog.provinceIndex).label;
			String cityStr = dialog.currentCities.get(dialog.cityIndex).name;
			dialog.callback.onItemSelected(provinceStr, cityStr);
		}
		dialog.dismiss();
	}
}
