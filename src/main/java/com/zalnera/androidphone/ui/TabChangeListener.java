/*
 * On every tab change, records the tab name and logs an event, then updates the DLNA entry and the
 * game-count view.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.TabHost;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.dac2.TabState;

class TabChangeListener implements TabHost.OnTabChangeListener {

	final MainFragmentActivity activity;

	TabChangeListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabTag) {
		TabState.getInstance().setTabName(tabTag);
		BipManager.onEvent(activity, tabTag);

		if (activity.dlnaEnter != null) {
			// On the user tab, a visible entry is hidden; every other case, including the user tab
			// with the entry already hidden, goes through updateDlnaEntryVisibility.
			if ("user".equals(tabTag)
					&& activity.dlnaEnter.getVisibility() == View.VISIBLE) {
				activity.dlnaEnter.setVisibility(View.GONE);
			} else {
				activity.updateDlnaEntryVisibility();
			}
		}
		if ("user".equals(tabTag)
				&& activity.userGameNum.getVisibility() == View.VISIBLE) {
			activity.userGameNum.setVisibility(View.GONE);
		}
	}
}
