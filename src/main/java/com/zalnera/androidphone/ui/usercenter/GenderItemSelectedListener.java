/*
 * Handles gender wheel selection changes outside a scroll by storing the new index and redrawing.
 * While a scroll is running, GenderScrollListener takes the final index instead.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelChangeListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * 选择性别滚动项列表的项回调
 *
 */
class GenderItemSelectedListener implements WheelChangeListener {

	final GenderPickerDialog dialog;
	final GenderWheelAdapter adapter;

	GenderItemSelectedListener(GenderPickerDialog dialog, GenderWheelAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!dialog.scrolling) {
			dialog.selectedIndex = newValue;
			adapter.notifyDataChanged();
		}
	}
}
