/*
 * Opens SearchActivity on click, with no extras, from the quick channel list activity.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.search.SearchActivity;

class SearchClickListener2 implements View.OnClickListener {
	final ChannelListQuickActivity activity;
	
	SearchClickListener2(ChannelListQuickActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
	}
}
