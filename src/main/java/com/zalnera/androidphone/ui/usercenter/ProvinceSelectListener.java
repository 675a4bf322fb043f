/*
 * Handles province changes that happen outside a scroll. It stores the new index, redraws the
 * province wheel and reloads the city list for the new province.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelChangeListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * 省份列表选中项变化回调
 */
class ProvinceSelectListener implements WheelChangeListener {

	final LocationPickerDialog dialog;

	ProvinceSelectListener(LocationPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!dialog.provinceScrolling) {
			dialog.provinceIndex = newValue;
			dialog.provinceAdapter.notifyDataChanged();
			dialog.refreshCities();
		}
	}
}
