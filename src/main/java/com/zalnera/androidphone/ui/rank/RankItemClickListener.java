/*
 * Opens ChannelDetailActivity for the tapped rank row. It passes the row's ChannelInfo under
 * "detail" and the value 3 under "view_from".
 */
package com.zalnera.androidphone.ui.rank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;

class RankItemClickListener implements AdapterView.OnItemClickListener {
	
	final RankActivity activity;
	
	RankItemClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the list view with the position the list reports.
        ChannelInfo info = (ChannelInfo) activity.listView.getItemAtPosition(position);
		
		Intent intent = new Intent(activity,
				ChannelDetailActivity.class);
		
		intent.putExtra("detail", info);
		intent.putExtra("view_from", 3);
		activity.startActivity(intent);

	}
}
