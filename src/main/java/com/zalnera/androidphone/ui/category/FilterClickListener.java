/*
 * Opens ChannelListFilterActivity on click, passing the activity's channel type and location under
 * the same extra keys BaseCategoryFragment reads, plus a show type of 0.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final ChannelListQuickActivity activity;
	
	FilterClickListener(ChannelListQuickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChannelListFilterActivity.class);
		intent.putExtra("extra_key_channel_type", activity.channelType);
		intent.putExtra("extra_key_channel_location", activity.channelLocation);
		intent.putExtra("extra_key_channel_show_type", 0);
		activity.startActivity(intent);
	}
}
