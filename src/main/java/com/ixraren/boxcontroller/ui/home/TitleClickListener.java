/*
 * Toggles the box list from the title.
 */
package com.ixraren.boxcontroller.ui.home;

import android.view.View;

/**
 * Tapping the device title opens the box list, or closes it when open.
 */
class TitleClickListener implements View.OnClickListener {
	final MainActivity activity;

	TitleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popWindow.isShowing()) {
			activity.popWindow.dismiss();
		} else {
			// A new search runs only when no boxes are known yet; otherwise the list opens at once
			// with the earlier results.
			activity.popWindow.showList(!activity.deviceManager.hasDevices());
		}
	}
}
