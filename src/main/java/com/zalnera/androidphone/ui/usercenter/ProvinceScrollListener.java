/*
 * Marks the province wheel as scrolling while it moves. When it stops, it stores the settled item
 * as provinceIndex, redraws the highlight and reloads the city wheel for that province.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * 省份列表滚动回调
 *
 */
class ProvinceScrollListener implements WheelScrollListener {

	final LocationPickerDialog dialog;

	ProvinceScrollListener(LocationPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollStarted(WheelView wheel) {
		dialog.provinceScrolling = true;
	}

	@Override
	public void onScrollFinished(WheelView wheel) {
		dialog.provinceScrolling = false;
		dialog.provinceIndex = dialog.provinceWheel.getCurrentItem();
		dialog.provinceAdapter.notifyDataChanged();
		// Cities are reloaded only after provinceIndex is updated, because refreshCities selects
		// the list by that index.
		dialog.refreshCities();
	}
}
