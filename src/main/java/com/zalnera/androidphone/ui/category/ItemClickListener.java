package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;

/**
 * Click listener bound to one ranked row's channel; a click opens that channel's detail screen
 * through the rank fragment, reached via the adapter.
 */
class ItemClickListener implements View.OnClickListener {
    final RankListAdapter adapter;
    final ChannelInfo info;
    
    ItemClickListener(RankListAdapter adapter, ChannelInfo info) {
	this.adapter = adapter;
	this.info = info;
    }
    
    @Override
    public void onClick(View view) {
	adapter.fragment.openDetail(info);
    }
}
