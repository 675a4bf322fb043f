/*
 * Outside management mode, returns the current channel item list to the caller with result code 2
 * and closes the screen; in management mode the click does nothing.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ChannelCategoryDoneListener implements OnClickListener {
	
	final ChannelCategoryActivity activity;

	ChannelCategoryDoneListener(ChannelCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.manageMode) {
			Intent intent = new Intent();
			intent.putExtra("extra_channel_category_items", activity.items);
			activity.setResult(2, intent);
			activity.finish();
		}
	}

}
