/*
 * Tracks scrolling of the city wheel. While the wheel moves, cityScrolling makes
 * CitySelectListener ignore intermediate changes. When motion stops, the settled item becomes
 * cityIndex and the wheel is redrawn so the highlight follows it.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * 城市列表滚动回调
 *
 */
class CityScrollListener implements WheelScrollListener {

	final LocationPickerDialog dialog;

	CityScrollListener(LocationPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScrollStarted(WheelView wheel) {
		dialog.cityScrolling = true;
	}

	@Override
	public void onScrollFinished(WheelView wheel) {
		dialog.cityScrolling = false;
		dialog.cityIndex = dialog.cityWheel.getCurrentItem();
		dialog.cityAdapter.notifyDataChanged();
	}
}
