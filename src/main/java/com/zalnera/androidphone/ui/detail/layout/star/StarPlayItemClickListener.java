/*
 * Opens ChannelDetailActivity for a clicked horizontal cell, sending view_from 28 and a
 * ChannelInfo built from the StarWork title parsed as an integer.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.StarWork;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;

class StarPlayItemClickListener implements View.OnClickListener {

	StarPlayItemClickListener(StarPlayItemAdapter adapter, StarWork item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.itemView.context, ChannelDetailActivity.class);
		intent.putExtra("view_from", 28);
		// Integer.valueOf throws NumberFormatException when title is null or not a decimal
		// integer.
		intent.putExtra("detail", new ChannelInfo(Integer.valueOf(item.title)));
		adapter.itemView.context.startActivity(intent);
		// When the click happens inside a ChannelDetailActivity, that screen is finished after the
		// new one starts.
		if (adapter.itemView.context instanceof ChannelDetailActivity)
			((ChannelDetailActivity) adapter.itemView.context).finish();
	}

	final StarPlayItemAdapter adapter;
	final StarWork item;
}
