/*
 * Records a city selection change that happens outside a scroll and redraws the wheel. During a
 * scroll the change is left to CityScrollListener, which reads the final item once motion ends.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelChangeListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * 城市列表选中项变化回调
 */
class CitySelectListener implements WheelChangeListener {

	final LocationPickerDialog dialog;

	CitySelectListener(LocationPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!dialog.cityScrolling) {
			dialog.cityIndex = newValue;
			dialog.cityAdapter.notifyDataChanged();
		}
	}
}
