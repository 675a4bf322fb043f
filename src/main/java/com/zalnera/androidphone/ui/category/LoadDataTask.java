/*
 * Background job that builds the rank request from the fragment, fetches a channel group through
 * DataService and replies to the fragment's handler: message 0x00 carries the channel list on
 * success, and 0x01 is sent otherwise.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class LoadDataTask implements Runnable {
    final CartoonRankFragment fragment;
    
    LoadDataTask(CartoonRankFragment fragment) {
	this.fragment = fragment;
    }
    
    @Override
    public void run() {
	ChannelGroup2 group = null;
	Bundle params = fragment.buildRequestParams();
	if (params != null) {
	    try {
		LogUtils.info("baotiantang cartoon rank load data param: " + params);
		// An exception from the fetch is printed and handled like a missing result, so the
		// fragment still receives a failure reply.
		group = DataService.get(fragment.context.getApplicationContext()).getList(params);
	    } catch (Exception e) {
		e.printStackTrace();
		group = null;
	    }
	}

	if (group != null) {
	    ArrayList<ChannelInfo> list = group.getChannels();
	    if (list != null && !list.isEmpty()) {
		// The list the adapter shows changes on the UI thread (RankHandler), not on this one.
		fragment.handler.obtainMessage(0x00, list).sendToTarget();
	    } else {
		// A null or empty list is reported as a failure rather than clearing the rows already
		// shown.
		fragment.handler.sendEmptyMessage(0x01);
	    }
	} else {
	    fragment.handler.sendEmptyMessage(0x01);
	}
    }
}
