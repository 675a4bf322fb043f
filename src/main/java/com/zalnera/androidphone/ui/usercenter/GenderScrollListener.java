/*
 * Marks the gender dialog as scrolling while the wheel moves. When motion stops, it stores the
 * wheel's settled item as selectedIndex and redraws the highlight.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/**
 * 性别选择界面滚动回调
 *
 */
class GenderScrollListener implements WheelScrollListener {

	final GenderPickerDialog dialog;
	final WheelView wheel;
	final GenderWheelAdapter adapter;

	GenderScrollListener(GenderPickerDialog dialog, WheelView wheel, GenderWheelAdapter adapter) {
		this.dialog = dialog;
		this.wheel = wheel;
		this.adapter = adapter;
	}

	@Override
	public void onScrollStarted(WheelView wheel) {
		dialog.scrolling = true;
	}

	@Override
	public void onScrollFinished(WheelView wheel) {
		dialog.scrolling = false;
		// The index is read from the wheel passed in at construction, which is the wheel this
		// listener was registered on in createContentView.
		dialog.selectedIndex = this.wheel.getCurrentItem();
		adapter.notifyDataChanged();
	}
}
