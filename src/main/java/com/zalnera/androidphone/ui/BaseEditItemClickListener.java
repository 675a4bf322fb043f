/*
 * Passes list item clicks on to the adapter with positions shifted past the list's header views.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class BaseEditItemClickListener implements OnItemClickListener {

	final BaseEditActivity activity;

	BaseEditItemClickListener(BaseEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header taps are dropped; with two headers, list position 5 reaches the adapter as item
		// 3.
		if(position >= activity.listView.getHeaderViewsCount()) {
			activity.adapter.onItemClick(view, position-activity.listView.getHeaderViewsCount());
		}
	}

}
